// Stand-in portal server (see PortalServer): the paths of week schedules, duty arrangement and duty table.
// Dates in the data are days ("day") and weeks ("start") counted from this week's Monday, so that
// "this week" is always today's week.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers handlers that read the "week" section of the server's shared JSON data and turn stored
 * day and week offsets into real dates relative to the current Monday, which is recomputed from
 * LocalDate.now() on each request. Schedule and duty rows are deep-copied before the offset field
 * is replaced by a date, so the stored data keeps its offsets. The publish handlers instead change
 * the stored schedule entry in place, so later schedule queries see the new status.
 */
class WeekRoutes {
    static void register(PortalServer server) {
        // Entries from startDate to endDate, by date and time.
        server.route("apps/oa/mzaphz", req -> {
            LocalDate from = LocalDate.parse(req.param("startDate")), to = LocalDate.parse(req.param("endDate"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : week(server).getAsJsonArray("schedule")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                LocalDate rq = monday().plusDays(o.remove("day").getAsInt());
                if (!rq.isBefore(from) && !rq.isAfter(to)) {
                    o.addProperty("rq", rq.toString());
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("rq").getAsString()).thenComparing(o -> o.get("time").getAsString()));
            JsonArray data = new JsonArray();
            rows.forEach(data::add);
            return PortalServer.json(PortalServer.ok(data));
        });
        // Publish ("1") and unpublish ("2") an entry; data false for an unknown id.
        server.route("apps/oa/mzaphzfb", req -> publish(server, req.param("id"), "1"));
        server.route("apps/oa/mzaphzqxfb", req -> publish(server, req.param("id"), "2"));
        server.route("apps/zbbnew/listXNXQ", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : week(server).getAsJsonArray("semesters")) {
                JsonObject o = new JsonObject();
                o.add("id", e.getAsJsonObject().get("id"));
                o.add("name", e.getAsJsonObject().get("name"));
                data.add(o);
            }
            return PortalServer.json(PortalServer.ok(data));
        });
        // The weeks of a semester; the one holding today is flagged current.
        server.route("apps/zbbnew/listWeeks", req -> {
            JsonArray data = new JsonArray();
            JsonObject xq = PortalServer.find(week(server).getAsJsonArray("semesters"), "id", req.param("id"));
            DateTimeFormatter f = DateTimeFormatter.ofPattern("MM-dd");
            for (int n = 1; xq != null && n <= xq.get("weeks").getAsInt(); n++) {
                LocalDate start = monday().plusWeeks(xq.get("start").getAsInt() + n - 1);
                JsonObject o = new JsonObject();
                o.addProperty("zqb_id", xq.get("id").getAsString() + "-" + n);
                o.addProperty("djz", "第" + n + "周");
                o.addProperty("px", String.valueOf(n));
                o.addProperty("sj", start.format(f) + "至" + start.plusDays(6).format(f));
                o.addProperty("iscurrentweek", String.valueOf(start.equals(monday())));
                data.add(o);
            }
            return PortalServer.json(PortalServer.ok(data));
        });
        // The rows of one table (type 0..3) of a week, dated within that week.
        server.route("apps/zbbnew/details", req -> {
            JsonArray data = new JsonArray();
            String[] id = req.param("id").split("-");
            JsonObject xq = PortalServer.find(week(server).getAsJsonArray("semesters"), "id", id[0]);
            for (JsonElement e : week(server).getAsJsonArray("duty")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (xq != null && o.get("zqb_id").getAsString().equals(req.param("id")) && o.get("type").getAsString().equals(req.param("type"))) {
                    LocalDate start = monday().plusWeeks(xq.get("start").getAsInt() + Integer.parseInt(id[1]) - 1);
                    o.addProperty("zbrq", start.plusDays(o.remove("day").getAsInt()).toString());
                    data.add(o);
                }
            }
            return PortalServer.json(PortalServer.ok(data));
        });
        server.route("apps/zbb/list", req -> PortalServer.json(PortalServer.ok(
                PortalServer.page(week(server).getAsJsonArray("zbb"), req.intParam("pageNo", 1), 5))));
        server.route("apps/zbb/detail", req -> {
            JsonObject o = PortalServer.find(week(server).getAsJsonArray("zbb"), "id", req.param("id"));
            return o == null ? PortalServer.notFound()
                    : PortalServer.html(o.get("title").getAsString(), "<p>" + o.get("publishTime").getAsString() + "</p>" + o.get("content").getAsString());
        });
    }

    private static JsonObject week(PortalServer server) {
        return server.data.getAsJsonObject("week");
    }

    private static LocalDate monday() {
        return LocalDate.now().with(DayOfWeek.MONDAY);
    }


    private static PortalServer.Response publish(PortalServer server, String id, String zt) {
        JsonObject o = PortalServer.find(week(server).getAsJsonArray("schedule"), "id", id);
        if (o != null) {
            o.addProperty("zt", zt);
        }
        return PortalServer.json(PortalServer.ok(new JsonPrimitive(o != null)));
    }
}
