/* Part of the stand-in for the school's SOAP server (Service2.svc): patrols (巡查). */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Teaching patrol (type "tea": classes per time slot), office/room patrol (type "room": rooms, timeid 0)
 * and the record list. Seed keys: patrol_times, patrol_grades (classlist for "tea", roomlist for "room",
 * each place with its teachers), patrol_records (one per patrolled place, date and slot, with per-teacher
 * states and the photos).
 */
final class PatrolOps {
    private PatrolOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("patrol_get_time", r -> {
            r.user();
            JsonObject o = Json.ok();
            o.add("list", r.store().data.getAsJsonArray("patrol_times"));
            return o;
        });
        ops.put("patrol_get_class", r -> {
            r.user();
            String date = r.str("date", 1);
            String type = r.str("type", 3);
            int timeid = r.num("timeid", 2);
            JsonArray grades = new JsonArray();
            for (JsonElement g : r.store().data.getAsJsonArray("patrol_grades")) {
                JsonObject grade = g.getAsJsonObject();
                JsonArray classes = new JsonArray();
                for (JsonElement p : places(grade, type)) {
                    JsonObject place = p.getAsJsonObject();
                    JsonObject rec = record(r.store(), type, date, timeid, place);
                    JsonObject c = new JsonObject();
                    c.addProperty("classid", s(place, "classid"));
                    c.addProperty("classname", s(place, "classname"));
                    c.addProperty("type", s(place, "type"));
                    c.addProperty("patrol_state", rec == null ? "未巡查" : "已巡查");
                    c.addProperty("patrol_id", rec == null ? "" : s(rec, "id"));
                    c.add("patrol_image", rec == null ? new JsonArray() : rec.getAsJsonArray("images"));
                    c.add("teacherlist", teachers(place, rec));
                    classes.add(c);
                }
                JsonObject out = new JsonObject();
                out.addProperty("gradeid", s(grade, "gradeid"));
                out.addProperty("gradename", s(grade, "gradename"));
                out.add("classlist", classes);
                grades.add(out);
            }
            JsonObject o = Json.ok();
            o.add("gradelist", grades);
            return o;
        });
        ops.put("patrol_set_state", r -> {
            JsonObject user = r.user();
            String type = r.str("type", 5);
            String date = r.str("date", 1);
            int timeid = r.num("timeid", 2);
            JsonObject place = place(r.store(), type, r.str("classid", 3), r.str("officetype", 4));
            if (place == null) {
                throw new Fail("巡查地点不存在");
            }
            List<String> ids = r.list("teacherids", 6);
            List<String> contents = r.list("contents", 7);
            List<String> states = r.list("states", 8);
            if (ids.isEmpty() || ids.size() != states.size() || !states.stream().allMatch(st -> st.matches("正常|异常|优异"))) {
                throw new Fail("请选择巡查状态");
            }
            JsonObject rec = record(r.store(), type, date, timeid, place);
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("id", String.valueOf(r.store().nextId()));
                rec.addProperty("type", type);
                rec.addProperty("date", date);
                rec.addProperty("timeid", timeid);
                rec.addProperty("classid", s(place, "classid"));
                rec.addProperty("officetype", s(place, "type"));
                rec.add("images", new JsonArray());
                rec.add("teachers", new JsonObject());
                r.store().data.getAsJsonArray("patrol_records").add(rec);
            }
            rec.addProperty("patrol_user", user.get("name").getAsString());
            rec.addProperty("adddate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            for (int i = 0; i < ids.size(); i++) {
                JsonObject t = new JsonObject();
                t.addProperty("state", states.get(i));
                t.addProperty("content", i < contents.size() ? contents.get(i) : "");
                rec.getAsJsonObject("teachers").add(ids.get(i), t);
            }
            String zip = r.str("image_file", 10);
            if (!zip.isEmpty()) {
                for (String url : r.store().saveZip(zip).values()) {
                    rec.getAsJsonArray("images").add(url);
                }
            }
            return Json.ok();
        });
        ops.put("patrol_record_detail", r -> {
            JsonObject user = r.user();
            String type = r.str("type", 4);
            JsonObject place = place(r.store(), type, r.str("classid", 2), r.str("officetype", 3));
            if (place == null) {
                throw new Fail("巡查地点不存在");
            }
            JsonObject rec = record(r.store(), type, r.str("date", 1), r.num("timeid", 5), place);
            JsonArray list = teachers(place, rec);
            for (JsonElement t : list) {
                t.getAsJsonObject().addProperty("patrol_user",
                        rec == null ? user.get("name").getAsString() : s(rec, "patrol_user"));
            }
            JsonObject o = Json.ok();
            o.add("images", rec == null ? new JsonArray() : rec.getAsJsonArray("images"));
            o.add("record", list);
            return o;
        });
        ops.put("patrol_remove_image", r -> {
            r.user();
            for (JsonElement e : r.store().data.getAsJsonArray("patrol_records")) {
                JsonObject rec = e.getAsJsonObject();
                if (s(rec, "id").equals(r.str("id", 1))
                        && rec.getAsJsonArray("images").remove(new com.google.gson.JsonPrimitive(r.str("image", 2)))) {
                    return Json.ok();
                }
            }
            throw new Fail("图片不存在");
        });
        ops.put("patrol_record_list", r -> {
            r.user();
            String date = r.str("date", 1);
            String state = r.str("state", 2);
            int timeid = r.num("timeid", 3);
            String type = r.str("type", 4);
            JsonArray all = new JsonArray();
            JsonArray records = r.store().data.getAsJsonArray("patrol_records");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject rec = records.get(i).getAsJsonObject();
                if (!date.isEmpty() && !s(rec, "date").equals(date) || timeid != 0 && rec.get("timeid").getAsInt() != timeid
                        || !type.isEmpty() && !s(rec, "type").equals(type)) {
                    continue;
                }
                JsonObject place = place(r.store(), s(rec, "type"), s(rec, "classid"), s(rec, "officetype"));
                for (Map.Entry<String, JsonElement> t : rec.getAsJsonObject("teachers").entrySet()) {
                    JsonObject ts = t.getValue().getAsJsonObject();
                    if (!state.isEmpty() && !s(ts, "state").equals(state)) {
                        continue;
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("teacherid", t.getKey());
                    d.addProperty("teachername", teacherName(place, t.getKey()));
                    d.addProperty("state", s(ts, "state"));
                    d.addProperty("content", s(ts, "content"));
                    d.add("image", rec.getAsJsonArray("images"));
                    d.addProperty("officetype", s(rec, "officetype"));
                    d.addProperty("officename", place == null ? "" : s(place, "classname"));
                    d.addProperty("patrol_user", s(rec, "patrol_user"));
                    d.addProperty("adddate", s(rec, "adddate"));
                    d.addProperty("timeid", String.valueOf(rec.get("timeid").getAsInt()));
                    d.addProperty("patrol_date", s(rec, "date"));
                    d.addProperty("patrol_type", s(rec, "type"));
                    all.add(d);
                }
            }
            JsonObject o = Json.ok();
            o.add("recordlist", Json.page(all, r.num("page", 5), r.num("size", 6)));
            return o;
        });
        ops.put("get_class_list", r -> {
            r.user();
            JsonArray grades = new JsonArray();
            for (JsonElement g : r.store().data.getAsJsonArray("patrol_grades")) {
                JsonObject grade = g.getAsJsonObject();
                JsonArray classes = new JsonArray();
                for (JsonElement p : grade.getAsJsonArray("classlist")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("classid", s(p.getAsJsonObject(), "classid"));
                    c.addProperty("classname", s(p.getAsJsonObject(), "classname"));
                    classes.add(c);
                }
                JsonObject out = new JsonObject();
                out.addProperty("gradeid", s(grade, "gradeid"));
                out.addProperty("gradename", s(grade, "gradename"));
                out.add("classlist", classes);
                grades.add(out);
            }
            JsonObject o = Json.ok();
            o.add("gradelist", grades);
            return o;
        });
    }

    /** The classes ("tea") or rooms (any other type) of a grade. */
    private static JsonArray places(JsonObject grade, String type) {
        return grade.getAsJsonArray("tea".equals(type) ? "classlist" : "roomlist");
    }

    private static JsonObject place(Store store, String type, String classid, String officetype) {
        for (JsonElement g : store.data.getAsJsonArray("patrol_grades")) {
            for (JsonElement p : places(g.getAsJsonObject(), type)) {
                JsonObject place = p.getAsJsonObject();
                if (s(place, "classid").equals(classid) && s(place, "type").equals(officetype)) {
                    return place;
                }
            }
        }
        return null;
    }

    /** The record of this place on this date and slot, or null while it is unpatrolled. */
    private static JsonObject record(Store store, String type, String date, int timeid, JsonObject place) {
        for (JsonElement e : store.data.getAsJsonArray("patrol_records")) {
            JsonObject rec = e.getAsJsonObject();
            if (s(rec, "type").equals(type) && s(rec, "date").equals(date) && rec.get("timeid").getAsInt() == timeid
                    && s(rec, "classid").equals(s(place, "classid")) && s(rec, "officetype").equals(s(place, "type"))) {
                return rec;
            }
        }
        return null;
    }

    /** The place's teachers with their state in the record (未巡查 when none). */
    private static JsonArray teachers(JsonObject place, JsonObject rec) {
        JsonArray out = new JsonArray();
        for (JsonElement e : place.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonObject ts = rec == null ? null : rec.getAsJsonObject("teachers").getAsJsonObject(s(t, "teacherid"));
            t.addProperty("state", ts == null ? "未巡查" : s(ts, "state"));
            t.addProperty("content", ts == null ? "" : s(ts, "content"));
            out.add(t);
        }
        return out;
    }

    private static String teacherName(JsonObject place, String id) {
        if (place != null) {
            for (JsonElement e : place.getAsJsonArray("teachers")) {
                if (s(e.getAsJsonObject(), "teacherid").equals(id)) {
                    return s(e.getAsJsonObject(), "teachername");
                }
            }
        }
        return "";
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
