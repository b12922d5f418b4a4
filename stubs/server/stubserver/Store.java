package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * The server's data: named tables of JSON records, first read from the seed file. A record's
 * fields are the app's model fields, so a record can be answered as it is.
 */
public class Store {
    private final Path seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    private Store(Path seed) {
        this.seed = seed;
    }

    public static Store load(Path seed) throws IOException {
        Store store = new Store(seed);
        store.reload();
        return store;
    }

    /** Drops everything added since the start and reads the seed again. */
    public synchronized void reload() throws IOException {
        tables.clear();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            List<JsonObject> rows = table(entry.getKey());
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    public JsonObject find(String table, String idField, int id) {
        for (JsonObject row : table(table)) {
            if (row.has(idField) && row.get(idField).getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    public JsonObject require(String table, String idField, int id, String missing) {
        JsonObject row = find(table, idField, id);
        if (row == null) {
            throw new StubServer.Fail(missing);
        }
        return row;
    }

    /** Adds the record under the next free id, and returns it. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        int max = 0;
        for (JsonObject other : table(table)) {
            max = Math.max(max, other.get(idField).getAsInt());
        }
        row.addProperty(idField, max + 1);
        table(table).add(row);
        return row;
    }

    /**
     * Takes out the table's rows linking a and b when there are any, or else adds one (with the
     * time); tells whether it added.
     */
    public boolean toggle(String table, String aField, int a, String bField, int b) {
        List<JsonObject> rows = where(table, r -> intOf(r, aField) == a && intOf(r, bField) == b);
        if (!rows.isEmpty()) {
            table(table).removeAll(rows);
            return false;
        }
        link(table, aField, a, bField, b);
        return true;
    }

    /** Adds a row linking a and b, with the time. */
    public void link(String table, String aField, int a, String bField, int b) {
        JsonObject row = new JsonObject();
        row.addProperty(aField, a);
        row.addProperty(bField, b);
        row.addProperty("createtime", now());
        table(table).add(row);
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static int intOf(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    public static String strOf(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    /**
     * The page asked for (fields page, from 1, and pageSize) of the given rows, in the app's
     * PageModel shape.
     */
    public static JsonObject page(List<JsonObject> rows, Form form) {
        int page = form.has("page") ? form.integer("page") : 1;
        int pageSize = form.has("pageSize") ? form.integer("pageSize") : 20;
        JsonArray result = new JsonArray();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < Math.min(rows.size(), from + pageSize); i++) {
            result.add(rows.get(i));
        }
        JsonObject model = new JsonObject();
        model.addProperty("page", page);
        model.addProperty("pageSize", pageSize);
        model.addProperty("total", rows.size());
        model.add("result", result);
        return model;
    }

    /** The page asked for, each of its rows answered through view. */
    public static JsonObject page(List<JsonObject> rows, Form form, UnaryOperator<JsonObject> view) {
        JsonObject page = page(rows, form);
        JsonArray views = new JsonArray();
        for (JsonElement row : page.getAsJsonArray("result")) {
            views.add(view.apply(row.getAsJsonObject()));
        }
        page.add("result", views);
        return page;
    }
}
