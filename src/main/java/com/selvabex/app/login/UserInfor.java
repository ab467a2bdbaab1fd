/*
 * Holds the login reply: the result, the session key, and a nested Userinfo with the user's id,
 * names, head picture and fxid. Every field has only a getter, so the object is filled by
 * deserialization and only read afterwards.
 */
package com.selvabex.app.login;

/**
 * 登录的返回
 */
public class UserInfor {
    private String result;
    private String session_key;
    private Userinfo userinfo;

    /**
     * Declared static so Gson can build it without an enclosing UserInfor instance.
     */
    public static class Userinfo {
        private String id;
        private String name;
        private String username;
        private String headPic;
        private String fxid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getFxid() {
            return fxid;
        }
    }

    public String getResult() {
        return result;
    }

    public String getSession_key() {
        return session_key;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }
}
