// Stand-in portal server (see PortalServer): the paths of news and notices.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class NewsRoutes {
    private static final int SIZE = 5;

    static void register(PortalServer server) {
        server.route("apps/xxxw/list", req -> PortalServer.json(PortalServer.ok(PortalServer.page(rows(server, "news"), req.intParam("pageNo", 1), SIZE))));
        server.route("apps/xxxw/page", req -> {
            JsonObject news = PortalServer.find(rows(server, "news"), "id", req.param("id"));
            return news == null ? PortalServer.notFound() : PortalServer.html(news.get("name").getAsString(), news.get("content").getAsString());
        });
        server.route("apps/notice/getList", req -> PortalServer.json(PortalServer.ok(PortalServer.page(rows(server, "notices"), req.intParam("pageNo", 1), SIZE))));
        // The notice's fields with its attachments (fjList), and its content as data.
        server.route("apps/notice/getDetail", req -> {
            JsonObject notice = PortalServer.find(rows(server, "notices"), "id", req.param("idNotice"));
            if (notice == null) {
                return PortalServer.notFound();
            }
            JsonObject o = notice.deepCopy();
            o.addProperty("code", 200);
            o.add("data", notice.get("content"));
            return PortalServer.json(o);
        });
        server.route("apps/notice/download", req -> {
            for (JsonElement notice : rows(server, "notices")) {
                for (JsonElement fj : notice.getAsJsonObject().getAsJsonArray("fjList")) {
                    String name = fj.getAsJsonObject().get("fjName").getAsString();
                    if (name.equals(req.param("name"))) {
                        return PortalServer.file(name, ("附件：" + name).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            return PortalServer.notFound();
        });
    }

    private static JsonArray rows(PortalServer server, String name) {
        return server.data.getAsJsonObject("news").getAsJsonArray(name);
    }

}
