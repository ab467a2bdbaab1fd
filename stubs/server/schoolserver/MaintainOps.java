/* Part of the stand-in for the school's SOAP server (Service2.svc): repair requests (categories, a user's
   requests by deal state, the reviewer's waiting count, the maintain badge) and leave requests (types, approvers,
   the approver's waiting count). */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Seed key "maintain": {reviewer (user id), classes [{id, name}], requests [{id, user, classid, content, date,
 * dealstate "0" waiting for review | "1" dealt with}], leavetypes [{typeid, typename}], approvers [user ids],
 * leaves [{id, user, typeid, approver, startdate, enddate, reason, date, state "0" waiting}]}.
 */
final class MaintainOps {
    private MaintainOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("getMaintainclass", r -> {
            r.user();
            JsonObject o = Json.ok();
            o.add("maintainclass", part(r).getAsJsonArray("classes").deepCopy());
            return o;
        });
        ops.put("add_maintain", MaintainOps::addMaintain);
        ops.put("get_Maintain_user", MaintainOps::maintainList);
        ops.put("get_maintain_review_count", r -> count(String.valueOf(maintainWaiting(r))));
        ops.put("getnoticenum:maintain", MaintainOps::maintainWaiting);
        ops.put("attendance_type", r -> {
            r.user();
            JsonObject o = Json.ok();
            o.add("kqtype", part(r).getAsJsonArray("leavetypes").deepCopy());
            return o;
        });
        ops.put("attendance_approve", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonElement id : part(r).getAsJsonArray("approvers")) {
                JsonObject a = new JsonObject();
                a.addProperty("user_id", id.getAsString());
                a.addProperty("user_name", r.store().find("id", id.getAsString()).get("name").getAsString());
                out.add(a);
            }
            JsonObject o = Json.ok();
            o.add("approve", out);
            return o;
        });
        ops.put("add_attendance", MaintainOps::addLeave);
        ops.put("get_attendance_review_count", r -> {
            String me = id(r.user());
            int n = 0;
            for (JsonElement e : part(r).getAsJsonArray("leaves")) {
                JsonObject l = e.getAsJsonObject();
                n += me.equals(l.get("approver").getAsString()) && "0".equals(l.get("state").getAsString()) ? 1 : 0;
            }
            return count(String.valueOf(n));
        });
    }

    /** session_key, classid, content. */
    private static Object addMaintain(Req r) throws Fail {
        JsonObject u = r.user();
        String classid = r.str("classid", 1).trim();
        String content = r.str("content", 2).trim();
        if (find(part(r).getAsJsonArray("classes"), "id", classid) == null) {
            throw new Fail("请选择报修类别");
        }
        if (content.isEmpty()) {
            throw new Fail("请填写报修内容");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", r.store().nextId());
        m.addProperty("user", id(u));
        m.addProperty("classid", classid);
        m.addProperty("content", content);
        m.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.addProperty("dealstate", "0");
        part(r).getAsJsonArray("requests").add(m);
        return Json.ok();
    }

    /** session_key, dealstate, page (from 0), size: the requests in that state the caller filed or reviews, newest first. */
    private static Object maintainList(Req r) throws Fail {
        String me = id(r.user());
        boolean reviewer = me.equals(part(r).get("reviewer").getAsString());
        String state = r.str("dealstate", 1);
        JsonArray all = new JsonArray();
        JsonArray requests = part(r).getAsJsonArray("requests");
        for (int i = requests.size() - 1; i >= 0; i--) {
            JsonObject m = requests.get(i).getAsJsonObject();
            if (!state.equals(m.get("dealstate").getAsString()) || !reviewer && !me.equals(m.get("user").getAsString())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", m.get("id"));
            item.add("classname", find(part(r).getAsJsonArray("classes"), "id", m.get("classid").getAsString()).get("name"));
            item.add("content", m.get("content"));
            item.add("date", m.get("date"));
            item.add("dealstate", m.get("dealstate"));
            item.add("username", r.store().find("id", m.get("user").getAsString()).get("name"));
            all.add(item);
        }
        JsonObject o = Json.ok();
        o.add("maintainlist", Json.page(all, r.num("page", 2), r.num("size", 3)));
        return o;
    }

    /** The repair requests waiting for review, if the caller is the reviewer; else 0. */
    private static int maintainWaiting(Req r) throws Fail {
        if (!id(r.user()).equals(part(r).get("reviewer").getAsString())) {
            return 0;
        }
        int n = 0;
        for (JsonElement e : part(r).getAsJsonArray("requests")) {
            n += "0".equals(e.getAsJsonObject().get("dealstate").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** session_key, typeid, approveid, startdate, enddate, reason. */
    private static Object addLeave(Req r) throws Fail {
        JsonObject u = r.user();
        String typeid = r.str("typeid", 1).trim();
        String approver = r.str("approveid", 2).trim();
        String start = r.str("startdate", 3).trim();
        String end = r.str("enddate", 4).trim();
        if (find(part(r).getAsJsonArray("leavetypes"), "typeid", typeid) == null) {
            throw new Fail("请选择请假类型");
        }
        boolean known = false;
        for (JsonElement id : part(r).getAsJsonArray("approvers")) {
            known |= id.getAsString().equals(approver);
        }
        if (!known) {
            throw new Fail("请选择审批人");
        }
        if (start.isEmpty() || end.isEmpty() || start.compareTo(end) > 0) {
            throw new Fail("请选择正确的请假日期");
        }
        JsonObject l = new JsonObject();
        l.addProperty("id", r.store().nextId());
        l.addProperty("user", id(u));
        l.addProperty("typeid", typeid);
        l.addProperty("approver", approver);
        l.addProperty("startdate", start);
        l.addProperty("enddate", end);
        l.addProperty("reason", r.str("reason", 5).trim());
        l.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        l.addProperty("state", "0");
        part(r).getAsJsonArray("leaves").add(l);
        return Json.ok();
    }

    private static JsonObject count(String n) {
        JsonObject o = Json.ok();
        o.addProperty("count", n);
        return o;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject part(Req r) {
        return r.store().data.getAsJsonObject("maintain");
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }
}
