#!/usr/bin/env bash
# Starts the stand-in servers and runs the demo app under Robolectric, printing what its screens
# show. Usage: ./demo.sh <username> <password> [seconds, default 60] [data folder, default demo-data]
set -euo pipefail
cd "$(dirname "$0")"
[ $# -ge 2 ] || { echo "usage: $0 <username> <password> [seconds] [data folder]" >&2; exit 2; }
stubs/servers.sh start
mvn -q test -Dtest=DemoStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Ddemo.user="$1" -Ddemo.password="$2" -Ddemo.seconds="${3:-60}" -Ddemo.data="${4:-demo-data}"
