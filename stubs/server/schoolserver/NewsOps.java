/* Part of the stand-in for the school's SOAP server (Service2.svc): news columns, news items and their pages,
   comments, news management, news upload with photos, and announcements (column 0208). */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class NewsOps {
    private NewsOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("getmenu", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : news(r).getAsJsonArray("columns")) {
                if (c.getAsJsonObject().get("programa_id").getAsString().startsWith(r.str("code", 0))) {
                    out.add(c);
                }
            }
            return with("websitemenu", out);
        });
        ops.put("getadminmenu", r -> {
            JsonArray out = new JsonArray();
            if (admin(r, r.user())) {
                for (JsonElement e : news(r).getAsJsonArray("columns")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("islast", "true");
                    c.add("Websitemenu2", new JsonArray());
                    out.add(c);
                }
            }
            return with("websitemenu", out);
        });
        ops.put("getadminclassmenu", r -> with("classmenu",
                admin(r, r.user()) ? news(r).getAsJsonArray("classColumns") : new JsonArray()));
        ops.put("getnewslist", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : column(r, r.str("code", 0), r.str("search", 3), true)) {
                JsonObject o = new JsonObject();
                JsonArray photos = n.getAsJsonArray("photos");
                o.addProperty("newslist_image", photos == null || photos.size() == 0 ? "" : photos.get(0).getAsString());
                o.addProperty("newslist_head", n.get("title").getAsString());
                String text = n.get("content").getAsString();
                o.addProperty("newslist_point", text.length() > 40 ? text.substring(0, 40) + "…" : text);
                o.addProperty("newslist_time", n.get("date").getAsString());
                o.addProperty("news_info_detailed", page(r, n) + "?id=" + n.get("id").getAsString());
                o.addProperty("newsComment_size", String.valueOf(comments(r, n.get("id").getAsString()).size()));
                out.add(o);
            }
            return with("news", Json.page(out, r.num("page", 1), r.num("size", 2)));
        });
        ops.put("getAdmNews", NewsOps::adminNews);
        ops.put("getclassNews", NewsOps::adminNews);
        ops.put("installNewsStatu", r -> {
            JsonObject n = item(r, r.str("id", 1));
            if (!admin(r, r.user()) || n == null) {
                return "false";
            }
            String status = r.str("status", 2);
            if (status.equals("2")) {
                news(r).getAsJsonArray("items").remove(n);
            } else {
                n.addProperty("status", status.equals("1") ? "1" : "0");
            }
            return "true";
        });
        ops.put("getnewsrep", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : comments(r, r.str("newsid", 0))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"content", "date", "id", "ip", "name"}) {
                    o.add(k, c.get(k));
                }
                out.add(o);
            }
            return with("repinfo", Json.page(out, r.num("page", 1), r.num("size", 2)));
        });
        ops.put("sendrep", r -> {
            String content = r.str("content", 1).trim();
            if (content.isEmpty()) {
                throw new Fail("评论内容不能为空");
            }
            if (item(r, r.str("newsid", 0)) == null) {
                throw new Fail("新闻不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(r.store().nextId()));
            c.addProperty("news", r.str("newsid", 0));
            c.addProperty("content", content);
            c.addProperty("date", now());
            c.addProperty("ip", "127.0.0.1");
            c.addProperty("userid", r.str("userid", 2));
            c.addProperty("name", r.str("username", 4));
            c.addProperty("status", "0"); // shown once reviewed
            news(r).getAsJsonArray("comments").add(c);
            return Json.ok();
        });
        ops.put("add_news", NewsOps::addNews);
    }

    /** getAdmNews / getclassNews: session_key, column (a leading "*" is ignored), page, size, search. */
    private static Object adminNews(Req r) throws Fail {
        r.user();
        JsonArray out = new JsonArray();
        for (JsonObject n : column(r, r.str("id", 1).replace("*", ""), r.str("search", 4), false)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "date", "status", "title"}) {
                o.add(k, n.get(k));
            }
            o.addProperty("url", page(r, n));
            out.add(o);
        }
        return with("Newsdata", Json.page(out, r.num("page", 2), r.num("size", 3)));
    }

    /** add_news: column id, session_key, content, title, zip title, user name, zip of the photos (base64). */
    private static Object addNews(Req r) throws Fail {
        JsonObject u = r.store().user(r.str("session_key", 1));
        if (u == null) {
            throw new Fail("登录已失效,请重新登录");
        }
        String column = r.str("menuid", 0);
        String title = r.str("title", 3).trim();
        if (title.isEmpty()) {
            throw new Fail("标题不能为空");
        }
        if (!columns(r).contains(column)) {
            throw new Fail("栏目不存在");
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(r.store().nextId()));
        n.addProperty("column", column);
        n.addProperty("title", title);
        n.addProperty("content", r.str("content", 2));
        n.addProperty("date", now());
        n.addProperty("status", "0");
        n.addProperty("author", r.str("username", 5));
        n.addProperty("pictures", r.str("pictures", 4));
        JsonArray photos = new JsonArray();
        for (String url : r.store().saveZip(r.str("filecontext", 6)).values()) {
            photos.add(url);
        }
        n.add("photos", photos);
        news(r).getAsJsonArray("items").add(n);
        return Json.ok();
    }

    private static JsonObject news(Req r) {
        return r.store().data.getAsJsonObject("news");
    }

    private static JsonObject with(String key, JsonArray list) {
        JsonObject o = Json.ok();
        o.add(key, list);
        return o;
    }

    private static boolean admin(Req r, JsonObject user) {
        return news(r).getAsJsonArray("admins").contains(user.get("username"));
    }

    /** The ids of every school and class column. */
    private static Set<String> columns(Req r) {
        Set<String> ids = new HashSet<>();
        for (JsonElement c : news(r).getAsJsonArray("columns")) {
            ids.add(c.getAsJsonObject().get("programa_id").getAsString());
        }
        for (JsonElement g : news(r).getAsJsonArray("classColumns")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classinfo")) {
                for (JsonElement m : c.getAsJsonObject().getAsJsonArray("classsitemenu")) {
                    ids.add(m.getAsJsonObject().get("menuid").getAsString());
                }
            }
        }
        return ids;
    }

    /** A column's items, newest first; only published ones when {@code published}. */
    private static List<JsonObject> column(Req r, String column, String search, boolean published) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray items = news(r).getAsJsonArray("items");
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject n = items.get(i).getAsJsonObject();
            if (n.get("column").getAsString().equals(column) && n.get("title").getAsString().contains(search)
                    && (!published || n.get("status").getAsString().equals("1"))) {
                out.add(n);
            }
        }
        return out;
    }

    private static JsonObject item(Req r, String id) {
        for (JsonElement e : news(r).getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A news item's reviewed comments, newest first. */
    private static List<JsonObject> comments(Req r, String newsId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = news(r).getAsJsonArray("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("news").getAsString().equals(newsId) && c.get("status").getAsString().equals("1")) {
                out.add(c);
            }
        }
        return out;
    }

    /** The URL of the item's page, made on first use. */
    private static String page(Req r, JsonObject n) {
        if (!n.has("page")) {
            StringBuilder html = new StringBuilder("<h1>" + SchoolServer.escape(n.get("title").getAsString()) + "</h1><p>"
                    + n.get("date").getAsString() + "</p><p>" + SchoolServer.escape(n.get("content").getAsString()) + "</p>");
            if (n.has("photos")) {
                for (JsonElement p : n.getAsJsonArray("photos")) {
                    html.append("<p><img src=\"").append(p.getAsString()).append("\" width=\"100%\"></p>");
                }
            }
            n.addProperty("page", r.store().page(n.get("title").getAsString(), html.toString()));
        }
        return n.get("page").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
