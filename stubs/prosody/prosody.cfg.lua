-- Stand-in XMPP server for the demo and the tests: Debian's prosody, configured by stubs/servers.sh
-- (which fills in STUB_RUN, the folder it writes certificates and data into).
run_as_root = true
daemonize = false
pidfile = "STUB_RUN/prosody.pid"
data_path = "STUB_RUN/prosody-data"
log = { info = "STUB_RUN/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = true
authentication = "internal_hashed"
allow_registration = false

modules_enabled = {
    "roster"; "saslauth"; "tls"; "disco"; "ping"; "smacks"; "offline"; "presence"; "carbons";
}
modules_disabled = { "s2s" }

ssl = {
    certificate = "STUB_RUN/server.crt";
    key = "STUB_RUN/server.key";
}

VirtualHost "xmpp.garvidor.com"
VirtualHost "push12-7.xmpp.pushservice.example"
