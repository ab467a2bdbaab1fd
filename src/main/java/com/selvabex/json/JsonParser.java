/*
 * Converts JSON reply bodies from the server into the app's bean objects and lists, and also reads
 * the "result" and "error_code" fields of a reply. Every method is static, shares no state and
 * builds new objects on each call. Each one catches JSONException and prints its stack trace. List
 * methods then return whatever they had built by that point, so a malformed body or a missing key
 * yields an empty or partial list rather than an error. Several methods strip backslashes from URL
 * and date strings before storing them.
 */
package com.selvabex.json;

import com.selvabex.app.affiche.Affiche;
import com.selvabex.app.attennew.bean.LeaveType;
import com.selvabex.app.notice.bean.NoticeDetail;
import com.selvabex.app.notice.bean.ReceiveNotice;
import com.selvabex.beans.AdminNews;
import com.selvabex.beans.NewsComment;
import com.selvabex.beans.NewsMenu;
import com.selvabex.beans.SchoolClass;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.beans.SchoolNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * An empty-string "images" value means the notice has no pictures and gives an empty list; any
     * other value is read as an array of strings. If parsing fails, the returned NoticeDetail
     * never had setImages called.
     */
    public static NoticeDetail getReceiveNoticeicon(String json){
        NoticeDetail icon=new NoticeDetail();
        List<String> iconList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.getString("images").equals("")){
                icon.setImages(iconList);
            }else {
                JSONArray array=obj.getJSONArray("images");
                for (int i=0;i<array.length();i++){
                    iconList.add(array.getString(i));
                }
                icon.setImages(iconList);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Builds one ReceiveNotice per element of "mynotice". A missing field in any element ends the
     * loop, keeping the notices already added before it.
     */
    public static List<ReceiveNotice> getReceiveNoticeList(String json) {
        List<ReceiveNotice> ReceiveNoticeList = new ArrayList<>();
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("mynotice");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                String id = job.getString("id");
                String state = job.getString("state");
                String date = job.getString("date");
                String title = job.getString("title");
                String content = job.getString("content");
                String sender = job.getString("sender");

                String images = job.getString("url");
                // Removes every backslash from the parsed value, so a string such as "img\/1.jpg"
                // becomes "img/1.jpg".
                images=images.replace("\\","");
                ReceiveNotice notice = new ReceiveNotice(id,state,date,title,content,sender,images);
                ReceiveNoticeList.add(notice);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ReceiveNoticeList;
    }

    /**
     * Pairs each "kqtype" element's typeid with its typename. A missing "kqtype" array gives an
     * empty list.
     */
    public static List<LeaveType> getLeaveTypeList(String json){
        List<LeaveType> LeaveTypeList = new ArrayList<>();
        JSONObject obj;
        try {
            obj=new JSONObject(json);
            JSONArray jsonArray=obj.getJSONArray("kqtype");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject job=jsonArray.getJSONObject(i);
                String typeid=job.getString("typeid");
                String typename=job.getString("typename");
                LeaveType type=new LeaveType(typeid,typename);
                LeaveTypeList.add(type);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return LeaveTypeList;
    }

    /**
     * Accepts three forms of success, checked in order: the whole body being exactly "true", a
     * "result" field equal to "true", or a "result" whose text before the first "|" is "true",
     * such as "true|42". Anything else gives false, including "false|42" or a body that fails to
     * parse or lacks "result". Only JSONException is caught here.
     */
    public static boolean isSuccess(String json){
        try {
            if (json.equals("true")){
                return true;
            }
            JSONObject obj=new JSONObject(json);
            String result=obj.getString("result");
            if (result.equals("true")){
                return true;
            }
            // split takes a regular expression, so the pipe must be escaped. A result with no "|"
            // yields a single piece, so results[0] is then the whole string.
            String [] results=result.split("\\|");
            if (results[0].equals("true")){
                return true;
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the "error_code" string. When the body is not JSON or has no such key, it returns a
     * fixed Chinese message saying parsing failed.
     */
    public static String getErrorCode(String json){
        try {
            JSONObject obj=new JSONObject(json);
            return obj.getString("error_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "解析失败,error_code不存在";
    }


    /**
     * Walks three nested arrays: each "classmenu" grade holds "classinfo" classes, and each class
     * holds "classsitemenu" menus. Each class is also given its grade's id and name. A grade is
     * added only after all its classes are read. A bad field anywhere inside a grade therefore
     * drops that grade and every grade after it, while earlier grades stay.
     */
    public static List<SchoolGrade> getSchoolGradeList(String json) {
        List<SchoolGrade> gradeList = new ArrayList<>();
        try{
            JSONObject object = new JSONObject(json);
            JSONArray gradeArray = object.getJSONArray("classmenu");
            for(int i=0;i<gradeArray.length();i++) {
                JSONObject gradeobj = gradeArray.getJSONObject(i);
                String gradeid = gradeobj.getString("gradeid");
                String gradename = gradeobj.getString("gradename");
                JSONArray classinfo =gradeobj.getJSONArray("classinfo");
                List<SchoolClass> classList=new ArrayList<>();
                for(int j=0;j<classinfo.length();j++) {
                    JSONObject classobj = classinfo.getJSONObject(j);
                    String classid = classobj.getString("classid");
                    String classname = classobj.getString("classname");
                    JSONArray classsitemenu = classobj.getJSONArray("classsitemenu");
                    List<NewsMenu> menuList=new ArrayList<>();
                    for(int x=0;x<classsitemenu.length();x++) {
                        JSONObject menuobj = classsitemenu.getJSONObject(x);
                        String menuid = menuobj.getString("menuid");
                        String nmenuname = menuobj.getString("nmenuname");
                        NewsMenu menu = new NewsMenu(menuid,nmenuname);
                        // Class site menus have no submenus, so each one is marked as a leaf with
                        // islast "true".
                        menu.setIslast("true");
                        menuList.add(menu);
                    }
                    SchoolClass schoolClass=new SchoolClass(classid,classname,gradeid,gradename,menuList);
                    classList.add(schoolClass);
                }
                SchoolGrade grade=new SchoolGrade(gradeid,gradename,classList);
                gradeList.add(grade);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return gradeList;
    }

    /**
     * Reads the same "news" array and keys as getSchoolNewsList. It also keeps "newsComment_size"
     * as the view count and strips backslashes from the time and the detail URL as well as the
     * image.
     */
    public static List<Affiche> getAfficheList(String json) {
        List<Affiche> AfficheList = new ArrayList<>();
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("news");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                String icon = job.getString("newslist_image");
                icon = icon.replace("\\", "");
                String title = job.getString("newslist_head");
                String summary = job.getString("newslist_point");
                String data = job.getString("newslist_time");
                data = data.replace("\\","");
                String url = job.getString("news_info_detailed");
                url = url.replace("\\","");
                String views = job.getString("newsComment_size");
                Affiche Affiche = new Affiche(icon, title, summary, data, url, views);
                AfficheList.add(Affiche);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AfficheList;
    }

    //返回一个关于新闻信息的比列
    public static List<SchoolNews> getSchoolNewsList(String json) {
        // Each item's news id comes from its detail URL rather than from a separate field.
        List<SchoolNews> newsList = new ArrayList<>();
        JSONObject obj;

        try {
            obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("news");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                String icon = job.getString("newslist_image");
                icon = icon.replace("\\", "");
                String title = job.getString("newslist_head");
                String summary = job.getString("newslist_point");
                String data = job.getString("newslist_time");
                String url = job.getString("news_info_detailed");
                SchoolNews news = new SchoolNews(icon, title, summary, data, url);
                // The id is the text between the first and second "=" of the URL, so
                // "detail?id=15" splits into "detail?id" and "15", giving "15".
                String [] urlList = url.split("=");
                news.setNews_id(urlList[1]);
                newsList.add(news);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newsList;
    }

    /**
     * Reads only the flat top level of "websitemenu" as id/name pairs. Unlike
     * getAdminNewsMenuList, it reads no islast flag and no submenus.
     */
    public static List<NewsMenu> getNewsMenuList(String json) {
        List<NewsMenu> newsMenuList = new ArrayList<>();
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("websitemenu");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                String menuid = job.getString("programa_id");
                String menuname = job.getString("programa_name");
                NewsMenu menu=new NewsMenu(menuid,menuname);
                newsMenuList.add(menu);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsMenuList;
    }

    /**
     * For a result such as "true|42", this returns "42". If the body cannot be parsed, has no
     * "result", or its result has no part after a "|" (a plain "true"), it returns "".
     */
    public static String getFavId(String json) {
        String result="";
        try {
            JSONObject obj = new JSONObject(json);
            result = obj.getString("result");
            String[] results = result.split("\\|");
            result = results.length > 1 ? results[1] : "";
            return result;
        }catch (JSONException e){
           e.printStackTrace();
        }
        return result;
    }
    /**
     * Builds one NewsComment per "repinfo" element. The JSON "id" is stored as the reply id and
     * "name" as the user name. A missing field stops the loop and keeps the comments read so far.
     */
    public static List<NewsComment> getNewsCommentList(String json) {
        List<NewsComment> newsCommentList = new ArrayList<>();
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("repinfo");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                String content = job.getString("content");
                String date = job.getString("date");
                String repid = job.getString("id");
                String ip = job.getString("ip");
                String uname = job.getString("name");
                NewsComment comment=new NewsComment(content,date,repid,ip,uname);
                newsCommentList.add(comment);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsCommentList;
    }

    /**
     * Reads "websitemenu" as two levels. Each top menu carries its own islast flag and a list of
     * child menus taken from "Websitemenu2". Children are built with a null child list.
     */
    public static List<NewsMenu> getAdminNewsMenuList(String json) {
        List<NewsMenu> newsMenuList = new ArrayList<>();
        JSONObject obj;

        try {
            obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("websitemenu");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                String menuid = job.getString("programa_id");
                String menuname = job.getString("programa_name");
                String islast = job.getString("islast");
                JSONArray menuArray;
                // A missing or non-array "Websitemenu2" is caught as any exception and replaced by
                // an empty array. A top menu without children therefore gets an empty list instead
                // of ending the whole parse.
                try{
                menuArray = job.getJSONArray("Websitemenu2");
                }catch (Exception e){
                    menuArray=new JSONArray();
                }
                List<NewsMenu> menuList=new ArrayList<>();
                for(int j=0;j<menuArray.length();j++) {
                    JSONObject object = menuArray.getJSONObject(j);
                    String menuid2 = object.getString("programa_id");
                    String menuname2 = object.getString("programa_name");
                    String islast2 = object.getString("islast");
                    NewsMenu menu = new NewsMenu(menuid2,menuname2,islast2,null);
                    menuList.add(menu);
                }
                NewsMenu menu=new NewsMenu(menuid,menuname,islast,menuList);
                newsMenuList.add(menu);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsMenuList;
    }


    /**
     * Builds one AdminNews per "Newsdata" element, with backslashes removed from the url and the
     * other fields kept as read.
     */
    public static List<AdminNews> getAdminNewsList(String json) {
        List<AdminNews> newsList = new ArrayList<>();
        JSONObject obj;

        try {
            obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("Newsdata");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                String id = job.getString("id");
                String date = job.getString("date");
                String status = job.getString("status");
                String title = job.getString("title");
                String url = job.getString("url");
                url = url.replace("\\","");
                AdminNews news = new AdminNews(id,date,status,title,url);
                newsList.add(news);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsList;
    }
}
