#!/usr/bin/env python3
"""Stand-in for the messaging backend the library talks to (the real one can't be had here).

It serves, on this machine:
- HTTPS on 127.0.0.1:443 for mobile.messaging.example (sessions, oauth, users, cdn),
  api.messaging.example (/1/messages) and clients3.google.com (/generate_204);
- two XMPP accounts on the prosody of stubs/servers.sh: backend@xmpp.garvidor.com, which sends
  the messages, and incoming@xmpp.garvidor.com/Server, which receives what the app sends; both
  answer every message but receipts with a delivery receipt;
- SNTP on 127.0.0.1:123 for pool.ntp.org.
What happened is listed, for the tests and the README's curl examples, at GET /_stub/events.
"""
import argparse
import base64
import email.parser
import email.policy
import hashlib
import json
import mimetypes
import re
import secrets
import socket
import ssl
import struct
import subprocess
import threading
import time
import uuid
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.sax.saxutils import escape, quoteattr

APPS = {"demo01-app-key": {"idApp": 12, "idCustomer": 7}}
SERVER_DOMAIN = "xmpp.garvidor.com"
TOKEN_LIFETIME = 3600
RECEIPTS = "urn:xmpp:receipts"
EXT = "http://www.garvidor.com/extensions/message#"

lock = threading.Lock()
users = {}      # identifier -> user dict
clients = {}    # client id -> user dict
tokens = {}     # access token -> (user dict, expiry)
files = {}      # name -> (bytes, media type, filename)
events = []
args = None
backend_xmpp = None


def record(**event):
    event["at"] = time.time()
    with lock:
        events.append(event)
    print("event", json.dumps(event), flush=True)


def encode_localpart(identifier):
    """The localpart the library logs in with (JidEncoder.encode)."""
    escapes = ["%25", "%5C", "%40", "%27", "%3E", "%3A", "%2F", "%26", "%22", "%20", "%3C"]
    if not any(e in identifier for e in escapes):
        identifier = identifier.replace("%", "%25")
    for char, code in (("\\", "%5C"), ("@", "%40"), ("'", "%27"), (">", "%3E"), ("<", "%3C"),
                       (":", "%3A"), ("/", "%2F"), ("&", "%26"), ('"', "%22"), (" ", "%20")):
        identifier = identifier.replace(char, code)
    return identifier


def vhost(app):
    return "push%d-%d.xmpp.pushservice.example" % (app["idApp"], app["idCustomer"])


def prosody_account(localpart, domain, password):
    subprocess.run(["prosodyctl", "--config", args.config, "register", localpart, domain, password],
                   check=True, capture_output=True, timeout=30)


# ---------------------------------------------------------------- XMPP

class XmppClient(threading.Thread):
    """A minimal c2s client: STARTTLS, SASL PLAIN, resource binding, initial presence."""

    def __init__(self, localpart, password, resource):
        super().__init__(daemon=True)
        self.localpart, self.password, self.resource = localpart, password, resource
        self.jid = "%s@%s/%s" % (localpart, SERVER_DOMAIN, resource)
        self.sock = None
        self.ready = threading.Event()
        self.send_lock = threading.Lock()

    def send(self, data):
        self.ready.wait(30)
        with self.send_lock:
            self.sock.sendall(data.encode())

    def _open(self):
        self.sock.sendall(("<?xml version='1.0'?><stream:stream to='%s' xmlns='jabber:client' "
                           "xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                           % SERVER_DOMAIN).encode())
        self.parser = ET.XMLPullParser(events=("start", "end"))
        self.depth = 0

    def _stanzas(self):
        while True:
            data = self.sock.recv(65536)
            if not data:
                raise ConnectionError("stream closed")
            self.parser.feed(data)
            for kind, element in self.parser.read_events():
                if kind == "start":
                    self.depth += 1
                else:
                    self.depth -= 1
                    if self.depth == 1:
                        yield element

    def _next(self, stanzas, tag):
        for element in stanzas:
            if element.tag.endswith("}" + tag):
                return element
            if element.tag.endswith("}failure"):
                raise ConnectionError("refused: " + ET.tostring(element).decode())

    def _connect(self):
        self.sock = socket.create_connection(("127.0.0.1", 5222))
        self._open()
        stanzas = self._stanzas()
        self._next(stanzas, "features")
        self.sock.sendall(b"<starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>")
        self._next(stanzas, "proceed")
        context = ssl.create_default_context(cafile=args.run + "/ca.crt")
        self.sock = context.wrap_socket(self.sock, server_hostname=SERVER_DOMAIN)
        self._open()
        stanzas = self._stanzas()
        self._next(stanzas, "features")
        auth = base64.b64encode(("\0%s\0%s" % (self.localpart, self.password)).encode()).decode()
        self.sock.sendall(("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>%s</auth>"
                           % auth).encode())
        self._next(stanzas, "success")
        self._open()
        stanzas = self._stanzas()
        self._next(stanzas, "features")
        self.sock.sendall(("<iq type='set' id='bind'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'>"
                           "<resource>%s</resource></bind></iq>" % self.resource).encode())
        self._next(stanzas, "iq")
        self.sock.sendall(b"<presence/>")
        self.ready.set()
        return stanzas

    def run(self):
        while True:
            try:
                for stanza in self._connect():
                    self.handle(stanza)
            except Exception as e:  # reconnect after any failure
                self.ready.clear()
                print("xmpp", self.jid, "reconnecting after", repr(e), flush=True)
                time.sleep(1)

    def handle(self, stanza):
        if not stanza.tag.endswith("}message"):
            return
        sender, stanza_id = stanza.get("from"), stanza.get("id")
        received = stanza.find("{%s}received" % RECEIPTS)
        if received is not None:
            record(type="receipt", to=self.jid, sender=sender, id=received.get("id"))
            return
        body = stanza.find("{jabber:client}body")
        read = stanza.find("{%sread}read" % EXT)
        attachment = stanza.find("{%sattachment}attachment" % EXT)
        record(type="message", to=self.jid, sender=sender, id=stanza_id,
               body=body.text if body is not None else None,
               read=read.get("id") if read is not None else None,
               attachment=attachment.attrib if attachment is not None else None)
        self.send("<message to=%s id=%s><received xmlns='%s' id=%s/></message>"
                  % (quoteattr(sender), quoteattr(str(uuid.uuid4())), RECEIPTS, quoteattr(stanza_id or "")))


def deliver(to, text, attachment=None):
    message_id = str(uuid.uuid4())
    now = time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime())
    extensions = "<preview xmlns='%spreview' text=%s/>" % (EXT, quoteattr(text[:100]))
    extensions += "<timestamp xmlns='%stimestamp' value='%s'/>" % (EXT, now)
    if attachment is not None:
        url, (content, media_type, filename) = attachment
        extensions += ("<attachment xmlns='%sattachment' filename=%s mediaType=%s url=%s size='%d' hash='%s'/>"
                       % (EXT, quoteattr(filename), quoteattr(media_type), quoteattr(url), len(content),
                          hashlib.sha1(content).hexdigest()))
        if media_type.startswith("image/"):
            extensions += ("<attachmentPreview xmlns='%sattachment' mediaType=%s content='%s'/>"
                           % (EXT, quoteattr(media_type), base64.b64encode(content).decode()))
    backend_xmpp.send("<message to=%s id='%s'><body>%s</body>%s<request xmlns='%s'/></message>"
                      % (quoteattr(to), message_id, escape(text), extensions, RECEIPTS))
    record(type="delivered", to=to, id=message_id, body=text)
    return message_id


# ---------------------------------------------------------------- HTTPS

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *values):
        print("http", self.headers.get("Host"), fmt % values, flush=True)

    def answer(self, status, body=None, content_type="application/json"):
        data = b"" if body is None else (body if isinstance(body, bytes) else json.dumps(body).encode())
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def refuse(self, status, message):
        self.answer(status, {"message": message})

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def bearer(self):
        value = self.headers.get("Authorization") or ""
        return value[len("Bearer "):] if value.startswith("Bearer ") else None

    def token_user(self):
        with lock:
            entry = tokens.get(self.bearer())
        return entry[0] if entry and entry[1] > time.time() else None

    def do_GET(self):
        path = self.path.split("?")[0]
        if path == "/generate_204":
            return self.answer(204)
        if path == "/_stub/events":
            with lock:
                return self.answer(200, list(events))
        match = re.fullmatch(r"/cdn/([\w.-]+)", path)
        if match and match.group(1) in files:
            content, media_type, _ = files[match.group(1)]
            return self.answer(200, content, media_type)
        self.refuse(404, "Not found")

    def do_POST(self):
        path = self.path.split("?")[0]
        match = re.fullmatch(r"/v1/apps/([^/]+)/sessions", path)
        if match:
            return self.register(match.group(1), json.loads(self.body() or b"{}"))
        if path == "/oauth":
            return self.oauth(json.loads(self.body() or b"{}"))
        if path == "/cdn":
            return self.upload()
        if path == "/1/messages":
            return self.send_message(json.loads(self.body() or b"{}"))
        self.refuse(404, "Not found")

    def do_PATCH(self):
        match = re.fullmatch(r"/v1/users/(\d+)", self.path.split("?")[0])
        body = json.loads(self.body() or b"{}")
        user = self.token_user()
        if not match:
            return self.refuse(404, "Not found")
        if user is None or user["idUser"] != int(match.group(1)):
            return self.refuse(401, "Invalid access token")
        if "token" in body:
            user["pushToken"] = body["token"]
            record(type="pushToken", identifier=user["identifier"], token=body["token"])
        self.answer(200, self.user_json(user))

    def user_json(self, user):
        app = APPS[user["appKey"]]
        return {"idUser": user["idUser"], "externalIdentifier": user["identifier"],
                "token": user.get("pushToken"), "createdAt": str(user["createdAt"]),
                "platform": user["platform"], "device": user["device"],
                "fkApp": {"idApp": app["idApp"], "fkCustomer": {"idCustomer": app["idCustomer"]}}}

    def register(self, app_key, body):
        if app_key not in APPS:
            return self.refuse(404, "Unknown app key " + app_key)
        identifier, password = body.get("externalIdentifier"), body.get("password")
        if not identifier or not password:
            return self.refuse(400, "externalIdentifier and password are required")
        with lock:
            user = users.get(identifier)
            if user is not None and user["password"] != password:
                refused = True
            else:
                refused = False
                if user is None:
                    user = users[identifier] = {"idUser": len(users) + 1, "identifier": identifier,
                                                "createdAt": int(time.time() * 1000)}
                user.update(password=password, appKey=app_key, platform=body.get("platform", 1),
                            device=body.get("device"), clientId=secrets.token_hex(8),
                            clientSecret=secrets.token_hex(16))
                clients[user["clientId"]] = user
        if refused:
            record(type="registrationRefused", identifier=identifier)
            return self.refuse(401, "Wrong password for " + identifier)
        prosody_account(encode_localpart(identifier), vhost(APPS[app_key]), password)
        record(type="registered", identifier=identifier)
        response = self.user_json(user)
        response.update(password=password, oauthClient={
            "client_id": user["clientId"], "client_secret": user["clientSecret"],
            "redirect_uri": None, "grant_types": "client_credentials", "scope": None,
            "user_id": str(user["idUser"])}, createdAt=user["createdAt"])
        self.answer(201, response)

    def oauth(self, body):
        with lock:
            user = clients.get(body.get("client_id"))
        if body.get("grant_type") != "client_credentials" or user is None \
                or user["clientSecret"] != body.get("client_secret"):
            return self.refuse(401, "Invalid client credentials")
        token = secrets.token_hex(16)
        with lock:
            tokens[token] = (user, time.time() + TOKEN_LIFETIME)
        self.answer(200, {"access_token": token, "token_type": "Bearer", "expires_in": TOKEN_LIFETIME})

    def upload(self):
        if self.token_user() is None:
            return self.refuse(401, "Invalid access token")
        head = ("Content-Type: %s\r\n\r\n" % self.headers.get("Content-Type")).encode()
        message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + self.body())
        for part in message.iter_parts():
            if part.get_param("name", header="content-disposition") == "file":
                filename = part.get_filename() or "file"
                name = uuid.uuid4().hex + "-" + re.sub(r"[^\w.-]", "_", filename)
                media_type = part.get_content_type()
                if media_type == "application/octet-stream":
                    media_type = mimetypes.guess_type(filename)[0] or media_type
                files[name] = (part.get_payload(decode=True), media_type, filename)
                record(type="upload", name=name, size=len(files[name][0]))
                return self.answer(200, {"remoteUrl": "https://mobile.messaging.example/cdn/" + name})
        self.refuse(400, "No file part")

    def send_message(self, body):
        app_key = self.bearer()
        if app_key not in APPS:
            return self.refuse(401, "Unknown app key")
        attachment = None
        if body.get("attachment"):
            name = body["attachment"].rsplit("/", 1)[-1]
            if name not in files:
                return self.refuse(404, "Unknown attachment " + body["attachment"])
            attachment = (body["attachment"], files[name])
        recipients = body.get("recipients") or []
        with lock:
            unknown = [r.get("identifier") for r in recipients if r.get("identifier") not in users]
        if not recipients or unknown:
            return self.refuse(404, "Unknown recipients %s" % unknown)
        text = body.get("text") or (attachment[0] if attachment else "")
        message_id = None
        for recipient in recipients:
            to = "%s@%s" % (encode_localpart(recipient["identifier"]), vhost(APPS[app_key]))
            message_id = deliver(to, text, attachment)
        self.answer(200, {"createdAt": time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime()),
                          "messageId": message_id, "messageRef": None,
                          "mobileAppId": body.get("mobileAppId", APPS[app_key]["idApp"]),
                          "recipients": recipients, "devicesData": None, "notificationText": None,
                          "text": text, "expireTime": 0, "notifyCallback": None})


# ---------------------------------------------------------------- SNTP

def sntp():
    server = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    server.bind(("127.0.0.1", 123))
    while True:
        request, peer = server.recvfrom(512)
        if len(request) < 48:
            continue
        now = time.time() + 2208988800
        stamp = struct.pack("!II", int(now), int((now % 1) * 2 ** 32))
        reply = struct.pack("!BBbb", 0x24, 1, 0, -20) + b"\0" * 8 + b"LOCL" + stamp + request[40:48] + stamp + stamp
        server.sendto(reply, peer)


def main():
    global args, backend_xmpp
    parser = argparse.ArgumentParser()
    parser.add_argument("--run", required=True)
    parser.add_argument("--config", required=True)
    args = parser.parse_args()

    password = secrets.token_hex(12)
    for localpart in ("backend", "incoming"):
        prosody_account(localpart, SERVER_DOMAIN, password)
    backend_xmpp = XmppClient("backend", password, "Backend")
    backend_xmpp.start()
    XmppClient("incoming", password, "Server").start()
    threading.Thread(target=sntp, daemon=True).start()

    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.run + "/server.crt", args.run + "/server.key")
    httpd = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    # The TLS handshake runs in each connection's own thread, so one slow client can't hold up
    # the accept loop.
    httpd.socket = context.wrap_socket(httpd.socket, server_side=True, do_handshake_on_connect=False)
    httpd.serve_forever()


if __name__ == "__main__":
    main()
