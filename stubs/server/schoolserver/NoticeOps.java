/* Part of the stand-in for the school's SOAP server (Service2.svc): teachers' notices (contacts, send, inbox,
   content, read state) and the private_notice badge. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Seed key "notices": [{id, sender (user id), title, content, date, images [urls], to {user id: "0" unread | "1" read}}]. */
final class NoticeOps {
    private NoticeOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("get_contacts_tea", r -> contacts(r, "2"));
        ops.put("get_contacts_stu", r -> contacts(r, "1"));
        ops.put("add_notice", NoticeOps::add);
        ops.put("get_notice_list", NoticeOps::list);
        ops.put("get_notice_content", r -> {
            JsonObject n = notice(r, r.str("id", 1), false);
            JsonObject o = Json.ok();
            o.addProperty("content", n.get("content").getAsString());
            JsonArray images = n.getAsJsonArray("images");
            if (images.size() == 0) {
                o.addProperty("images", "");
            } else {
                o.add("images", images.deepCopy());
            }
            return o;
        });
        ops.put("read_notice", r -> {
            JsonObject n = notice(r, r.str("id", 1), false);
            n.getAsJsonObject("to").addProperty(id(r.user()), "1");
            return Json.ok();
        });
        ops.put("get_notice_readstate", r -> {
            JsonObject n = notice(r, r.str("id", 1), true);
            JsonArray readers = new JsonArray();
            for (Map.Entry<String, JsonElement> e : n.getAsJsonObject("to").entrySet()) {
                JsonObject reader = new JsonObject();
                reader.addProperty("id", e.getKey());
                reader.addProperty("name", name(r, e.getKey()));
                reader.addProperty("state", e.getValue().getAsString());
                readers.add(reader);
            }
            JsonObject o = Json.ok();
            o.add("readstate", readers);
            return o;
        });
        ops.put("getnoticenum:private_notice", r -> {
            String me = id(r.user());
            int unread = 0;
            for (JsonElement e : notices(r)) {
                JsonElement state = e.getAsJsonObject().getAsJsonObject("to").get(me);
                if (state != null && "0".equals(state.getAsString())) {
                    unread++;
                }
            }
            return unread;
        });
    }

    /** Users of that role ("1" students, "2" teachers) but the caller: {contacts:[{id, name}]}. */
    private static Object contacts(Req r, String role) throws Fail {
        String me = id(r.user());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store().data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (role.equals(u.get("role").getAsString()) && !me.equals(id(u))) {
                JsonObject c = new JsonObject();
                c.addProperty("id", id(u));
                c.addProperty("name", u.get("name").getAsString());
                out.add(c);
            }
        }
        JsonObject o = Json.ok();
        o.add("contacts", out);
        return o;
    }

    /** session_key, title, content, receivers (user ids), zip_title, zip_file. */
    private static Object add(Req r) throws Fail {
        JsonObject u = r.user();
        String title = r.str("title", 1).trim();
        String content = r.str("content", 2).trim();
        List<String> receivers = r.list("receivers", 3);
        if (title.isEmpty() || content.isEmpty()) {
            throw new Fail("请填写标题和内容");
        }
        if (receivers.isEmpty()) {
            throw new Fail("请选择接收人");
        }
        JsonObject to = new JsonObject();
        for (String id : receivers) {
            if (r.store().find("id", id.trim()) == null) {
                throw new Fail("接收人不存在");
            }
            to.addProperty(id.trim(), "0");
        }
        JsonArray images = new JsonArray();
        r.store().saveZip(r.str("zip_file", 5)).values().forEach(images::add);
        JsonObject n = new JsonObject();
        n.addProperty("id", r.store().nextId());
        n.addProperty("sender", id(u));
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        n.add("images", images);
        n.add("to", to);
        notices(r).add(n);
        return Json.ok();
    }

    /** session_key, type ("0" received, "1" sent), page (from 0), size: newest first in the mynotice shape. */
    private static Object list(Req r) throws Fail {
        String me = id(r.user());
        boolean sent = "1".equals(r.str("type", 1));
        JsonArray all = new JsonArray();
        JsonArray notices = notices(r);
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject n = notices.get(i).getAsJsonObject();
            JsonObject to = n.getAsJsonObject("to");
            String state;
            if (sent && me.equals(n.get("sender").getAsString())) {
                int read = 0;
                for (Map.Entry<String, JsonElement> e : to.entrySet()) {
                    read += "1".equals(e.getValue().getAsString()) ? 1 : 0;
                }
                state = read + "/" + to.size();
            } else if (!sent && to.has(me)) {
                state = to.get(me).getAsString();
            } else {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", n.get("id"));
            item.addProperty("state", state);
            item.add("date", n.get("date"));
            item.add("title", n.get("title"));
            item.add("content", n.get("content"));
            item.addProperty("sender", name(r, n.get("sender").getAsString()));
            JsonArray images = n.getAsJsonArray("images");
            item.addProperty("url", images.size() == 0 ? "" : images.get(0).getAsString());
            all.add(item);
        }
        JsonObject o = Json.ok();
        o.add("mynotice", Json.page(all, r.num("page", 2), r.num("size", 3)));
        return o;
    }

    /** The notice of that id, if the caller received it (or, with senderOnly, sent it). */
    private static JsonObject notice(Req r, String id, boolean senderOnly) throws Fail {
        String me = id(r.user());
        for (JsonElement e : notices(r)) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id.trim())) {
                if (me.equals(n.get("sender").getAsString()) || !senderOnly && n.getAsJsonObject("to").has(me)) {
                    return n;
                }
                break;
            }
        }
        throw new Fail("通知不存在");
    }

    private static JsonArray notices(Req r) {
        if (!r.store().data.has("notices")) {
            r.store().data.add("notices", new JsonArray());
        }
        return r.store().data.getAsJsonArray("notices");
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String name(Req r, String id) {
        JsonObject u = r.store().find("id", id);
        return u == null ? "" : u.get("name").getAsString();
    }
}
