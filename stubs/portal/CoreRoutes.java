// Stand-in portal server (see PortalServer): login with the user's apps, the home's slides and url pages, and the
// Bmob stand-in's tables.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CoreRoutes {
    static void register(PortalServer server) {
        server.route("login", req -> {
            JsonObject user = PortalServer.find(server.data.get("users"), "id", req.param("userId"));
            JsonObject jsonp = new JsonObject();
            if (user == null || !user.get("password").getAsString().equals(PortalServer.decodeBase64(req.param("password")))) {
                jsonp.addProperty("code", 500);
                jsonp.addProperty("msg", "用户名或密码错误");
                JsonObject o = new JsonObject();
                o.add("jsonp", jsonp);
                return PortalServer.json(o);
            }
            JsonArray apps = new JsonArray();
            for (JsonElement app : server.data.getAsJsonArray("apps")) {
                if (user.getAsJsonArray("apps").contains(app.getAsJsonObject().get("id"))) {
                    apps.add(app);
                }
            }
            JsonObject data = new JsonObject();
            data.add("apps", apps);
            data.addProperty("name", user.get("name").getAsString());
            JsonObject o = new JsonObject();
            o.add("jsonp", PortalServer.ok(data));
            return PortalServer.json(o).header("Set-Cookie", server.login(req.param("userId")));
        });
        // the url apps' pages (校历, 办事指南)
        server.route("page", req -> {
            JsonObject page = PortalServer.find(server.data.get("pages"), "id", req.param("id"));
            return page == null ? PortalServer.notFound() : PortalServer.html(page.get("title").getAsString(), page.get("content").getAsString());
        });
        server.route("apps/xxxw/slide", req -> PortalServer.json(PortalServer.ok(server.data.getAsJsonArray("slides"))));
        server.route("bmob/classes/T_VERSION", req -> {
            JsonObject o = new JsonObject();
            o.add("results", server.data.getAsJsonArray("T_VERSION"));
            return PortalServer.json(o);
        });
    }

}
