/*
 * Receives the SOAP body of a service reply, with one optional field per operation. Each field is
 * named after the request element plus "Response", for example login answered by loginResponse.
 * Simple XML fills only the field whose element appears in the reply and leaves the others null.
 * Code reading a result must therefore check the field that matches the request it sent. Each
 * request element in ReqBody has its counterpart here, so adding an operation means adding a field
 * to both classes.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.attend.AdminUserRes;
import com.selvabex.app.net.attend.AttendCountRes;
import com.selvabex.app.net.attend.AttendTypeRes;
import com.selvabex.app.net.choiceclass.ChoiceGetByIdRes;
import com.selvabex.app.net.choiceclass.ChoiceGetWeekRes;
import com.selvabex.app.net.maintain.BranchTypeRes;
import com.selvabex.app.net.maintain.MaintainCountRes;
import com.selvabex.app.net.maintain.MaintainListRes;
import com.selvabex.app.net.model.CallRes;
import com.selvabex.app.net.model.LogoutRes;
import com.selvabex.app.net.model.LogupRes;
import com.selvabex.app.net.model.NticeNumRes;
import com.selvabex.app.net.model.ReadNoticeRes;
import com.selvabex.app.net.model.StuMyRes;
import com.selvabex.app.net.model.TeaMyRes;
import com.selvabex.app.net.model.TeaWeekRes;
import com.selvabex.app.net.moral_patrol.MoralGetClassRes;
import com.selvabex.app.net.moral_patrol.MoralGetProRes;
import com.selvabex.app.net.notice.GetDetailRes;
import com.selvabex.app.net.notice.GetStuRes;
import com.selvabex.app.net.notice.GetTeaRes;
import com.selvabex.app.net.notice.ReadRes;
import com.selvabex.app.net.notice.StateRes;
import com.selvabex.app.net.patrol.PatrolDelPicRes;
import com.selvabex.app.net.patrol.PatrolDetailListRes;
import com.selvabex.app.net.patrol.PatrolDetailRes;
import com.selvabex.app.net.patrol.PatrolRoomRes;
import com.selvabex.app.net.patrol.PatrolStateRes;
import com.selvabex.app.net.patrol.PatrolTimeRes;
import com.selvabex.app.net.safety.CheckTypeRes;
import com.selvabex.app.net.safety.DangerCountRes;
import com.selvabex.app.net.safety.SafetyCountRes;
import com.selvabex.app.net.safety.SafetyTypeRes;
import com.selvabex.app.net.stuReport.StuReportAddRes;
import com.selvabex.app.net.stuReport.StuReportDelRes;
import com.selvabex.app.net.stuReport.StuReportGetMenuContentRes;
import com.selvabex.app.net.stuReport.StuReportGetMenuRes;
import com.selvabex.app.net.stuReport.StuReportGetMyDossierRes;
import com.selvabex.app.net.stuReport.StuReportGetStuVoteRes;
import com.selvabex.app.net.stuReport.StuReportGetVoteRes;
import com.selvabex.app.net.stuReport.StuReportHealthSetRes;
import com.selvabex.app.net.stuReport.StuReportStuGetStuListRes;
import com.selvabex.app.net.stuReport.StuReportStuSetVoteRes;
import com.selvabex.app.net.stuReport.StuReportTeaGetContentRes;
import com.selvabex.app.net.stuReport.StuReportVoteSetRes;
import com.selvabex.app.net.user.AdminRes;
import com.selvabex.app.net.user.GetClassRes;
import com.selvabex.app.net.user.GetTermRes;
import com.selvabex.app.net.user.UserGetTermListRes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name is plain Body with no soapenv prefix. Unlike ReqBody, strict is left at Simple's
 * default of true. Unless ResEnv is read in non-strict mode, Simple rejects a reply whose body
 * holds an element with no matching field here, so every operation the app calls needs its field
 * in this class.
 */
@Root(name = "Body")
public class ResBody {

    /**
     * Filled when a login reply arrives and null for any other operation. A null here after a
     * login call means the body did not contain a loginResponse element.
     */
    @Element(name = "loginResponse", required = false)
    public LogupRes loginResponse;

    /**
     * The Java name logoutRes does not match its element. To find which field a reply fills, go by
     * the annotation string logoutResponse.
     */
    @Element(name = "logoutResponse", required = false)
    public LogoutRes logoutRes;

    /**
     * Read after a get_user_right request built from ReqBody.adminReq. Every field here is marked
     * not required, so a reply without this element still parses and simply leaves it null.
     */
    @Element(name = "get_user_rightResponse", required = false)
    public AdminRes adminRes;

    /**
     * Counterpart of ReqBody.stu_my. Field names in the two classes follow no shared pattern, so
     * the pairing shows only through the element names.
     */
    @Element(name = "get_elective_my_chooseResponse", required = false)
    public StuMyRes stuMyRes;

    /**
     * Keeps the weak spelling of its request element and adds Response. Because XML names must
     * match exactly, changing the string on either side alone leaves this field null on every
     * reply.
     */
    @Element(name = "get_elective_course_weakResponse", required = false)
    public ChoiceGetWeekRes choiceGetWeekRes;

    /**
     * Answers get_elective_course_by_id. Simple builds a ChoiceGetByIdRes only when this element
     * is present in the reply body.
     */
    @Element(name = "get_elective_course_by_idResponse", required = false)
    public ChoiceGetByIdRes choiceGetByIdRes;

    /**
     * Named callResponse although the element is get_MobileResponse. The capital M must match the
     * request element used by ReqBody.callReq.
     */
    @Element(name = "get_MobileResponse", required = false)
    public CallRes callResponse;

    //获取教师教学周表
    @Element(name = "get_teacher_course_weakResponse", required = false)
    public TeaWeekRes tea_week_res;

    //获取我的教学安排
    @Element(name = "get_teacher_my_chooseResponse", required = false)
    public TeaMyRes teaMyRes;

    //管理班级列表
    @Element(name = "get_class_listResponse", required = false)
    public GetClassRes getClassRes;

    //联系人
    @Element(name = "get_contacts_stuResponse", required = false)
    public GetStuRes get_contacts_stuRes;

    //联系人
    @Element(name = "get_contacts_teaResponse", required = false)
    public GetTeaRes get_contacts_teaRes;

    //通知列表
    @Element(name = "getnoticenumResponse", required = false)
    public NticeNumRes getnoticenumResponse;

    //通知详情
    @Element(name = "get_notice_contentResponse", required = false)
    public GetDetailRes get_notice_contentRes;


    //个人档案
    @Element(name = "studies_dossierResponse", required = false)
    public StuReportGetMyDossierRes stuReportGetMyDossierRes;

    //获取我的评估
    @Element(name = "studies_menuResponse", required = false)
    public StuReportGetMenuRes stuReportGetMenuRes;
    //获取我的评估内容(学生)
    @Element(name = "studies_contentResponse", required = false)
    public StuReportGetMenuContentRes stuReportGetMenuContentRes;

    //提交我的评估 or 我的投票
    @Element(name = "studies_contentaddResponse", required = false)
    public StuReportAddRes stuReportAddRes;
    //获取我的投票
    @Element(name = "studies_getvoteResponse", required = false)
    public StuReportGetVoteRes stuReportGetVoteRes;
    //删除我的投票
    @Element(name = "studies_contentdelResponse", required = false)
    public StuReportDelRes stuReportDelRes;
    //教师获取评估内容
    @Element(name = "studies_teachercontentResponse", required = false)
    public StuReportTeaGetContentRes stuReportTeaGetContentRes;
    //提交学生投票
    @Element(name = "studies_setvoteResponse", required = false)
    public StuReportVoteSetRes stuReportVoteSetRes;
    //获取学生投票(学生列表)
    @Element(name = "studies_getstuvote_stulistResponse", required = false)
    public StuReportStuGetStuListRes stuReportStuGetStuListRes;
    //提交学生投票
    @Element(name = "studies_setstuvoteResponse", required = false)
    public StuReportStuSetVoteRes stuReportStuSetVoteRes;
    //获取对象投票
    @Element(name = "studies_getstuvoteResponse", required = false)
    public StuReportGetStuVoteRes stuReportGetStuVoteRes;
    //学生提交身体状况
    @Element(name = "studies_sethealthResponse", required = false)
    public StuReportHealthSetRes stuReportHealthSetRes;

    //教师管理安全检查类别
    @Element(name = "get_safe_checktypeResponse", required = false)
    public CheckTypeRes checkTypeRes;

    //管理安全检查类别
    @Element(name = "get_safe_safetypeResponse", required = false)
    public SafetyTypeRes safetyTypeRes;

    //安全检查数量
    @Element(name = "get_safes_checkcountResponse", required = false)
    public SafetyCountRes countSafeRes;

    //数量
    @Element(name = "get_safes_reportcountResponse", required = false)
    public DangerCountRes countRes;

    //数量
    @Element(name = "get_attendance_review_countResponse", required = false)
    public AttendCountRes get_attendance_review_countResponse;

    //维修数量
    @Element(name = "get_maintain_review_countResponse", required = false)
    public MaintainCountRes get_maintain_review_countResponse;

    //保存头像
    @Element(name = "saveimgResponse", required = false)
    public SaveImgRes saveImgRes;

    //阅读消息
    @Element(name = "readnoticeResponse", required = false)
    public ReadNoticeRes readnoticeResponse;

    //获取维修的类别树
    @Element(name = "getMaintainclassResponse", required = false)
    public BranchTypeRes getMaintainclassResponse;

    //获取维修接单人员
    @Element(name = "get_Maintain_userResponse", required = false)
    public MaintainListRes get_Maintain_userResponse;

    //获取当前学年学期
    @Element(name = "getCurrentTermResponse", required = false)
    public GetTermRes getCurrentTermResponse;

    //获取学期列表
    @Element(name = "gettermlistnewResponse", required = false)
    public UserGetTermListRes userGetTermListRes;

    //阅读通知
    @Element(name = "read_noticeResponse", required = false)
    public ReadRes read_noticeRes;

    //阅读通知状态
    @Element(name = "get_notice_readstateResponse", required = false)
    public StateRes get_notice_readstateRes;

    //获取考勤类别
    @Element(name = "attendance_typeResponse", required = false)
    public AttendTypeRes attendance_typeResponse;

    //获取考勤审核人
    @Element(name = "attendance_approveResponse", required = false)
    public AdminUserRes attendance_approveResponse;

    //获取德育ABCD班级列表
    @Element(name = "get_pxjjmoral_classResponse", required = false)
    public MoralGetClassRes moralGetClassRes;

    //获取德育ABCD表头设置
    @Element(name = "get_pxjjmoral_tableResponse", required = false)
    public MoralGetProRes moralGetProRes;

    //获取巡检班级列表
    @Element(name = "patrol_get_classResponse", required = false)
    public PatrolRoomRes patrolRoomRes;

    //获取巡检开放时间
    @Element(name = "patrol_get_timeResponse", required = false)
    public PatrolTimeRes patrolTimeRes;

    //保存巡检状态
    @Element(name = "patrol_set_stateResponse", required = false)
    public PatrolStateRes patrolStateRes;

    //获取巡检表详情
    @Element(name = "patrol_record_detailResponse", required = false)
    public PatrolDetailRes patrolDetailRes;

    //获取巡检记录列表
    @Element(name = "patrol_record_listResponse", required = false)
    public PatrolDetailListRes patrolDetailListRes;

    //删除巡检图片
    @Element(name = "patrol_remove_imageResponse", required = false)
    public PatrolDelPicRes patrolDelPicRes;

}
