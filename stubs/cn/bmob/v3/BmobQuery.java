// Stand-in for the Bmob cloud database SDK (cn.bmob.v3), which no registry serves. findObjects reads
// the table of the row class from the stand-in server and applies the conditions, order and limit.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class BmobQuery<T> {
    private final List<Predicate<JsonObject>> conditions = new ArrayList<>();
    private String order;
    private int limit = 100;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        conditions.add(row -> row.has(key) && compare(row.get(key), value) == 0);
        return this;
    }

    public BmobQuery<T> addWhereGreaterThan(String key, Object value) {
        conditions.add(row -> row.has(key) && compare(row.get(key), value) > 0);
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String text;
                try (InputStream in = new URL(Bmob.url + "classes/" + type.getSimpleName()).openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("results")) {
                    if (conditions.stream().allMatch(c -> c.test(e.getAsJsonObject()))) {
                        rows.add(e.getAsJsonObject());
                    }
                }
                if (order != null) {
                    // Every '-' is stripped from a single order key. Bmob's own order also accepts
                    // several comma-separated keys, which this stub does not split.
                    String key = order.replace("-", "");
                    Comparator<JsonObject> by = (a, b) -> compare(a.get(key), b.get(key));
                    rows.sort(order.startsWith("-") ? by.reversed() : by);
                }
                List<T> found = new ArrayList<>();
                Gson gson = new Gson();
                for (JsonObject row : rows.subList(0, Math.min(limit, rows.size()))) {
                    found.add(gson.fromJson(row, type));
                }
                main.post(() -> listener.done(found, null));
            } catch (Exception e) {
                main.post(() -> listener.done(null, new BmobException(e)));
            }
        }).start();
    }

    /** Numbers compare as numbers, anything else as text; a missing value comes first. */
    private static int compare(JsonElement a, Object b) {
        if (a == null || a.isJsonNull()) {
            return b == null ? 0 : -1;
        }
        Object other = b instanceof JsonElement ? ((JsonElement) b).getAsString() : b;
        try {
            return Double.compare(a.getAsDouble(), Double.parseDouble(String.valueOf(other)));
        } catch (RuntimeException e) {
            return a.getAsString().compareTo(String.valueOf(other));
        }
    }
}
