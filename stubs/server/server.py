#!/usr/bin/env python3
"""Stand-in for the Teva app's backend, which is not available.

A small HTTP server (Python standard library only) that answers every URL of
res/values/urls.xml (and the strings_*.xml URL files) the way the app's callers
send and parse them. Its data comes from seed.json next to this file; what the
app posts (locations, ratings, poll answers, votes, scans, scores, chat
messages, forum questions) is kept in memory and shows in later answers.
Images and pages the seed points at are served from files/ under /files/<name>.

Requests: values come as headers (GET) or multipart form fields (POST); "token"
is the login token (unknown -> 401 "Session expired"), "eid" the event id.
Seed keys the app never sees: user password/events/teams (team per event id),
attendant "code" (what a badge QR holds, for /scanurl), chat "uid" (owner) and
messages "mine"/"seen", poll "ratings" (per uid)/"comments", image "voters",
activity "cid"/"category" and its agenda rows (one per activity and team).

Usage: python3 server.py [port]      (default 8080, on 127.0.0.1)
"""
import datetime
import email.parser
import email.policy
import json
import os
import secrets
import sys
import threading
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
SESSION_EXPIRED = "Session expired"  # English text of R.string.sessionexpired

with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as f:
    STATE = json.load(f)
STATE.update(tokens={}, locations=[], scores=[], scans=[])
LOCK = threading.Lock()


class Fail(Exception):
    """An answer other than 200: HTTP status and plain-text body."""

    def __init__(self, status, text):
        super().__init__(text)
        self.status, self.text = status, text


def now(fmt):
    return datetime.datetime.now().strftime(fmt)


def find(items, key, value, what):
    for item in items:
        if str(item[key]) == str(value):
            return item
    raise Fail(404, "Unknown " + what)


class Request:
    """The parts of one HTTP request the endpoints read: headers and form fields."""

    def __init__(self, handler):
        self.headers = handler.headers
        self.form = {}
        length = int(handler.headers.get("Content-Length") or 0)
        body = handler.rfile.read(length) if length else b""
        ctype = handler.headers.get("Content-Type", "")
        if ctype.startswith("multipart/form-data"):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                self.form[name] = part.get_payload(decode=True).decode("utf-8")

    def get(self, name):
        """A value sent as header or form field; 400 when missing."""
        value = self.headers.get(name)
        if value is None:
            value = self.form.get(name)
        if value is None:
            raise Fail(400, "Missing " + name)
        return value

    def user(self):
        """The user of the token; unknown token -> 401 Session expired."""
        token = self.headers.get("token") or self.form.get("token")
        uid = STATE["tokens"].get(token)
        if uid is None:
            raise Fail(401, SESSION_EXPIRED)
        return find(STATE["users"], "uid", uid, "user")

    def event(self, user):
        """The event named by "eid" if the user belongs to it, else 404."""
        eid = self.get("eid")
        if not eid.isdigit() or int(eid) not in user["events"]:
            raise Fail(404, "Unknown event")
        return find(STATE["events"], "id", eid, "event")


def event_json(ev):
    return {k: ev[k] for k in ("id", "name", "color", "bgColor", "image", "startDate", "endDate")}


# ---- endpoints: each takes the Request and returns the JSON answer ----

def login(req):
    user = next((u for u in STATE["users"] if u["email"] == req.get("email")), None)
    if user is None or user["password"] != req.get("password"):
        raise Fail(401, "Wrong email or password")
    asked = [int(e) for e in json.loads(req.get("eid"))]
    token = secrets.token_hex(16)
    STATE["tokens"][token] = user["uid"]
    events = [event_json(ev) for ev in STATE["events"] if ev["id"] in asked and ev["id"] in user["events"]]
    return {"data": {"token": token, "events": events}}


def recoverpass(req):
    if not any(u["email"] == req.get("email") for u in STATE["users"]):
        raise Fail(404, "Unknown email")
    return {"data": "OK"}


def eventmoduleinfo(req):
    ev = req.event(req.user())
    keys = ("socialTwitter", "socialFacebook", "socialInstagram", "socialLinkedin", "socialYoutube",
            "logo", "color", "bgColor", "modules")
    return {"data": {k: ev[k] for k in keys}}


def userinfo(req):
    user = req.user()
    req.event(user)
    keys = ("uid", "username", "fullname", "role", "status", "email", "image", "qr", "share")
    return {"data": [{k: user[k] for k in keys}]}


def sendlocation(req):
    user = req.user()
    ev = req.event(user)
    STATE["locations"].append({"uid": user["uid"], "eid": ev["id"], "latitud": float(req.get("latitud")),
                               "longitud": float(req.get("longitud")), "time": now("%d/%m/%Y %H:%M:%S")})
    return {"data": "OK"}


def attendants(req):
    ev = req.event(req.user())
    keys = ("id", "attendantid", "image", "name", "fullname", "lastname")
    return {"data": [{k: a[k] for k in keys} for a in ev["attendants"]]}


def videos(req):
    return {"data": req.event(req.user())["videos"]}


def words(req):
    ev = req.event(req.user())
    return {"data": [dict(soup, eid=ev["id"]) for soup in ev["soups"]]}


def wordfindscore(req):
    user = req.user()
    ev = req.event(user)
    soup = find(ev["soups"], "id", req.get("gameid"), "game")
    STATE["scores"].append({"uid": user["uid"], "eid": ev["id"], "gameid": soup["id"], "time": req.get("time")})
    return {"data": "OK"}


def agenda_activities(req):
    user = req.user()
    ev = req.event(user)
    act = find(ev["activities"], "cid", req.get("cid"), "activity")
    rows = [dict(row, eid=str(ev["id"])) for row in act["agenda"]]
    return {"team": user["teams"][str(ev["id"])], "name": act["name"], "data": rows}


def activityrating(req):
    ev = req.event(req.user())
    act = find(ev["activities"], "cid", req.get("cid"), "activity")
    row = find(act["agenda"], "rid", req.get("rid"), "rating")
    row["rating"] = str(int(float(req.get("rate"))))
    return {"data": "OK"}


def all_polls(user):
    return [p for ev in STATE["events"] if ev["id"] in user["events"] for p in ev["polls"]]


def encuestarating(req):
    user = req.user()
    poll = find(all_polls(user), "rid", req.get("rid"), "poll")
    poll["ratings"][str(user["uid"])] = float(req.get("rate"))
    return {"data": "OK"}


def encuestacomment(req):
    user = req.user()
    poll = find(all_polls(user), "rid", req.get("rid"), "poll")
    poll["comments"].append({"uid": user["uid"], "comment": req.get("comment"), "time": now("%d/%m/%Y %H:%M:%S")})
    return {"data": "OK"}


def voteimage(req):
    user = req.user()
    image = find(req.event(user)["gallery"], "id", req.get("imageid"), "image")
    if user["uid"] not in image["voters"]:
        image["voters"].append(user["uid"])
    return {"data": "OK"}


def gallery(req):
    user = req.user()
    return {"data": [{"id": i["id"], "url": i["url"], "urlbig": i["urlbig"], "voted": user["uid"] in i["voters"],
                      "hidden": i["hidden"]} for i in req.event(user)["gallery"]]}


def polls(req):
    user = req.user()
    return {"data": [{"rid": p["rid"], "title": p["title"], "rating": p["ratings"].get(str(user["uid"]), 0)}
                     for p in req.event(user)["polls"]]}


def user_chats(req):
    user = req.user()
    return user, [c for c in req.event(user)["chats"] if c["uid"] == user["uid"]]


def chats(req):
    user, mine = user_chats(req)
    return {"data": [{"idchat": c["idchat"], "nick": c["nick"], "image": c["image"],
                      "lastmessage": c["messages"][-1]["message"] if c["messages"] else None,
                      "unseen": sum(1 for m in c["messages"] if not m["mine"] and not m["seen"])} for c in mine]}


def chatmessages(req):
    user, mine = user_chats(req)
    chat = find(mine, "idchat", req.get("idchat"), "chat")
    for m in chat["messages"]:
        m["seen"] = True
    return {"data": [{"nick": "Me" if m["mine"] else chat["nick"], "message": m["message"], "time": m["time"]}
                     for m in chat["messages"]]}


def sendchatmessage(req):
    user, mine = user_chats(req)
    chat = find(mine, "idchat", req.get("idchat"), "chat")
    chat["messages"].append({"mine": True, "message": req.get("message"), "time": now("%d/%m/%Y %H:%M"), "seen": True})
    return {"data": "OK"}


def forum(req):
    return {"data": [{"id": t["id"], "topic": t["topic"], "speaker": t["speaker"]}
                     for t in req.event(req.user())["topics"]]}


def questions(req):
    topic = find(req.event(req.user())["topics"], "id", req.get("tid"), "topic")
    return {"data": topic["questions"]}


def sendquestion(req):
    user = req.user()
    topic = find(req.event(user)["topics"], "id", req.get("tid"), "topic")
    topic["questions"].append({"user": user["fullname"], "image": user["image"], "text": req.get("question"),
                               "date": now("%d/%m/%Y"), "hour": now("%H:%M"), "marked": False})
    return {"data": "OK"}


def transfer(req):
    return {"data": req.event(req.user())["arrivals"]}


def activities(req):
    ev = req.event(req.user())
    cat = req.headers.get("cat")
    return {"data": [{"id": a["cid"], "name": a["name"]} for a in ev["activities"] if cat in (None, a["category"])]}


def scan(req):
    user = req.user()
    ev = req.event(user)
    code, action = req.get("code"), int(req.get("action"))
    person = next((a for a in ev["attendants"] if a["code"] == code), None)
    if person is None:
        return {"data": "Unknown code"}
    word = ("in", "out")[action]
    last = [s["action"] for s in STATE["scans"] if s["eid"] == ev["id"] and s["code"] == code]
    if last and last[-1] == action:
        return {"data": "%s: already scanned %s" % (person["fullname"], word)}
    STATE["scans"].append({"uid": user["uid"], "eid": ev["id"], "code": code, "action": action,
                           "time": now("%d/%m/%Y %H:%M:%S")})
    return {"data": "%s: scan %s recorded" % (person["fullname"], word)}


ROUTES = {
    "/loginurl": login,
    "/recoverpassurl": recoverpass,
    "/eventmoduleinfourl": eventmoduleinfo,
    "/userinfourl": userinfo,
    "/sendlocationurl": sendlocation,
    "/getattendantsurl": attendants,
    "/getvideos": videos,
    "/getwordsurl": words,
    "/sendwordfindscore": wordfindscore,
    "/getagendaactivitiesurl": agenda_activities,
    "/sendactivityratingurl": activityrating,
    "/sendencuestarating": encuestarating,
    "/sendencuestacomment": encuestacomment,
    "/voteimageurl": voteimage,
    "/getgalleryurl": gallery,
    "/getpollsurl": polls,
    "/getchatsurl": chats,
    "/getchatmessagesurl": chatmessages,
    "/sendchatmessageurl": sendchatmessage,
    "/getforumurl": forum,
    "/getquestionsurl": questions,
    "/sendquestionurl": sendquestion,
    "/gettransferurl": transfer,
    "/getactivitiesurl": activities,
    "/scanurl": scan,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self, status, body, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self):
        path = urllib.parse.urlsplit(self.path).path
        try:
            req = Request(self)
            if path.startswith("/files/"):
                name = os.path.basename(path)
                if not os.path.isfile(os.path.join(FILES, name)):
                    raise Fail(404, "Not found")
                with open(os.path.join(FILES, name), "rb") as f:
                    return self.answer(200, f.read(), "image/png" if name.endswith(".png") else "text/html; charset=utf-8")
            if path not in ROUTES:
                raise Fail(404, "Not found")
            with LOCK:
                result = ROUTES[path](req)
            self.answer(200, json.dumps(result, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")
        except Fail as e:
            self.answer(e.status, e.text.encode("utf-8"), "text/plain; charset=utf-8")
        except (ValueError, KeyError, TypeError) as e:
            self.answer(400, ("Bad request: %r" % e).encode("utf-8"), "text/plain; charset=utf-8")

    do_GET = do_POST = handle_any


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("Teva backend stand-in on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
