// Stand-in portal server (see PortalServer): the paths of awards and aid, student arrival and leaving.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

/**
 * Registers handlers that answer portal paths from the "student" section of the server's shared
 * JSON data: paged record lists and detail pages for two record types, filtered by user, plus info
 * and sub-step lookups that return an empty object or array when nothing is found.
 */
class StudentRoutes {
    static void register(PortalServer server) {
        for (String m : new String[] {"pjpy", "zizhu"}) {
            // the logged-in user's records of one type, five a page
            server.route("apps/" + m + "/getList", req -> {
                JsonArray rows = new JsonArray();
                for (JsonElement e : student(server).getAsJsonArray(m)) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("uid").getAsString().equals(req.uid()) && r.get("type").getAsString().equals(req.param("type"))) {
                        rows.add(r);
                    }
                }
                return PortalServer.json(PortalServer.ok(PortalServer.page(rows, req.intParam("pageNo", 1), 5)));
            });
            // the web page of one record, for the uid that the app appends
            server.route("apps/" + m + "/detail", req -> {
                String id = req.param(m.equals("pjpy") ? "id" : "idZiZhu");
                for (JsonElement e : student(server).getAsJsonArray(m)) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("id").getAsString().equals(id) && r.get("uid").getAsString().equals(req.param("uid"))) {
                        return PortalServer.html(r.get("name").getAsString(), "<p>状态：" + r.get("status").getAsString()
                                + "</p><p>时间：" + r.get("time").getAsString() + "</p><p>" + r.get("content").getAsString() + "</p>");
                    }
                }
                return PortalServer.notFound();
            });
        }
        steps(server, "apps/welstu/", "welstu", req -> req.param("idUser"));
        steps(server, "apps/leaveStuRest/", "leaveStu", req -> req.uid());
    }

    /** The student's info and steps ({} for a student with none), and a step's sub-steps. */
    private static void steps(PortalServer server, String path, String key, Function<PortalServer.Request, String> user) {
        server.route(path + "getStuInfo", req -> {
            JsonElement stu = student(server).getAsJsonObject(key).get(String.valueOf(user.apply(req)));
            return PortalServer.json(PortalServer.ok(stu == null ? new JsonObject() : stu));
        });
        server.route(path + "getSubProcess", req -> {
            JsonElement sub = student(server).getAsJsonObject(key + "Sub").get(req.param("idProcess"));
            return PortalServer.json(PortalServer.ok(sub == null ? new JsonArray() : sub));
        });
    }

    private static JsonObject student(PortalServer server) {
        return server.data.getAsJsonObject("student");
    }
}
