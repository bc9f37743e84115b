// Stand-in portal server (see PortalServer): the paths of campus card, grades and salary.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

class CardRoutes {
    static void register(PortalServer server) {
        // The user's card number and the months with records, as 2026年11月.
        server.route("apps/ykt/card", req -> {
            JsonObject card = (JsonObject) mine(server, "cards", req);
            if (card == null) {
                return PortalServer.json(PortalServer.ok(JsonNull.INSTANCE));
            }
            JsonObject data = new JsonObject();
            data.add("cardNo", card.get("cardNo"));
            JsonArray months = new JsonArray();
            card.getAsJsonObject("months").keySet().forEach(m -> months.add(m.replace("-", "年") + "月"));
            data.add("months", months);
            return PortalServer.json(PortalServer.ok(data));
        });
        // One month (2026-11) of the user's own card.
        server.route("apps/ykt/list", req -> {
            JsonObject card = (JsonObject) mine(server, "cards", req);
            boolean own = card != null && card.get("cardNo").getAsString().equals(req.param("cardNo"));
            return text(own ? card.getAsJsonObject("months").getAsJsonArray(req.param("month")) : null, JsonElement::getAsString);
        });
        server.route("apps/cjcx/listXueqi", req -> {
            JsonElement terms = mine(server, "grades", req);
            return PortalServer.json(PortalServer.ok(terms == null ? new JsonArray() : terms));
        });
        // The courses and grades of the user's semester xqid.
        server.route("apps/cjcx/list", req -> text(row(mine(server, "grades", req), "id", req.param("xqid"), "courses"),
                c -> c.getAsJsonObject().get("kcmc").getAsString() + "：" + c.getAsJsonObject().get("cj").getAsString()));
        server.route("apps/gzcx/listMonth", req -> salary(server, req, months -> months));
        // The month's salary schemes, each a tab of key/value items.
        server.route("apps/gzcx/getFangAn", req -> salary(server, req, months -> {
            JsonElement schemes = row(months, "rq", req.param("month"), "fangan");
            return schemes == null ? new JsonArray() : schemes;
        }));
        // The month's text for a tag (1: 绩效考核).
        server.route("apps/gzcx/list", req -> salary(server, req, months -> {
            JsonElement tags = row(months, "rq", req.param("month"), "tags");
            JsonElement text = tags == null ? null : tags.getAsJsonObject().get(req.param("tag"));
            return text == null ? new JsonPrimitive("") : text;
        }));
    }

    /** The logged-in user's entry in the card data's table, or null. */
    private static JsonElement mine(PortalServer server, String table, PortalServer.Request req) {
        return req.uid() == null ? null : server.data.getAsJsonObject("card").getAsJsonObject(table).get(req.uid());
    }

    /** Field of the row whose key equals value, or null. */
    private static JsonElement row(JsonElement rows, String key, String value, String field) {
        JsonObject row = PortalServer.find(rows, key, value);
        return row == null ? null : row.get(field);
    }

    /** {"code": 200, "data": the rows as lines of text}. */
    private static PortalServer.Response text(JsonElement rows, Function<JsonElement, String> line) {
        StringBuilder s = new StringBuilder();
        for (JsonElement r : rows == null ? new JsonArray() : rows.getAsJsonArray()) {
            s.append(s.length() > 0 ? "<br/>" : "").append(line.apply(r));
        }
        return PortalServer.json(PortalServer.ok(new JsonPrimitive(s.toString())));
    }

    /** The salary paths answer only a logged-in user. */
    private static PortalServer.Response salary(PortalServer server, PortalServer.Request req, Function<JsonElement, JsonElement> data) {
        if (req.uid() == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 500);
            o.addProperty("msg", "未登录");
            return PortalServer.json(o);
        }
        JsonElement months = mine(server, "salary", req);
        return PortalServer.json(PortalServer.ok(data.apply(months == null ? new JsonArray() : months)));
    }
}
