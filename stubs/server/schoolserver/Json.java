/* Part of the stand-in for the school's SOAP server (Service2.svc): reply helpers. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Json {
    private Json() {
    }

    /** {"result":"true"} */
    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "true");
        return o;
    }

    /** The items of page {@code page} (from 0) of {@code size} items. */
    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, page) * size; i < all.size() && i < (Math.max(0, page) + 1) * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
