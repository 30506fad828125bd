#!/usr/bin/env bash
# Starts or stops the stand-in servers on this machine: a DNS source on loopback (dnsmasq), the
# XMPP server (Debian's prosody) and the backend stand-in (stubs/backend/backend.py: HTTPS API,
# XMPP backend accounts, connectivity probe and SNTP). A CA and a server certificate for the
# app's names are made at start; the JVM trusts them through stubs/run/truststore.p12.
# Usage: stubs/servers.sh start|stop
set -euo pipefail
stubs=$(cd "$(dirname "$0")" && pwd)
run="$stubs/run"
names=(mobile.messaging.example api.messaging.example xmpp.pushservice.example xmpp.garvidor.com
       clients3.google.com pool.ntp.org)

stop() {
    for pidfile in "$run"/*.pid; do
        [ -e "$pidfile" ] || continue
        kill "$(cat "$pidfile")" 2>/dev/null || true
        rm -f "$pidfile"
    done
}

start() {
    stop
    # Debian's packages may have started their own prosody and dnsmasq on the same ports.
    for service in prosody dnsmasq; do
        service "$service" stop >/dev/null 2>&1 || true
    done
    mkdir -p "$run/prosody-data"
    # The JVM and curl reach the app's names through the hosts file; minidns through dnsmasq.
    if ! grep -q "xmpp.pushservice.example" /etc/hosts; then
        echo "127.0.0.1 ${names[*]}" >> /etc/hosts
    fi
    if [ ! -e "$run/server.crt" ]; then
        openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj "/CN=Stub CA" \
            -keyout "$run/ca.key" -out "$run/ca.crt" 2>/dev/null
        san="DNS:*.xmpp.pushservice.example"
        for name in "${names[@]}"; do san="$san,DNS:$name"; done
        openssl req -newkey rsa:2048 -nodes -subj "/CN=xmpp.pushservice.example" \
            -keyout "$run/server.key" -out "$run/server.csr" 2>/dev/null
        openssl x509 -req -in "$run/server.csr" -CA "$run/ca.crt" -CAkey "$run/ca.key" \
            -CAcreateserial -days 30 -extfile <(printf "subjectAltName=%s" "$san") \
            -out "$run/server.crt" 2>/dev/null
        rm -f "$run/truststore.p12"
        keytool -importcert -noprompt -alias stub-ca -file "$run/ca.crt" \
            -keystore "$run/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null
    fi

    sed "s#STUB_RUN#$run#g" "$stubs/prosody/prosody.cfg.lua" > "$run/prosody.cfg.lua"
    prosody --config "$run/prosody.cfg.lua" >"$run/prosody.out" 2>&1 &

    dnsmasq --keep-in-foreground --no-resolv --no-hosts --listen-address=127.0.0.1 \
        --bind-interfaces --port=53 --pid-file="$run/dnsmasq-own.pid" \
        $(for name in "${names[@]}"; do printf -- "--address=/%s/127.0.0.1 --local=/%s/ " "$name" "$name"; done) \
        >"$run/dnsmasq.out" 2>&1 &
    echo $! > "$run/dnsmasq.pid"

    python3 "$stubs/backend/backend.py" --run "$run" --config "$run/prosody.cfg.lua" \
        >"$run/backend.out" 2>&1 &
    echo $! > "$run/backend.pid"

    for _ in $(seq 1 50); do
        if curl -sf --cacert "$run/ca.crt" https://clients3.google.com/generate_204 -o /dev/null \
            && (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
            echo "stand-in servers are up (logs in $run)"
            return 0
        fi
        sleep 0.2
    done
    echo "stand-in servers did not start; see $run" >&2
    tail -n 20 "$run"/*.out >&2
    return 1
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
