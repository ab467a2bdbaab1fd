/* Part of the stand-in for the school's SOAP server (Service2.svc): safety checks of places by QR code and hazard
   reports (seed key "safety": places, items, checktypes, safetypes, checks, reports). */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SafetyOps {
    private SafetyOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("get_safe_checktype", r -> list(r, "check_type", "checktypes"));
        ops.put("get_safe_safetype", r -> list(r, "safe_type", "safetypes"));
        ops.put("get_address_checktype", SafetyOps::items);
        ops.put("add_safe_check", SafetyOps::addCheck);
        ops.put("get_safes_checkcount", SafetyOps::userChecks);
        ops.put("get_safes_checkadmin", SafetyOps::adminChecks);
        ops.put("get_safes_reportlist", r -> reports(r, false));
        ops.put("get_safes_reportadmin", r -> reports(r, true));
        ops.put("get_safes_reportcount", r -> {
            r.user();
            int n = 0;
            for (JsonElement e : part(r).getAsJsonArray("reports")) {
                n += s(e, "state").equals("未检查") ? 1 : 0;
            }
            JsonObject o = Json.ok();
            o.addProperty("count", String.valueOf(n));
            return o;
        });
        ops.put("add_safe_report", SafetyOps::addReport);
        ops.put("set_safe_reportstate", r -> {
            admin(r);
            synchronized (r.store()) {
                JsonObject report = byId(part(r).getAsJsonArray("reports"), "id", r.str("id", 1));
                if (report == null) {
                    throw new Fail("隐患不存在");
                }
                report.addProperty("state", r.num("state", 2) == 1 ? "已处理" : "未检查");
            }
            return Json.ok();
        });
    }

    private static JsonObject part(Req r) {
        return r.store().data.getAsJsonObject("safety");
    }

    private static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject byId(JsonArray all, String key, String id) {
        for (JsonElement e : all) {
            if (s(e, key).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object list(Req r, String replyKey, String seedKey) throws Fail {
        r.user();
        JsonObject o = Json.ok();
        o.add(replyKey, part(r).getAsJsonArray(seedKey).deepCopy());
        return o;
    }

    private static JsonObject place(Req r, String id) throws Fail {
        JsonObject place = byId(part(r).getAsJsonArray("places"), "id", id);
        if (place == null) {
            throw new Fail("找不到该地点");
        }
        return place;
    }

    private static List<JsonObject> placeItems(Req r, String placeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : part(r).getAsJsonArray("items")) {
            if (s(e, "placeid").equals(placeId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject check(Req r, String placeId, String itemId, String date) {
        for (JsonElement e : part(r).getAsJsonArray("checks")) {
            if (s(e, "placeid").equals(placeId) && s(e, "itemid").equals(itemId) && s(e, "date").equals(date)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A place's items on a date, each with the check done on it that day. */
    private static Object items(Req r) throws Fail {
        r.user();
        String placeId = r.str("index", 1);
        place(r, placeId);
        String date = r.str("start_time", 2);
        JsonArray out = new JsonArray();
        synchronized (r.store()) {
            for (JsonObject item : placeItems(r, placeId)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", s(item, "id"));
                bean.addProperty("title", s(item, "title"));
                JsonObject c = check(r, placeId, s(item, "id"), date);
                bean.addProperty("ischeck", c == null ? "false" : "true");
                if (c != null) {
                    JsonObject u = r.store().find("id", s(c, "userid"));
                    JsonObject type = byId(part(r).getAsJsonArray("safetypes"), "typeid", s(c, "safetype"));
                    bean.addProperty("checkid", s(c, "id"));
                    bean.addProperty("state", s(c, "state").equals("1") ? "达标" : "未达标");
                    bean.addProperty("content", s(c, "remark"));
                    bean.addProperty("safetype_name", type == null ? "" : s(type, "typename"));
                    bean.addProperty("user_name", s(u, "name"));
                    bean.addProperty("user_avatar", s(u, "headPic"));
                    bean.add("image", c.get("image").deepCopy());
                }
                out.add(bean);
            }
        }
        JsonObject o = Json.ok();
        o.add("safe_checktype", out);
        return o;
    }

    private static Object addCheck(Req r) throws Fail {
        JsonObject u = r.user();
        String placeId = r.str("index", 2);
        place(r, placeId);
        String itemId = r.str("id", 3);
        String date = r.str("start_time", 10).trim();
        if (date.isEmpty()) {
            throw new Fail("请选择时间");
        }
        JsonArray images = new JsonArray();
        for (String url : r.store().saveZip(r.str("zip_file", 9)).values()) {
            images.add(url);
        }
        synchronized (r.store()) {
            JsonObject item = byId(part(r).getAsJsonArray("items"), "id", itemId);
            if (item == null || !s(item, "placeid").equals(placeId)) {
                throw new Fail("该地点没有此巡查项目");
            }
            if (check(r, placeId, itemId, date) != null) {
                throw new Fail("该项目今日已巡查");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(r.store().nextId()));
            c.addProperty("userid", s(u, "id"));
            c.addProperty("placeid", placeId);
            c.addProperty("itemid", itemId);
            c.addProperty("date", date);
            c.addProperty("checktype", r.str("checktype", 4));
            c.addProperty("state", r.str("state", 5));
            c.addProperty("remark", r.str("remark", 6));
            c.addProperty("safetype", r.str("safetype", 7));
            c.add("image", images);
            part(r).getAsJsonArray("checks").add(c);
        }
        return Json.ok();
    }

    /** Checks grouped by date (newest first) then place, in the order first seen: key "date|place" → checks. */
    private static Map<String, List<JsonObject>> groups(Req r, String userId) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        JsonArray all = part(r).getAsJsonArray("checks");
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : all) {
            if (userId == null || s(e, "userid").equals(userId)) {
                sorted.add(e.getAsJsonObject());
            }
        }
        sorted.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        for (JsonObject c : sorted) {
            String key = s(c, "date") + "|" + s(c, "placeid") + (userId == null ? "|" + s(c, "userid") : "");
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(c);
        }
        return groups;
    }

    /** The user's own checks: per date, the places checked and whether every item of each is done. */
    private static Object userChecks(Req r) throws Fail {
        JsonObject u = r.user();
        JsonArray days = new JsonArray();
        JsonObject day = null;
        synchronized (r.store()) {
            for (Map.Entry<String, List<JsonObject>> g : groups(r, s(u, "id")).entrySet()) {
                JsonObject first = g.getValue().get(0);
                if (day == null || !s(day, "checkdate").equals(s(first, "date"))) {
                    day = new JsonObject();
                    day.addProperty("id", s(first, "date"));
                    day.addProperty("checkdate", s(first, "date"));
                    day.addProperty("adddate", s(first, "date"));
                    day.add("checkcontent", new JsonArray());
                    days.add(day);
                }
                String placeId = s(first, "placeid");
                JsonObject entry = new JsonObject();
                entry.addProperty("address", s(place(r, placeId), "name"));
                entry.addProperty("addressid", placeId);
                entry.addProperty("state", g.getValue().size() >= placeItems(r, placeId).size() ? "已检查" : "未完成");
                day.getAsJsonArray("checkcontent").add(entry);
                day.addProperty("addresscount", String.valueOf(day.getAsJsonArray("checkcontent").size()));
            }
        }
        JsonObject o = Json.ok();
        o.add("checklist", days);
        return o;
    }

    /** Every teacher's checks, one row per teacher, place and date, newest first. */
    private static Object adminChecks(Req r) throws Fail {
        r.user();
        JsonArray rows = new JsonArray();
        synchronized (r.store()) {
            for (List<JsonObject> g : groups(r, null).values()) {
                JsonObject c = g.get(0);
                JsonObject u = r.store().find("id", s(c, "userid"));
                JsonObject row = new JsonObject();
                row.addProperty("user_name", s(u, "name"));
                row.addProperty("user_avatar", s(u, "headPic"));
                row.addProperty("address", s(place(r, s(c, "placeid")), "name"));
                row.addProperty("addressid", s(c, "placeid"));
                row.addProperty("checkdate", s(c, "date"));
                rows.add(row);
            }
        }
        JsonObject o = Json.ok();
        o.add("checklist", Json.page(rows, r.num("page", 1), r.num("size", 2)));
        return o;
    }

    private static void admin(Req r) throws Fail {
        JsonObject rights = r.user().getAsJsonObject("rights");
        if (rights == null || !s(rights, "safeReportadmin").equals("true")) {
            throw new Fail("无权限");
        }
    }

    /** The user's own reports, or (admin) everyone's, newest first. */
    private static Object reports(Req r, boolean all) throws Fail {
        JsonObject u = r.user();
        if (all) {
            admin(r);
        }
        JsonArray out = new JsonArray();
        synchronized (r.store()) {
            JsonArray reports = part(r).getAsJsonArray("reports");
            for (int i = reports.size() - 1; i >= 0; i--) {
                JsonObject rep = reports.get(i).getAsJsonObject();
                if (all || s(rep, "userid").equals(s(u, "id"))) {
                    JsonObject row = rep.deepCopy();
                    JsonObject by = r.store().find("id", s(rep, "userid"));
                    row.addProperty("user_name", s(by, "name"));
                    row.addProperty("user_avatar", s(by, "headPic"));
                    out.add(row);
                }
            }
        }
        JsonObject o = Json.ok();
        o.add("reportlist", Json.page(out, r.num("page", 1), r.num("size", 2)));
        return o;
    }

    private static Object addReport(Req r) throws Fail {
        JsonObject u = r.user();
        String place = r.str("place", 2).trim();
        String content = r.str("content", 3).trim();
        if (place.isEmpty()) {
            throw new Fail("请填写隐患地点");
        }
        if (content.isEmpty()) {
            throw new Fail("请填写隐患描述");
        }
        JsonArray images = new JsonArray();
        for (String url : r.store().saveZip(r.str("zip_file", 5)).values()) {
            images.add(url);
        }
        JsonObject rep = new JsonObject();
        rep.addProperty("id", String.valueOf(r.store().nextId()));
        rep.addProperty("userid", s(u, "id"));
        rep.addProperty("address", place);
        rep.addProperty("content", content);
        rep.addProperty("date", r.str("start_time", 6));
        rep.addProperty("state", "未检查");
        rep.add("image", images);
        synchronized (r.store()) {
            part(r).getAsJsonArray("reports").add(rep);
        }
        return Json.ok();
    }
}
