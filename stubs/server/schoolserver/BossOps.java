package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the principal's mailbox operations. State: seed key "bossbox" with "bosses"
 * (usernames that may manage the mailbox) and "letters" (status "1" published, "0" not).
 * A logged-out user sends the session key "gus0".
 */
final class BossOps {
    private BossOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("isBoss", r -> {
            JsonObject u = r.store().user(r.str("session_key", 0));
            JsonObject o = new JsonObject();
            o.addProperty("result", String.valueOf(u != null && isBoss(r, u)));
            return o;
        });
        ops.put("getpagewords", r -> letters(r, true));
        ops.put("getwords", r -> {
            boss(r);
            return letters(r, false);
        });
        ops.put("words", r -> {
            String key = r.str("session_key", 0);
            String writer = "gus0".equals(key) ? "" : r.user().get("username").getAsString();
            String content = r.str("content", 4).trim();
            if (content.isEmpty()) throw new Fail("留言内容不能为空");
            JsonObject l = new JsonObject();
            l.addProperty("id", String.valueOf(r.store().nextId()));
            l.addProperty("writer", writer);
            l.addProperty("name", r.str("name", 1));
            l.addProperty("mail", r.str("mail", 2));
            l.addProperty("contact_way", r.str("contact_way", 3));
            l.addProperty("words_content", content);
            l.addProperty("reply_content", "");
            l.addProperty("status", "0");
            l.addProperty("adddate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            all(r).add(l);
            return Json.ok();
        });
        ops.put("reply_words", r -> {
            boss(r);
            letter(r).addProperty("reply_content", r.str("reply_content", 2));
            return Json.ok();
        });
        ops.put("installCommentStatus", r -> {
            boss(r);
            JsonObject l = letter(r);
            String status = r.str("status", 2);
            if (status.equals("2")) all(r).remove(l);
            else if (status.equals("0") || status.equals("1")) l.addProperty("status", status);
            else throw new Fail("状态错误");
            return "true";
        });
    }

    private static JsonArray all(Req r) {
        return r.store().data.getAsJsonObject("bossbox").getAsJsonArray("letters");
    }

    private static boolean isBoss(Req r, JsonObject user) {
        JsonArray bosses = r.store().data.getAsJsonObject("bossbox").getAsJsonArray("bosses");
        return bosses.contains(user.get("username"));
    }

    private static void boss(Req r) throws Fail {
        if (!isBoss(r, r.user())) throw new Fail("没有管理信箱的权限");
    }

    private static JsonObject letter(Req r) throws Fail {
        String id = r.str("id", 1);
        for (JsonElement e : all(r)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("留言不存在");
    }

    /** Newest first; only the published ones when publishedOnly. */
    private static JsonObject letters(Req r, boolean publishedOnly) {
        JsonArray list = new JsonArray();
        JsonArray all = all(r);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject l = all.get(i).getAsJsonObject();
            if (publishedOnly && !l.get("status").getAsString().equals("1")) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "words_content", "reply_content", "status", "adddate"}) o.add(k, l.get(k));
            list.add(o);
        }
        JsonObject res = Json.ok();
        res.add("xzxx", Json.page(list, r.num("page", 1), r.num("size", 2)));
        return res;
    }
}
