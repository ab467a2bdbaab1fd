/* Part of the stand-in for the school's SOAP server (Service2.svc): duty checks (德育活动) with the leader's
   review, and class scoring (德育考评) with photos. State in seed.json under moralDuty, moralChecks,
   pxjjItems, pxjjGrades, pxjjScores. Dates are "yyyy/MM/dd" both ways. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MoralOps {
    /** Duty slots by the type the app sends: 0 代班领导, 1 值班行政1, 2 值班行政2. */
    static final String[] SLOTS = {"代班领导", "值班行政1", "值班行政2"};
    static final String UNCHECKED = "未检查", SUBMITTED = "已检查待审核", REVIEWED = "已审核";

    private MoralOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("get_MoralCheck_Plane", MoralOps::plane);
        ops.put("get_MoralCheck_bydate", MoralOps::byDate);
        ops.put("add_MoralCheck", MoralOps::addCheck);
        ops.put("get_MoralCheck_list", MoralOps::list);
        ops.put("set_MoralCheck_state", MoralOps::review);
        ops.put("getnoticenum:administrationcheck", r -> {
            JsonObject u = r.user();
            if (!"true".equals(right(u, "moralCheckLeader"))) {
                return 0;
            }
            int mark = AccountOps.readMark(u, "administrationcheck"), n = 0;
            for (JsonElement e : checks(r)) {
                JsonObject c = e.getAsJsonObject();
                n += SUBMITTED.equals(c.get("state").getAsString()) && c.has("mark") && c.get("mark").getAsInt() > mark ? 1 : 0;
            }
            return n;
        });
        ops.put("get_pxjjmoral_table", r -> {
            r.user();
            date(r.str("date", 1));
            JsonObject o = Json.ok();
            o.add("pxjjmoral_table", r.store().data.getAsJsonArray("pxjjItems").deepCopy());
            return o;
        });
        ops.put("get_pxjjmoral_class", MoralOps::classes);
        ops.put("add_pxjjmoral", MoralOps::score);
    }

    // ---- duty checks ----

    private static Object plane(Req r) throws Fail {
        r.user();
        int type = r.num("type", 1);
        LocalDate from = day(r.str("startdate", 2)), to = day(r.str("enddate", 3));
        JsonArray out = new JsonArray();
        JsonArray days = type < 0 || type >= SLOTS.length ? new JsonArray()
                : duty(r).getAsJsonObject("weekdays").getAsJsonArray(String.valueOf(type));
        for (LocalDate d = from; !d.isAfter(to) && out.size() < 62; d = d.plusDays(1)) {
            JsonObject c = check(r, text(d), type);
            if (c != null || days.contains(new JsonPrimitive(d.getDayOfWeek().getValue()))) {
                JsonObject o = new JsonObject();
                o.addProperty("date", text(d));
                o.addProperty("ischeck", c == null ? UNCHECKED : c.get("state").getAsString());
                out.add(o);
            }
        }
        JsonObject o = Json.ok();
        o.add("MoralCheck_Plane", out);
        return o;
    }

    /** The sheet of a day for one slot; the leader's slot (0) sees every slot's periods. */
    private static Object byDate(Req r) throws Fail {
        r.user();
        String date = date(r.str("moral_date", 1));
        int type = r.num("type", 2);
        JsonArray out = new JsonArray();
        for (JsonElement g : duty(r).getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            int slot = group.get("slot").getAsInt();
            if (type != 0 && slot != type) {
                continue;
            }
            JsonObject c = check(r, date, slot);
            JsonObject notes = c == null ? new JsonObject() : c.getAsJsonObject("notes");
            JsonObject mo = new JsonObject();
            mo.addProperty("time", group.get("time").getAsString());
            mo.addProperty("id", group.get("id").getAsString());
            mo.addProperty("content", c == null ? "" : c.get("suggestion").getAsString());
            JsonArray items = new JsonArray();
            for (JsonElement i : group.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject(), note = notes.getAsJsonObject(item.get("id").getAsString());
                JsonObject b = new JsonObject();
                b.addProperty("title", item.get("title").getAsString());
                b.addProperty("id", item.get("id").getAsString());
                b.addProperty("content", note == null ? "" : note.get("content").getAsString());
                b.addProperty("state", note == null ? UNCHECKED : "已检查");
                b.addProperty("username", note == null ? "" : note.get("username").getAsString());
                b.addProperty("usertype", SLOTS[slot]);
                items.add(b);
            }
            mo.add("MoralCheck_content", items);
            out.add(mo);
        }
        JsonObject o = Json.ok();
        o.add("MoralCheck_time", out);
        return o;
    }

    private static Object addCheck(Req r) throws Fail {
        JsonObject u = r.user();
        String date = date(r.str("moral_date", 2)), id = r.str("id", 4), content = r.str("content", 5).trim();
        int slot = -1;
        for (JsonElement g : duty(r).getAsJsonArray("groups")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(id)) {
                    slot = g.getAsJsonObject().get("slot").getAsInt();
                }
            }
        }
        if (slot < 0) {
            throw new Fail("检查项目不存在");
        }
        int own = Arrays.asList(SLOTS).indexOf(right(u, "moralCheckRight"));
        if (own < 0 || own != 0 && own != slot) {
            throw new Fail("不是您的值班项目");
        }
        if (content.isEmpty()) {
            throw new Fail("请填写详情");
        }
        synchronized (r.store()) {
            JsonObject c = check(r, date, slot);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", String.valueOf(r.store().nextId()));
                c.addProperty("date", date);
                c.addProperty("slot", slot);
                c.addProperty("state", UNCHECKED);
                c.addProperty("suggestion", "");
                c.add("notes", new JsonObject());
                checks(r).add(c);
            }
            if (REVIEWED.equals(c.get("state").getAsString())) {
                throw new Fail("该日已审核，不能修改");
            }
            JsonObject note = new JsonObject();
            note.addProperty("content", content);
            note.addProperty("username", u.get("name").getAsString());
            c.getAsJsonObject("notes").add(id, note);
            if (UNCHECKED.equals(c.get("state").getAsString())) {
                c.addProperty("mark", r.store().nextId());
            }
            c.addProperty("state", SUBMITTED);
            c.addProperty("adddate", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date()));
        }
        return Json.ok();
    }

    /** Submitted days, newest first, within the range when one is given. */
    private static Object list(Req r) throws Fail {
        r.user();
        String from = r.str("startdate", 1).trim(), to = r.str("enddate", 2).trim();
        from = from.isEmpty() ? "" : date(from);
        to = to.isEmpty() ? "9999/99/99" : date(to);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : checks(r)) {
            JsonObject c = e.getAsJsonObject();
            String d = c.get("date").getAsString();
            if (!UNCHECKED.equals(c.get("state").getAsString()) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                found.add(c);
            }
        }
        found.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        JsonArray all = new JsonArray();
        for (JsonObject c : found) {
            JsonObject b = new JsonObject();
            b.addProperty("id", c.get("id").getAsString());
            b.addProperty("date", c.get("date").getAsString());
            b.addProperty("adddate", c.get("adddate").getAsString());
            b.addProperty("issh", REVIEWED.equals(c.get("state").getAsString()) ? REVIEWED : "未审核");
            b.addProperty("suggestion", c.get("suggestion").getAsString());
            all.add(b);
        }
        JsonObject o = Json.ok();
        o.add("MoralCheck_list", Json.page(all, r.num("page", 4), r.num("size", 5)));
        return o;
    }

    private static Object review(Req r) throws Fail {
        if (!"true".equals(right(r.user(), "moralCheckLeader"))) {
            throw new Fail("没有权限！");
        }
        String id = r.str("id", 1).trim();
        for (JsonElement e : checks(r)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(id)) {
                if (r.num("state", 2) == 1) {
                    c.addProperty("state", REVIEWED);
                }
                c.addProperty("suggestion", r.str("suggestion", 3).trim());
                return Json.ok();
            }
        }
        throw new Fail("记录不存在");
    }

    // ---- class scoring ----

    private static Object classes(Req r) throws Fail {
        r.user();
        String date = date(r.str("date", 1)), checkid = r.str("checkid", 2).trim();
        JsonArray grades = r.store().data.getAsJsonArray("pxjjGrades").deepCopy();
        for (JsonElement g : grades) {
            for (JsonElement k : g.getAsJsonObject().getAsJsonArray("classlist")) {
                JsonObject cl = k.getAsJsonObject(), s = scoreOf(r, date, checkid, cl.get("classid").getAsString());
                cl.addProperty("ischeck", s == null ? "false" : "true");
                if (s != null) {
                    for (String key : new String[]{"score", "addtime", "adduserheadpic", "addusername", "content"}) {
                        cl.add(key, s.get(key));
                    }
                    cl.add("image", s.get("image").deepCopy());
                } else {
                    cl.add("image", new JsonArray());
                }
            }
        }
        JsonObject o = Json.ok();
        o.add("pxjjmoral_grade", grades);
        return o;
    }

    private static Object score(Req r) throws Fail {
        JsonObject u = r.user();
        if (!"true".equals(right(u, "ispxjjmoral"))) {
            throw new Fail("没有考评权限");
        }
        String date = date(r.str("date", 1)), checkid = r.str("checkid", 2).trim();
        JsonObject item = null;
        for (JsonElement e : r.store().data.getAsJsonArray("pxjjItems")) {
            item = e.getAsJsonObject().get("checkid").getAsString().equals(checkid) ? e.getAsJsonObject() : item;
        }
        if (item == null) {
            throw new Fail("考评项目不存在");
        }
        List<String> ids = r.list("classids", 3), scores = r.list("scores", 4), contents = r.list("contents", 5),
                titles = r.list("zip_titles", 6);
        if (ids.isEmpty() || scores.size() != ids.size() || contents.size() != ids.size()) {
            throw new Fail("未选择班级");
        }
        float min = Float.parseFloat(item.get("minvalue").getAsString()), max = Float.parseFloat(item.get("maxvalue").getAsString());
        for (String s : scores) {
            float f;
            try {
                f = Float.parseFloat(s.trim());
            } catch (NumberFormatException e) {
                throw new Fail("分数错误");
            }
            if (f < min || f > max) {
                throw new Fail("分数应在" + item.get("minvalue").getAsString() + "到" + item.get("maxvalue").getAsString() + "之间");
            }
        }
        Map<String, String> urls = r.store().saveZip(r.str("zip_file", 7));
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date());
        synchronized (r.store()) {
            for (int i = 0; i < ids.size(); i++) {
                JsonObject s = scoreOf(r, date, checkid, ids.get(i).trim());
                if (s == null) {
                    s = new JsonObject();
                    s.addProperty("date", date);
                    s.addProperty("checkid", checkid);
                    s.addProperty("classid", ids.get(i).trim());
                    r.store().data.getAsJsonArray("pxjjScores").add(s);
                }
                JsonArray images = new JsonArray();
                for (String name : (i < titles.size() ? titles.get(i) : "").split(",")) {
                    if (urls.containsKey(name.trim())) {
                        images.add(urls.get(name.trim()));
                    }
                }
                s.addProperty("score", scores.get(i).trim());
                s.addProperty("content", contents.get(i).trim());
                s.addProperty("addusername", u.get("name").getAsString());
                s.addProperty("adduserheadpic", u.has("headPic") ? u.get("headPic").getAsString() : "");
                s.addProperty("addtime", now);
                s.add("image", images);
            }
        }
        return Json.ok();
    }

    // ---- helpers ----

    private static JsonObject duty(Req r) {
        return r.store().data.getAsJsonObject("moralDuty");
    }

    private static JsonArray checks(Req r) {
        return r.store().data.getAsJsonArray("moralChecks");
    }

    private static JsonObject check(Req r, String date, int slot) {
        for (JsonElement e : checks(r)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("date").getAsString().equals(date) && c.get("slot").getAsInt() == slot) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject scoreOf(Req r, String date, String checkid, String classid) {
        for (JsonElement e : r.store().data.getAsJsonArray("pxjjScores")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("date").getAsString().equals(date) && s.get("checkid").getAsString().equals(checkid)
                    && s.get("classid").getAsString().equals(classid)) {
                return s;
            }
        }
        return null;
    }

    private static String right(JsonObject user, String key) {
        JsonObject rights = user.getAsJsonObject("rights");
        return rights == null || !rights.has(key) ? "" : rights.get(key).getAsString();
    }

    /** A day given as year, month and day in any separators (2026/3/5, 2026-03-05). */
    private static LocalDate day(String s) throws Fail {
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(s);
        try {
            if (m.find()) {
                return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            }
        } catch (java.time.DateTimeException ignored) {
            // falls through to the refusal
        }
        throw new Fail("日期错误");
    }

    private static String date(String s) throws Fail {
        return text(day(s));
    }

    private static String text(LocalDate d) {
        return String.format(Locale.US, "%04d/%02d/%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }
}
