// Stand-in portal server (see PortalServer): the paths of OA documents, schedule and messages.
// Data under "oa": moudels; docs, each with users (uid -> the user's tab code: db 待办, yb 已办, ...);
// operations (the next steps); events and messages by uid.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.function.Predicate;

class OaRoutes {
    static final int PAGE = 5;

    static void register(PortalServer server) {
        server.route("apps/oa/moudel", req -> PortalServer.json(PortalServer.ok(oa(server).get("moudels"))));
        // type OA_ZXDB: every module's documents
        server.route("apps/oa/list", req -> docs(server, req.intParam("pageNo", 1), d ->
                ("OA_ZXDB".equals(req.param("type")) || str(d, "type").equals(req.param("type")))
                        && ("all".equals(req.param("process")) || req.param("process").equals(state(d, req.uid())))));
        // type: a module's type, or a tab code (db, yb, bj) for the user's OA_FW documents in that tab
        server.route("apps/oa/query", req -> docs(server, req.intParam("pageNo", 1), d ->
                (str(d, "type").equals(req.param("type")) || "OA_FW".equals(str(d, "type")) && req.param("type").equals(state(d, req.uid())))
                        && str(d, "title").contains(req.param("key"))));
        server.route("apps/oa/detail", req -> {
            JsonObject d = doc(server, req.param("id"));
            if (d == null) {
                return PortalServer.notFound();
            }
            JsonObject o = new JsonObject();
            for (String k : new String[] {"title", "name", "time", "content"}) {
                o.add(k, d.get(k));
            }
            JsonArray files = new JsonArray();
            for (int i = 0; i < d.getAsJsonArray("files").size(); i++) {
                JsonObject file = new JsonObject();
                file.add("name", d.getAsJsonArray("files").get(i).getAsJsonObject().get("name"));
                file.addProperty("url", "apps/oa/file?doc=" + str(d, "id") + "&index=" + i);
                files.add(file);
            }
            o.add("files", files);
            // only a document in the user's 待办 can be handled
            if ("db".equals(state(d, req.uid()))) {
                JsonObject submit = new JsonObject();
                submit.add("id", d.get("id"));
                submit.add("type", d.get("type"));
                o.add("submit", submit);
                o.addProperty("submitType", "db");
            }
            return PortalServer.json(PortalServer.ok(o));
        });
        server.route("apps/oa/file", req -> {
            JsonObject d = doc(server, req.param("doc"));
            int i = req.intParam("index", -1);
            return d == null || i < 0 || i >= d.getAsJsonArray("files").size() ? PortalServer.notFound()
                    : PortalServer.file(str(d.getAsJsonArray("files").get(i).getAsJsonObject(), "name"),
                            (str(d, "title") + "\n").getBytes(StandardCharsets.UTF_8));
        });
        server.route("apps/oa/queryOperation", req -> PortalServer.json(PortalServer.ok(oa(server).get("operations"))));
        // moves the document out of the user's submitType tab (db) into 已办, and into the chosen people's 待办
        server.route("apps/oa/submit", req -> {
            JsonObject d = doc(server, req.param("id"));
            JsonObject o = new JsonObject();
            if (d == null || req.uid() == null || !req.param("submitType").equals(state(d, req.uid()))) {
                o.addProperty("code", 500);
                o.addProperty("msg", "该公文已办理");
                return PortalServer.json(o);
            }
            JsonObject users = d.getAsJsonObject("users");
            users.addProperty(req.uid(), "yb");
            for (String p : req.param("people").split(",")) {
                if (!p.isEmpty()) {
                    users.addProperty(p, "db");
                }
            }
            return PortalServer.json(PortalServer.ok(new JsonObject()));
        });
        // the user's events that start between startDate and endDate (yyyy-MM-dd)
        Function<PortalServer.Request, PortalServer.Response> events = req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : byUser(server, "events", req.uid())) {
                String day = str(e.getAsJsonObject(), "time_start").substring(0, 10);
                if (day.compareTo(req.param("startDate")) >= 0 && day.compareTo(req.param("endDate")) <= 0) {
                    rows.add(e);
                }
            }
            return PortalServer.json(PortalServer.ok(rows));
        };
        server.route("apps/oa/rcap", events);
        server.route("apps/oa/getSchedule", events);
        server.route("xpush/getMyList", req -> PortalServer.json(PortalServer.ok(
                PortalServer.page(byUser(server, "messages", req.uid()), req.intParam("pageNo", 1), PAGE))));
        server.route("xpush/read", req -> {
            for (JsonElement m : byUser(server, "messages", req.uid())) {
                if (str(m.getAsJsonObject(), "id").equals(req.param("msgId"))) {
                    m.getAsJsonObject().addProperty("read", "1");
                }
            }
            return PortalServer.json(PortalServer.ok(new JsonObject()));
        });
    }

    static JsonObject oa(PortalServer server) {
        return server.data.getAsJsonObject("oa");
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The user's tab code for the document (db, yb, ...), or null. */
    static String state(JsonObject doc, String uid) {
        JsonObject users = doc.getAsJsonObject("users");
        return uid != null && users.has(uid) ? users.get(uid).getAsString() : null;
    }

    static JsonObject doc(PortalServer server, String id) {
        return PortalServer.find(oa(server).get("docs"), "id", id);
    }

    static JsonArray byUser(PortalServer server, String key, String uid) {
        JsonObject all = oa(server).getAsJsonObject(key);
        return uid != null && all.has(uid) ? all.getAsJsonArray(uid) : new JsonArray();
    }

    /** A page of the documents that match, as list rows: title, name, time, the module's name and param. */
    static PortalServer.Response docs(PortalServer server, int pageNo, Predicate<JsonObject> match) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : oa(server).getAsJsonArray("docs")) {
            JsonObject d = e.getAsJsonObject();
            if (match.test(d)) {
                JsonObject row = new JsonObject();
                for (String k : new String[] {"title", "name", "time"}) {
                    row.add(k, d.get(k));
                }
                for (JsonElement m : oa(server).getAsJsonArray("moudels")) {
                    if (str(m.getAsJsonObject(), "type").equals(str(d, "type"))) {
                        row.add("type", m.getAsJsonObject().get("name"));
                    }
                }
                JsonObject param = new JsonObject();
                param.add("id", d.get("id"));
                row.add("param", param);
                rows.add(row);
            }
        }
        return PortalServer.json(PortalServer.ok(PortalServer.page(rows, pageNo, PAGE)));
    }
}
