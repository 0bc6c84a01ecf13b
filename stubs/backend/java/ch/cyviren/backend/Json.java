package ch.cyviren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lenient readers for request bodies: a missing key, a JSON null or a value of the wrong kind
 * gives the fallback instead of an exception.
 */
final class Json {

    private Json() {
    }

    /** The value as text (numbers and booleans too), or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static double dbl(JsonObject o, String key, double fallback) {
        try {
            String s = str(o, key);
            return s == null ? fallback : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        String s = str(o, key);
        return s == null ? fallback : Boolean.parseBoolean(s);
    }

    /** The array under the key, or an empty one. */
    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * An object from key, value pairs; a value is a String, Number, Boolean, JsonElement or null
     * (then it is left out when sent).
     */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof JsonElement)
                o.add(key, (JsonElement) value);
            else if (value instanceof Number)
                o.addProperty(key, (Number) value);
            else if (value instanceof Boolean)
                o.addProperty(key, (Boolean) value);
            else
                o.addProperty(key, value == null ? null : value.toString());
        }
        return o;
    }

    /** The objects of an array, skipping anything else. */
    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array)
            if (e.isJsonObject())
                list.add(e.getAsJsonObject());
        return list;
    }
}
