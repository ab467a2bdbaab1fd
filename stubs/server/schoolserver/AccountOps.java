/* Part of the stand-in for the school's SOAP server (Service2.svc): log in/out, passwords, phone, rights, terms,
   notice badges and the avatar. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountOps {
    /** The getnoticenum types; each count comes from the Op registered as "getnoticenum:" + type (0 unless another Ops class registers its own). */
    static final String[] NOTICE_TYPES = {"private_notice", "administrationcheck", "maintain"};
    static final String[] RIGHTS = {"safeCheckRight", "safeReportadmin", "ispatroltea", "ispatrolroom", "ispxjjmoral",
            "isqjadmin", "moralCheckRight", "moralCheckLeader"};
    private static final Random RANDOM = new Random();

    private AccountOps() {
    }

    static void register(Map<String, Op> ops) {
        for (String type : NOTICE_TYPES) {
            ops.put("getnoticenum:" + type, r -> 0);
        }
        ops.put("login", AccountOps::login);
        ops.put("logout", r -> {
            r.user().remove("session_key");
            return Json.ok();
        });
        ops.put("reset_password_vcode", AccountOps::vcode);
        ops.put("reset_password_password", r -> {
            JsonObject u = r.store().find("id", r.str("userid", 0));
            if (u == null || !u.has("vcode")) {
                throw new Fail("请先获取验证码");
            }
            setPassword(u, r.str("password", 1));
            u.remove("vcode");
            return Json.ok();
        });
        ops.put("update_password", r -> {
            JsonObject u = r.user();
            if (!u.get("password").getAsString().equals(r.str("oldpassword", 1))) {
                throw new Fail("原密码错误");
            }
            setPassword(u, r.str("newpassword", 2));
            return Json.ok();
        });
        ops.put("get_Mobile", r -> {
            JsonObject o = Json.ok();
            o.addProperty("mobile", text(r.user(), "phone"));
            return o;
        });
        ops.put("set_Mobile", r -> {
            JsonObject u = r.user();
            String mobile = r.str("mobile", 1).trim();
            if (mobile.isEmpty()) {
                throw new Fail("请输入手机号码");
            }
            u.addProperty("phone", mobile);
            return Json.ok();
        });
        ops.put("get_user_right", r -> {
            JsonObject rights = r.user().getAsJsonObject("rights");
            JsonObject o = Json.ok();
            for (String k : RIGHTS) {
                o.addProperty(k, rights == null ? "" : text(rights, k));
            }
            return o;
        });
        ops.put("gettermlistnew", r -> {
            r.user();
            JsonObject o = Json.ok();
            o.add("term", r.store().data.getAsJsonArray("terms").deepCopy());
            return o;
        });
        ops.put("getnoticenum", r -> {
            r.user();
            JsonArray notices = new JsonArray();
            for (String type : NOTICE_TYPES) {
                JsonObject n = new JsonObject();
                n.addProperty("type", type);
                n.addProperty("typenum", String.valueOf(ops.get("getnoticenum:" + type).call(r)));
                notices.add(n);
            }
            JsonObject o = Json.ok();
            o.add("notices", notices);
            return o;
        });
        ops.put("readnotice", r -> {
            JsonObject u = r.user();
            if (!u.has("read")) {
                u.add("read", new JsonObject());
            }
            u.getAsJsonObject("read").addProperty(r.str("type", 1), r.store().nextId());
            Op hook = ops.get("readnotice:" + r.str("type", 1));
            return hook == null ? Json.ok() : hook.call(r);
        });
        ops.put("addphoto", r -> {
            JsonObject u = r.user();
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.str("image", 1).trim());
            } catch (IllegalArgumentException e) {
                throw new Fail("图片数据错误");
            }
            if (image.length == 0) {
                throw new Fail("图片数据错误");
            }
            String name = r.str("filename", 2).trim();
            String url = r.store().saveFile(name.isEmpty() ? "head.jpg" : name, image);
            u.addProperty("headPic", url);
            JsonObject o = Json.ok();
            o.addProperty("headpic", url);
            return o;
        });
    }

    /** The store id (from nextId) at which this user last read notices of this type; 0 if never. */
    static int readMark(JsonObject user, String type) {
        JsonObject read = user.getAsJsonObject("read");
        return read == null || !read.has(type) ? 0 : read.get(type).getAsInt();
    }

    private static Object login(Req r) throws Fail {
        JsonObject u = r.store().userByName(r.str("username", 0).trim());
        if (u == null || !u.get("password").getAsString().equals(r.str("password", 1))) {
            throw new Fail("用户名或密码错误");
        }
        if (!u.get("role").getAsString().equals(r.str("role_id", 2))) {
            throw new Fail("1".equals(u.get("role").getAsString()) ? "该账号是学生账号,请选择学生登录" : "该账号是教师账号,请选择教师登录");
        }
        if (!u.has("session_key")) {
            u.addProperty("session_key", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"name", "username", "id", "headPic", "fxid"}) {
            info.addProperty(k, text(u, k));
        }
        if (text(u, "headPic").isEmpty()) {
            info.remove("headPic"); // no head picture: the app shows its placeholder for a missing one
        }
        JsonObject o = Json.ok();
        o.add("session_key", u.get("session_key"));
        o.add("userinfo", info);
        return o;
    }

    private static Object vcode(Req r) throws Fail {
        String phone = r.str("phone", 0).trim();
        String role = "stu".equals(r.str("type", 1)) ? "1" : "2";
        for (JsonElement e : r.store().data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (phone.equals(text(u, "phone")) && role.equals(text(u, "role"))) {
                String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                u.addProperty("vcode", code);
                JsonObject o = Json.ok();
                o.addProperty("Verification_Code", code);
                o.addProperty("login_name", text(u, "username"));
                o.addProperty("userid", text(u, "id"));
                return o;
            }
        }
        throw new Fail("该手机号未绑定账号");
    }

    private static void setPassword(JsonObject u, String password) throws Fail {
        if (password.isEmpty()) {
            throw new Fail("密码不能为空");
        }
        u.addProperty("password", password);
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
