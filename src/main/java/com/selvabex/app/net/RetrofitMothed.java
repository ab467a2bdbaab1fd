/*
 * Builds a SOAP envelope that carries only a readnotice element and sends it asynchronously.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.model.ReadNoticeReq;

import retrofit2.Callback;

//retrofit 调用接口封装
public class RetrofitMothed {

    //阅读通知消息
    public static void readRedNum(String type, Callback<ResEnv> callback) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        ReadNoticeReq readNoticeReq = new ReadNoticeReq();
        readNoticeReq.type = type;
        reqBody.readnotice = readNoticeReq;
        reqEnv.body = reqBody;
        // enqueue returns at once, and Retrofit later calls callback with either the ResEnv reply
        // or the failure.
        RetrofitGenerator.getApiService().read_notice(reqEnv).enqueue(callback);
    }
}
