/*
 * Stand-in for the app's mall server, which can't be had: the state it keeps (in memory only).
 * Seeded from seed.json; every table is a JSON array of row objects, changed in place.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MallData {
    private final JsonObject db = new JsonObject();
    final Map<String, String> tokens = new HashMap<>();   // token -> user id
    final Map<String, String> codes = new HashMap<>();    // phone -> last SMS code
    final Random random = new SecureRandom();
    private int lastId = 1000;

    MallData() {
        reset();
    }

    /** Back to the seed data: the tables of seed.json, no tokens, no SMS codes. */
    public synchronized void reset() {
        JsonObject seed;
        try (Reader r = new InputStreamReader(MallData.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        db.keySet().clear();
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) db.add(t.getKey(), t.getValue());
        tokens.clear();
        codes.clear();
        lastId = 1000;
        // Seed rows give their age in days ("ago", default 30); it becomes "time" in epoch millis.
        long now = now();
        for (Map.Entry<String, JsonElement> t : db.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject row = e.getAsJsonObject();
                double ago = row.has("ago") ? row.remove("ago").getAsDouble() : 30;
                row.addProperty("time", now - (long) (ago * 86400000L));
            }
        }
    }

    /** The whole state: tables (users, stores, goods, orders, ...) and the objects config and update. */
    public synchronized JsonObject db() {
        return db;
    }

    /** The first row of a table whose field has that value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The last SMS code sent to that phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    String issue(String userId) {
        String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(token, userId);
        return token;
    }

    JsonObject user(String token) {
        String id = tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Wall-clock time (not System.currentTimeMillis, which Robolectric's sandbox replaces with its own clock). */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** Adds the row to the table with a new id and the current time. */
    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(++lastId));
        row.addProperty("time", now());
        table(table).add(row);
        return row;
    }
}
