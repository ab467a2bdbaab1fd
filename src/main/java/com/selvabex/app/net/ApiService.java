/*
 * Declares the SOAP operations the app calls as Retrofit methods. Every method POSTs to the same
 * relative path with an XML body, and they differ only in the SOAPAction header, which is what
 * selects the operation on the server. Each returns an unexecuted Call whose ResEnv body then
 * holds that operation's reply element. Instances come from RetrofitGenerator, which resolves the
 * path against the configured server.
 */
package com.selvabex.app.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * SOAP 接口: 每个方法发送一个 ReqEnv, 方法名后注释为 SOAP 操作名 (ReqBody 中的元素名)
 */
public interface ApiService {
    /**
     * The Java name and the operation differ here by the _api suffix; only the header and the body
     * element matter to the server.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_user_right"})
    @POST("Service2.svc")
    Call<ResEnv> get_user_right_api(@Body ReqEnv env);

    /**
     * Both headers are sent on every method: Content-Type declares the XML and its charset, and
     * SOAPAction names the operation.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/getnoticenum"})
    @POST("Service2.svc")
    Call<ResEnv> getnoticenum(@Body ReqEnv env);

    /**
     * call_phone runs the get_Mobile operation, so searching for it by Java name will not find the
     * server side.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_Mobile"})
    @POST("Service2.svc")
    Call<ResEnv> call_phone(@Body ReqEnv env);

    /**
     * Runs gettermlistnew, not an operation named after this method.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/gettermlistnew"})
    @POST("Service2.svc")
    Call<ResEnv> user_get_term_list(@Body ReqEnv env);

    /**
     * Posts readnotice, which is a different operation from read_notice used by read_notice_id
     * below; the two must not be swapped.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/readnotice"})
    @POST("Service2.svc")
    Call<ResEnv> read_notice(@Body ReqEnv env);

    /**
     * count runs get_safes_reportcount, while countSafe further down runs get_safes_checkcount.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_safes_reportcount"})
    @POST("Service2.svc")
    Call<ResEnv> count(@Body ReqEnv env);

    /**
     * checkType runs get_safe_checktype and safetyType the next one, get_safe_safetype.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_safe_checktype"})
    @POST("Service2.svc")
    Call<ResEnv> checkType(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_safe_safetype"})
    @POST("Service2.svc")
    Call<ResEnv> safetyType(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_safes_checkcount"})
    @POST("Service2.svc")
    Call<ResEnv> countSafe(@Body ReqEnv env);

    /**
     * Runs get_pxjjmoral_table, the same name as the item list field in MoralRes.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_pxjjmoral_table"})
    @POST("Service2.svc")
    Call<ResEnv> moral_get_pro(@Body ReqEnv env);

    /**
     * Runs get_pxjjmoral_class; the grade list in MoralRes is named pxjjmoral_grade, not after
     * this operation.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_pxjjmoral_class"})
    @POST("Service2.svc")
    Call<ResEnv> moral_get_class(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/patrol_get_time"})
    @POST("Service2.svc")
    Call<ResEnv> patrol_get_time(@Body ReqEnv env);

    /**
     * patrol_get_room runs the patrol_get_class operation.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/patrol_get_class"})
    @POST("Service2.svc")
    Call<ResEnv> patrol_get_room(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/patrol_set_state"})
    @POST("Service2.svc")
    Call<ResEnv> patrol_set_state(@Body ReqEnv env);

    /**
     * patrol_detail runs patrol_record_detail and patrol_detail_list runs patrol_record_list.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/patrol_record_detail"})
    @POST("Service2.svc")
    Call<ResEnv> patrol_detail(@Body ReqEnv env);

    /**
     * patrol_del_image runs patrol_remove_image.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/patrol_remove_image"})
    @POST("Service2.svc")
    Call<ResEnv> patrol_del_image(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/patrol_record_list"})
    @POST("Service2.svc")
    Call<ResEnv> patrol_detail_list(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_class_list"})
    @POST("Service2.svc")
    Call<ResEnv> get_class_list(@Body ReqEnv env);

    /**
     * The operation name ends in _weak and must be matched exactly as written here.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_elective_course_weak"})
    @POST("Service2.svc")
    Call<ResEnv> choice_get_week_api(@Body ReqEnv env);

    /**
     * Runs get_elective_course_by_id.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_elective_course_by_id"})
    @POST("Service2.svc")
    Call<ResEnv> choice_get_by_id_api(@Body ReqEnv env);

    /**
     * The student's own choices come from get_elective_my_choose.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_elective_my_choose"})
    @POST("Service2.svc")
    Call<ResEnv> choice_stu_get_detail_api(@Body ReqEnv env);

    /**
     * Teacher side of the weekly list; the operation name also ends in _weak.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_teacher_course_weak"})
    @POST("Service2.svc")
    Call<ResEnv> tea_get_week_api(@Body ReqEnv env);

    /**
     * Runs get_teacher_my_choose.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_teacher_my_choose"})
    @POST("Service2.svc")
    Call<ResEnv> tea_get_detail_api(@Body ReqEnv env);

    /**
     * Each stu_report_ method runs an operation starting with studies_ instead.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_dossier"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_get_my_dossier(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_menu"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_get_menu(@Body ReqEnv env);

    /**
     * studies_content and studies_teachercontent below are separate operations on the server.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_content"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_get_menu_content(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_teachercontent"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_tea_get_content(@Body ReqEnv env);

    /**
     * The body must be a StuReportAddReq, whose root element is studies_contentadd.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_contentadd"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_add(@Body ReqEnv env);

    /**
     * Runs studies_sethealth.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_sethealth"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_health_set(@Body ReqEnv env);

    /**
     * Sends a SaveImgReq, whose root element is saveimg; the reply is the saveimgResponse element
     * mapped by SaveImgRes.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/saveimg"})
    @POST("Service2.svc")
    Call<ResEnv> save_img(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_contacts_tea"})
    @POST("Service2.svc")
    Call<ResEnv> get_contacts_tea(@Body ReqEnv env);

    /**
     * The reply is the get_contacts_stuResponse element mapped by GetStuRes.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_contacts_stu"})
    @POST("Service2.svc")
    Call<ResEnv> get_contacts_stu(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_notice_content"})
    @POST("Service2.svc")
    Call<ResEnv> get_notice_content(@Body ReqEnv env);

    /**
     * Posts read_notice, distinct from readnotice used by read_notice above.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/read_notice"})
    @POST("Service2.svc")
    Call<ResEnv> read_notice_id(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_notice_readstate"})
    @POST("Service2.svc")
    Call<ResEnv> get_notice_readstate(@Body ReqEnv env);

    /**
     * The operation name is camelCase, unlike most here, and must keep that case.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/getMaintainclass"})
    @POST("Service2.svc")
    Call<ResEnv> getMaintainclass(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_maintain_review_count"})
    @POST("Service2.svc")
    Call<ResEnv> get_maintain_review_count(@Body ReqEnv env);

    /**
     * Runs get_Maintain_user, with a capital M.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_Maintain_user"})
    @POST("Service2.svc")
    Call<ResEnv> get_Maintain_user(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/attendance_type"})
    @POST("Service2.svc")
    Call<ResEnv> attendance_type(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/attendance_approve"})
    @POST("Service2.svc")
    Call<ResEnv> attendance_approve(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/get_attendance_review_count"})
    @POST("Service2.svc")
    Call<ResEnv> get_attendance_review_count(@Body ReqEnv env);

    /**
     * The three stu_report_stu_ and stu_report_get_stu methods run studies_ operations about
     * student votes.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_getstuvote_stulist"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_stu_get_stu_list(@Body ReqEnv env);

    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_getstuvote"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_get_stu_vote(@Body ReqEnv env);

    /**
     * Runs studies_setstuvote.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8", "SOAPAction: http://tempuri.org/Service2/studies_setstuvote"})
    @POST("Service2.svc")
    Call<ResEnv> stu_report_stu_set_vote(@Body ReqEnv env);
}
