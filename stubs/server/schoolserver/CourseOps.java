package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the course choice operations: elective courses for students, teacher courses for
 * teachers. State: seed key "courses" with "electiveWeeks"/"elective" and "teacherWeeks"/"teacher".
 * A course holds its week (id for elective, name for teacher), capacity "sum_count", "open"
 * ("false" while choice has not started) and "students" (usernames who chose it).
 */
final class CourseOps {
    private CourseOps() {
    }

    static void register(Map<String, Op> ops) {
        for (String kind : new String[]{"elective", "teacher"}) {
            ops.put("get_" + kind + "_course_weak", r -> {
                r.user();
                JsonObject res = Json.ok();
                res.add("term", courses(r).get(kind + "Weeks"));
                return res;
            });
            ops.put("get_" + kind + "_course", r -> {
                JsonObject user = r.user();
                String week = r.str("week", 1);
                JsonArray open = new JsonArray(), notStarted = new JsonArray();
                for (JsonElement e : courses(r).getAsJsonArray(kind)) {
                    JsonObject c = e.getAsJsonObject();
                    if (!c.get("week").getAsString().equals(week)) continue;
                    (c.get("open").getAsString().equals("false") ? notStarted : open).add(bean(r, c, user));
                }
                JsonObject res = Json.ok();
                res.add("course", open);
                res.add("notstartcourse", notStarted);
                return res;
            });
            ops.put("get_" + kind + "_course_by_id", r -> {
                JsonObject user = r.user();
                JsonArray one = new JsonArray();
                one.add(bean(r, course(r, kind, r.str("id", 1)), user));
                JsonObject res = Json.ok();
                res.add("course", one);
                return res;
            });
            ops.put("add_" + kind + "_course", r -> {
                JsonElement name = r.user().get("username");
                JsonObject c = course(r, kind, r.str("coursesid", 2));
                JsonArray students = c.getAsJsonArray("students");
                if (c.get("open").getAsString().equals("false")) throw new Fail("未到开放时间");
                if (students.contains(name)) throw new Fail("已选过该课程");
                if (students.size() >= c.get("sum_count").getAsInt()) throw new Fail("该课程人数已满，选课失败");
                students.add(name);
                return Json.ok();
            });
            ops.put("get_" + kind + "_my_choose", r -> {
                JsonElement name = r.user().get("username");
                JsonArray mine = new JsonArray();
                for (JsonElement e : courses(r).getAsJsonArray(kind)) {
                    JsonObject c = e.getAsJsonObject();
                    if (!c.getAsJsonArray("students").contains(name)) continue;
                    JsonObject d = new JsonObject();
                    d.add("id", c.get("coursesid"));
                    d.add("coursename", c.get("coursesname"));
                    mine.add(d);
                }
                JsonObject res = Json.ok();
                res.add("course", mine);
                return res;
            });
        }
    }

    private static JsonObject courses(Req r) {
        return r.store().data.getAsJsonObject("courses");
    }

    private static JsonObject course(Req r, String kind, String id) throws Fail {
        for (JsonElement e : courses(r).getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("coursesid").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("课程不存在");
    }

    /** The course as the app reads it, its content page made on first use. */
    private static JsonObject bean(Req r, JsonObject c, JsonObject user) {
        if (!c.has("content")) {
            c.addProperty("content", r.store().page(c.get("coursesname").getAsString(),
                    "<h3>" + c.get("coursesname").getAsString() + "</h3><p>" + c.get("intro").getAsString() + "</p>"));
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"coursesid", "coursesname", "teacher_avatar", "teacher_name", "sum_count", "grade", "address", "content"}) {
            o.add(k, c.get(k));
        }
        JsonArray students = c.getAsJsonArray("students");
        o.addProperty("student_count", String.valueOf(students.size()));
        o.addProperty("my_select", String.valueOf(students.contains(user.get("username"))));
        return o;
    }
}
