// Stand-in for the app's server (the backend behind /app/terminalapi/call): the in-memory tables,
// seeded from seed.json, and the small helpers that the methods in Api.java share.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Tables {
    /** 表名 -> 行; every value is a string. */
    final Map<String, List<Map<String, String>>> db = new LinkedHashMap<>();
    /** 上传的图片: path -> bytes. */
    final Map<String, byte[]> files = new LinkedHashMap<>();

    Tables(String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> t : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            if (t.getKey().startsWith("_")) continue;
            List<Map<String, String>> rows = t(t.getKey());
            for (JsonElement r : t.getValue().getAsJsonArray()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : r.getAsJsonObject().entrySet())
                    row.put(f.getKey(), f.getValue().getAsString());
                rows.add(row);
            }
        }
    }

    // ---- tables ----

    List<Map<String, String>> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows whose fields equal the given key/value pairs. */
    List<Map<String, String>> where(String table, String... kv) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : t(table)) if (matches(r, kv)) out.add(r);
        return out;
    }

    List<Map<String, String>> filter(List<Map<String, String>> rows, Predicate<Map<String, String>> p) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) if (p.test(r)) out.add(r);
        return out;
    }

    /** First row matching, or null. */
    Map<String, String> get(String table, String... kv) {
        for (Map<String, String> r : t(table)) if (matches(r, kv)) return r;
        return null;
    }

    static boolean matches(Map<String, String> r, String... kv) {
        for (int i = 0; i < kv.length; i += 2) if (!v(r, kv[i]).equals(kv[i + 1])) return false;
        return true;
    }

    /** Adds a row whose id field (idKey) is the next free number, prefixed as the other ids are. */
    Map<String, String> insert(String table, String idKey, String prefix, String... kv) {
        int max = 0;
        for (Map<String, String> r : t(table)) {
            String id = v(r, idKey).replaceAll("\\D", "");
            if (!id.isEmpty()) max = Math.max(max, Integer.parseInt(id));
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put(idKey, prefix + (max + 1));
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
        t(table).add(row);
        return row;
    }

    static String v(Map<String, String> r, String k) {
        String s = r == null ? null : r.get(k);
        return s == null ? "" : s;
    }

    /**
     * Copies fields into a reply row. spec is a comma list; "out=src" renames, a plain name keeps its
     * name; a missing field gives "".
     */
    static Map<String, String> out(Map<String, String> r, String spec) {
        Map<String, String> o = new LinkedHashMap<>();
        for (String f : spec.split(",")) {
            String[] p = f.trim().split("=");
            o.put(p[0], v(r, p.length > 1 ? p[1] : p[0]));
        }
        return o;
    }

    static List<Map<String, String>> out(List<Map<String, String>> rows, String spec) {
        List<Map<String, String>> o = new ArrayList<>();
        for (Map<String, String> r : rows) o.add(out(r, spec));
        return o;
    }

    // ---- request fields ----

    /** A request field as text; "" when absent. Arrays and objects come back as their JSON text. */
    static String s(JsonObject q, String k) {
        JsonElement e = q.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** "", "-1", "全部" and "null" all mean "no filter". */
    static boolean any(String filter) {
        return filter.isEmpty() || filter.equals("-1") || filter.equals("全部") || filter.equals("null");
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String now() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    // ---- replies ----

    static Map<String, Object> ok(String method) {
        return reply(method, "200");
    }

    static Map<String, Object> reply(String method, String result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("method", method);
        m.put("result", result);
        return m;
    }

    /** Success reply with the given rows under listKey (no paging). */
    static Map<String, Object> list(String method, String listKey, List<?> rows) {
        Map<String, Object> m = ok(method);
        m.put(listKey, rows);
        return m;
    }

    /**
     * Success reply with one page of rows under listKey: index is the 1-based page and num the page
     * size of the request; s_total is the page count and s_num the page returned ("0"/"0" and an
     * empty list when there is nothing on that page).
     */
    static Map<String, Object> page(String method, String listKey, List<?> rows, JsonObject q) {
        int size = Math.max(1, num(s(q, "num"), 20));
        int index = Math.max(1, num(s(q, "index"), 1));
        int pages = (rows.size() + size - 1) / size;
        Map<String, Object> m = ok(method);
        if (index > pages) {
            m.put("s_total", "0");
            m.put("s_num", "0");
            m.put(listKey, new ArrayList<>());
        } else {
            m.put("s_total", String.valueOf(pages));
            m.put("s_num", String.valueOf(index));
            m.put(listKey, rows.subList((index - 1) * size, Math.min(rows.size(), index * size)));
        }
        return m;
    }
}
