/*
 * Holds the reply to account requests. Each request fills only the fields it returns, and the rest
 * stay null. The callers shown test result against "true" and show error_code otherwise.
 */
package com.selvabex.app.login;

/**
 * 账号相关请求的返回: 结果, 错误信息, 头像, 电话, 验证码
 */
public class UserRes {
    private String result;
    private String error_code;
    private String headpic;
    private String mobile;
    private String userid;
    private String Verification_Code;
    private String login_name;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserid() {
        return userid;
    }

    public String getVerification_Code() {
        return Verification_Code;
    }

    public String getLogin_name() {
        return login_name;
    }
}
