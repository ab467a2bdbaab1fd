/* Part of the stand-in for the school's SOAP server (Service2.svc): the student report operations (studies_*, saveimg). */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class ReportOps {
    private ReportOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("studies_dossier", r -> {
            r.user();
            String stu = r.str("stuid", 1), term = r.str("termid", 2);
            JsonObject o = Json.ok();
            JsonArray info = new JsonArray();
            JsonObject s = student(r, stu);
            if (s != null) {
                info.add(s);
            }
            o.add("stuinfo", info);
            JsonArray health = new JsonArray();
            for (JsonElement e : part(r).getAsJsonArray("healthitems")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                JsonObject v = health(r, stu, term, text(item, "healthitemid"));
                item.addProperty("healthvalue", v == null ? "" : text(v, "healthvalue"));
                health.add(item);
            }
            o.add("healthinfo", health);
            JsonObject courses = new JsonObject();
            for (JsonObject sc : rows(r, "scores", "stuid", stu, "termid", term)) {
                if (!courses.has(text(sc, "cousename"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("cousename", text(sc, "cousename"));
                    c.add("scores", new JsonArray());
                    courses.add(text(sc, "cousename"), c);
                }
                JsonObject exam = new JsonObject();
                exam.addProperty("examname", text(sc, "examname"));
                exam.addProperty("score", text(sc, "score"));
                courses.getAsJsonObject(text(sc, "cousename")).getAsJsonArray("scores").add(exam);
            }
            JsonArray scoreinfo = new JsonArray();
            courses.entrySet().forEach(c -> scoreinfo.add(c.getValue()));
            o.add("scoreinfo", scoreinfo);
            return o;
        });
        ops.put("studies_menu", r -> {
            String writer = "1".equals(text(r.user(), "role")) ? "stu" : "tea";
            JsonArray menus = new JsonArray();
            for (JsonObject m : rows(r, "menus", "writer", writer, null, null)) {
                menus.add(m.deepCopy());
            }
            JsonObject o = Json.ok();
            o.add("menulist", menus);
            return o;
        });
        ops.put("studies_content", r -> {
            String stu = text(r.user(), "id"), term = r.str("termid", 2);
            JsonArray menus = menus(r, r.str("pid", 1));
            for (JsonElement m : menus) {
                m.getAsJsonObject().add("contentlist", entries(r, stu, term, text(m.getAsJsonObject(), "contentid")));
            }
            JsonObject o = Json.ok();
            o.add("menulist", menus);
            return o;
        });
        ops.put("studies_teachercontent", r -> {
            String tea = text(r.user(), "id"), term = r.str("termid", 2);
            JsonArray menus = menus(r, r.str("pid", 1));
            for (JsonElement me : menus) {
                JsonObject m = me.getAsJsonObject();
                JsonArray classes = new JsonArray();
                for (JsonElement ce : part(r).getAsJsonArray("classes")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("classid", text(ce.getAsJsonObject(), "classid"));
                    c.addProperty("classname", text(ce.getAsJsonObject(), "classname"));
                    JsonArray stus = new JsonArray();
                    for (JsonObject s : rows(r, "students", "classid", text(c, "classid"), null, null)) {
                        JsonArray list = entries(r, text(s, "stuid"), term, text(m, "contentid"));
                        boolean added = false;
                        for (JsonObject row : rows(r, "contents", "stuid", text(s, "stuid"), "termid", term)) {
                            added |= text(row, "contentid").equals(text(m, "contentid")) && text(row, "userid").equals(tea);
                        }
                        stus.add(stu(s, list, added));
                    }
                    c.add("stulist", stus);
                    classes.add(c);
                }
                m.add("classlist", classes);
            }
            JsonObject o = Json.ok();
            o.add("menulist", menus);
            return o;
        });
        ops.put("studies_contentadd", r -> {
            String user = text(r.user(), "id");
            int id = r.num("id", 1);
            String content = r.str("content", 6).trim();
            if (content.isEmpty()) {
                throw new Fail("请填写内容");
            }
            JsonObject row = null;
            if (id == 0) {
                if (student(r, r.str("stu_id", 2)) == null) {
                    throw new Fail("学生不存在");
                }
                row = new JsonObject();
                row.addProperty("listid", String.valueOf(r.store().nextId()));
                row.addProperty("stuid", r.str("stu_id", 2));
                row.addProperty("termid", r.str("termid", 3));
                row.addProperty("contentid", r.str("contentid", 4));
                row.addProperty("userid", user);
                part(r).getAsJsonArray("contents").add(row);
            } else {
                for (JsonObject c : rows(r, "contents", "listid", String.valueOf(id), null, null)) {
                    row = c;
                }
                if (row == null) {
                    throw new Fail("记录不存在");
                }
                if (!text(row, "userid").equals(user)) {
                    throw new Fail("只能修改自己的记录");
                }
            }
            row.addProperty("title", r.str("title", 5));
            row.addProperty("content", content);
            row.addProperty("imagefile", r.str("imagefile", 7));
            return Json.ok();
        });
        ops.put("studies_sethealth", r -> {
            r.user();
            String stu = r.str("stuid", 1), term = r.str("termid", 2);
            List<String> ids = r.list("healthitemid", 3), values = r.list("healthvalue", 4);
            if (ids.size() != values.size()) {
                throw new Fail("数据错误");
            }
            for (int i = 0; i < ids.size(); i++) {
                JsonObject v = health(r, stu, term, ids.get(i));
                if (v == null) {
                    v = new JsonObject();
                    v.addProperty("stuid", stu);
                    v.addProperty("termid", term);
                    v.addProperty("healthitemid", ids.get(i));
                    part(r).getAsJsonArray("health").add(v);
                }
                v.addProperty("healthvalue", values.get(i));
            }
            return Json.ok();
        });
        ops.put("saveimg", r -> {
            r.user();
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.str("image_file", 1).trim());
            } catch (IllegalArgumentException e) {
                throw new Fail("图片数据错误");
            }
            if (image.length == 0) {
                throw new Fail("图片数据错误");
            }
            String ext = r.str("fileext", 2).trim();
            JsonObject o = Json.ok();
            o.addProperty("img", r.store().saveFile(r.store().nextId() + "." + (ext.isEmpty() ? "jpg" : ext), image));
            return o;
        });
        ops.put("studies_getstuvote_stulist", r -> {
            JsonObject me = r.user();
            String term = r.str("termid", 1);
            JsonArray stus = new JsonArray();
            for (JsonObject s : rows(r, "students", "classid", text(me, "classid"), null, null)) {
                if (!text(s, "stuid").equals(text(me, "id"))) {
                    stus.add(voteStu(r, text(me, "id"), s, term));
                }
            }
            JsonObject o = Json.ok();
            o.add("stulist", stus);
            return o;
        });
        ops.put("studies_getstuvote", r -> {
            JsonObject me = r.user();
            JsonObject s = student(r, r.str("stuid", 1));
            if (s == null) {
                throw new Fail("学生不存在");
            }
            JsonArray stus = new JsonArray();
            stus.add(voteStu(r, text(me, "id"), s, r.str("termid", 2)));
            JsonObject o = Json.ok();
            o.add("stulist", stus);
            return o;
        });
        ops.put("studies_setstuvote", r -> {
            String me = text(r.user(), "id"), stu = r.str("stuid", 1), term = r.str("termid", 2);
            if (student(r, stu) == null) {
                throw new Fail("学生不存在");
            }
            if (stu.equals(me)) {
                throw new Fail("不能评价自己");
            }
            JsonArray votes = part(r).getAsJsonArray("votes");
            for (int i = votes.size() - 1; i >= 0; i--) {
                JsonObject v = votes.get(i).getAsJsonObject();
                if (text(v, "voter").equals(me) && text(v, "stuid").equals(stu) && text(v, "termid").equals(term)) {
                    votes.remove(i);
                }
            }
            for (String name : r.list("tablename", 3)) {
                if (!part(r).getAsJsonArray("votetables").contains(new JsonPrimitive(name))) {
                    throw new Fail("没有这个评价项: " + name);
                }
                JsonObject v = new JsonObject();
                v.addProperty("voter", me);
                v.addProperty("stuid", stu);
                v.addProperty("termid", term);
                v.addProperty("tablename", name);
                votes.add(v);
            }
            return Json.ok();
        });
    }

    private static JsonObject part(Req r) {
        return r.store().data.getAsJsonObject("stureport");
    }

    /** The rows of part array {@code key} whose field k1 is v1 (and k2 is v2 when k2 is given). */
    private static List<JsonObject> rows(Req r, String key, String k1, String v1, String k2, String v2) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : part(r).getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, k1).equals(v1) && (k2 == null || text(o, k2).equals(v2))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject student(Req r, String stuid) {
        List<JsonObject> s = rows(r, "students", "stuid", stuid, null, null);
        return s.isEmpty() ? null : s.get(0);
    }

    private static JsonObject health(Req r, String stu, String term, String item) {
        for (JsonObject v : rows(r, "health", "stuid", stu, "termid", term)) {
            if (text(v, "healthitemid").equals(item)) {
                return v;
            }
        }
        return null;
    }

    /** The menus under pid, copied. */
    private static JsonArray menus(Req r, String pid) {
        JsonArray out = new JsonArray();
        for (JsonObject m : rows(r, "menus", "pid", pid, null, null)) {
            out.add(m.deepCopy());
        }
        return out;
    }

    /** A student's entries of one menu in one term, as the app reads them (listid, listtitle, listcontent). */
    private static JsonArray entries(Req r, String stu, String term, String contentid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows(r, "contents", "stuid", stu, "termid", term)) {
            if (text(c, "contentid").equals(contentid)) {
                JsonObject e = new JsonObject();
                e.addProperty("listid", text(c, "listid"));
                e.addProperty("listtitle", text(c, "title"));
                e.addProperty("listcontent", text(c, "content"));
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject stu(JsonObject s, JsonArray contentlist, boolean added) {
        JsonObject o = new JsonObject();
        o.addProperty("stuid", text(s, "stuid"));
        o.addProperty("stuname", text(s, "stuname"));
        o.addProperty("headpic", text(s, "stuheadpic"));
        o.addProperty("isadd", String.valueOf(added));
        o.add("contentlist", contentlist);
        return o;
    }

    /** A classmate with the votes received this term (votecount) and the items the voter ticked for him. */
    private static JsonObject voteStu(Req r, String voter, JsonObject s, String term) {
        JsonObject o = stu(s, new JsonArray(), false);
        List<JsonObject> votes = rows(r, "votes", "stuid", text(s, "stuid"), "termid", term);
        o.addProperty("votecount", String.valueOf(votes.size()));
        JsonArray table = new JsonArray();
        for (JsonElement t : part(r).getAsJsonArray("votetables")) {
            boolean mine = false;
            for (JsonObject v : votes) {
                mine |= text(v, "voter").equals(voter) && text(v, "tablename").equals(t.getAsString());
            }
            JsonObject item = new JsonObject();
            item.addProperty("tablename", t.getAsString());
            item.addProperty("isselect", String.valueOf(mine));
            table.add(item);
        }
        o.add("tablelist", table);
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
