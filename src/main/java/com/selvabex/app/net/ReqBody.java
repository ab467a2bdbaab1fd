/*
 * Holds the SOAP body of an outgoing request as one optional field per service operation, each
 * bound by Simple XML to the element name of that operation. A caller builds a ReqBody, sets the
 * field for the operation it wants and hangs it on ReqEnv.body. ReqEnv then serializes the
 * envelope, and fields left null are skipped because every element here is marked not required.
 * The reply comes back through ResBody, whose fields carry the same element names with "Response"
 * appended. Adding an operation therefore means adding a field in both classes, with matching
 * names.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.attend.AdminUserReq;
import com.selvabex.app.net.attend.AttendCountReq;
import com.selvabex.app.net.attend.AttendTypeReq;
import com.selvabex.app.net.choiceclass.ChoiceGetByIdReq;
import com.selvabex.app.net.choiceclass.ChoiceGetWeekReq;
import com.selvabex.app.net.maintain.BranchTypeReq;
import com.selvabex.app.net.maintain.MaintainCountReq;
import com.selvabex.app.net.maintain.MaintainListReq;
import com.selvabex.app.net.model.CallReq;
import com.selvabex.app.net.model.LogoutReq;
import com.selvabex.app.net.model.LogupReq;
import com.selvabex.app.net.model.NticeNumReq;
import com.selvabex.app.net.model.ReadNoticeReq;
import com.selvabex.app.net.model.StuMyReq;
import com.selvabex.app.net.model.TeaMyReq;
import com.selvabex.app.net.model.TeaWeekReq;
import com.selvabex.app.net.moral_patrol.MoralGetClassReq;
import com.selvabex.app.net.moral_patrol.MoralGetProReq;
import com.selvabex.app.net.notice.GetDetailReq;
import com.selvabex.app.net.notice.GetStuReq;
import com.selvabex.app.net.notice.GetTeaReq;
import com.selvabex.app.net.notice.ReadReq;
import com.selvabex.app.net.notice.StateReq;
import com.selvabex.app.net.patrol.PatrolDelPicReq;
import com.selvabex.app.net.patrol.PatrolDetailListReq;
import com.selvabex.app.net.patrol.PatrolDetailReq;
import com.selvabex.app.net.patrol.PatrolRoomReq;
import com.selvabex.app.net.patrol.PatrolStateReq;
import com.selvabex.app.net.patrol.PatrolTimeReq;
import com.selvabex.app.net.safety.CheckTypeReq;
import com.selvabex.app.net.safety.DangerCountReq;
import com.selvabex.app.net.safety.SafetyCountReq;
import com.selvabex.app.net.safety.SafetyTypeReq;
import com.selvabex.app.net.stuReport.StuReportAddReq;
import com.selvabex.app.net.stuReport.StuReportDelReq;
import com.selvabex.app.net.stuReport.StuReportGetMenuContentReq;
import com.selvabex.app.net.stuReport.StuReportGetMenuReq;
import com.selvabex.app.net.stuReport.StuReportGetMyDossierReq;
import com.selvabex.app.net.stuReport.StuReportGetStuVoteReq;
import com.selvabex.app.net.stuReport.StuReportGetVoteReq;
import com.selvabex.app.net.stuReport.StuReportHealthSetReq;
import com.selvabex.app.net.stuReport.StuReportStuGetStuListReq;
import com.selvabex.app.net.stuReport.StuReportStuSetVoteReq;
import com.selvabex.app.net.stuReport.StuReportTeaGetContentReq;
import com.selvabex.app.net.stuReport.StuReportVoteSetReq;
import com.selvabex.app.net.user.AdminReq;
import com.selvabex.app.net.user.GetClassReq;
import com.selvabex.app.net.user.GetTermReq;
import com.selvabex.app.net.user.UserGetTermListReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class ReqBody {

    /**
     * Element names are written exactly as the annotation strings, and XML names are
     * case-sensitive, so each string must be kept character for character. For example, setting
     * adminReq emits a get_user_right element, and its reply is read from ResBody.adminRes.
     */
    @Element(name = "get_user_right", required = false)
    public AdminReq adminReq;


    /**
     * The matching reply is read from ResBody.loginResponse, which is this element name plus the
     * "Response" suffix. Like every field here, a null value means no login element is written.
     */
    @Element(name = "login", required = false)
    public LogupReq login;

    /**
     * Pairs with ResBody.logoutRes. The Java field name differs from the element name, so when
     * searching by operation, use the annotation string rather than the field name.
     */
    @Element(name = "logout", required = false)
    public LogoutReq logoutReq;

    /**
     * The field name stu_my does not follow the operation name get_elective_my_choose. Its reply
     * lands in ResBody.stuMyRes.
     */
    @Element(name = "get_elective_my_choose", required = false)
    public StuMyReq stu_my;

    /**
     * The operation name is spelled get_elective_course_weak, and Simple writes it verbatim.
     * Renaming the Java field has no effect on the XML, but changing the string changes the
     * element the request carries.
     */
    @Element(name = "get_elective_course_weak", required = false)
    public ChoiceGetWeekReq choiceGetWeekReq;


    /**
     * If this and another field are both set, both elements are written into the one body. The
     * caller in RetrofitMothed sets a single field per request.
     */
    @Element(name = "get_elective_course_by_id", required = false)
    public ChoiceGetByIdReq choiceGetByIdReq;

    /**
     * Uses a capital M in get_Mobile, unlike the lowercase names around it. Because XML names are
     * case-sensitive, the capital must be kept. The reply comes back as get_MobileResponse in
     * ResBody.callResponse.
     */
    @Element(name = "get_Mobile", required = false)
    public CallReq callReq;

    //获取教师教学周表
    @Element(name = "get_teacher_course_weak", required = false)
    public TeaWeekReq tea_week;

    //获取我的教学安排
    @Element(name = "get_teacher_my_choose", required = false)
    public TeaMyReq tea_my;

    //管理班级列表
    @Element(name = "get_class_list", required = false)
    public GetClassReq getClassReq;

    //联系人
    @Element(name = "get_contacts_stu", required = false)
    public GetStuReq get_stu;

    //联系人
    @Element(name = "get_contacts_tea", required = false)
    public GetTeaReq get_tea;

    //通知列表
    @Element(name = "getnoticenum", required = false)
    public NticeNumReq getnoticenum;

    //通知详情
    @Element(name = "get_notice_content", required = false)
    public GetDetailReq item_detail;

    //个人档案
    @Element(name = "studies_dossier", required = false)
    public StuReportGetMyDossierReq stuReportGetMyDossierReq;

    //获取我的评估
    @Element(name = "studies_menu", required = false)
    public StuReportGetMenuReq stuReportGetMenuReq;
    //获取我的评估内容(学生)
    @Element(name = "studies_content", required = false)
    public StuReportGetMenuContentReq stuReportGetMenuContentReq;
    //提交我的评估 or 我的投票
    @Element(name = "studies_contentadd", required = false)
    public StuReportAddReq stuReportAddReq;
    //获取我的投票
    @Element(name = "studies_getvote", required = false)
    public StuReportGetVoteReq stuReportGetVoteReq;
    //删除我的投票
    @Element(name = "studies_contentdel", required = false)
    public StuReportDelReq stuReportDelReq;
    //教师获取评估内容
    @Element(name = "studies_teachercontent", required = false)
    public StuReportTeaGetContentReq stuReportTeaGetContentReq;
    //提交学生投票
    @Element(name = "studies_setvote", required = false)
    public StuReportVoteSetReq stuReportVoteSetReq;
    //获取学生投票(学生列表)
    @Element(name = "studies_getstuvote_stulist", required = false)
    public StuReportStuGetStuListReq stuReportStuGetStuListReq;
    //提交学生投票
    @Element(name = "studies_setstuvote", required = false)
    public StuReportStuSetVoteReq stuReportStuSetVoteReq;
    //获取对象投票
    @Element(name = "studies_getstuvote", required = false)
    public StuReportGetStuVoteReq stuReportGetStuVoteReq;
    //学生提交身体状况
    @Element(name = "studies_sethealth", required = false)
    public StuReportHealthSetReq stuReportHealthSetReq;

    //教师管理安全检查类别
    @Element(name = "get_safe_checktype", required = false)
    public CheckTypeReq checkTypeReq;

    //管理安全检查类别
    @Element(name = "get_safe_safetype", required = false)
    public SafetyTypeReq safetyTypeReq;

    //安全检查数量
    @Element(name = "get_safes_checkcount", required = false)
    public SafetyCountReq countSafeReq;

    //数量
    @Element(name = "get_safes_reportcount", required = false)
    public DangerCountReq countReq;

    //数量
    @Element(name = "get_attendance_review_count", required = false)
    public AttendCountReq count_atten;

    //数量
    @Element(name = "get_maintain_review_count", required = false)
    public MaintainCountReq count_maintain;

    //保存头像
    @Element(name = "saveimg", required = false)
    public SaveImgReq saveImgReq;

    //阅读通知消息
    @Element(name = "readnotice", required = false)
    public ReadNoticeReq readnotice;

    //获取维修的类别树
    @Element(name = "getMaintainclass", required = false)
    public BranchTypeReq getMaintainclass;

    //获取考勤类别
    @Element(name = "attendance_type", required = false)
    public AttendTypeReq type_atten;

    //获取考勤审核人
    @Element(name = "attendance_approve", required = false)
    public AdminUserReq atten_get_admin;

    //获取维修接单人员
    @Element(name = "get_Maintain_user", required = false)
    public MaintainListReq maintain_userlist;

    //获取当前学年学期
    @Element(name = "getCurrentTerm", required = false)
    public GetTermReq get_current_term;

    //获取学期列表
    @Element(name = "gettermlistnew", required = false)
    public UserGetTermListReq userGetTermListReq;

    //阅读通知消息
    @Element(name = "read_notice", required = false)
    public ReadReq read_notice;

    //阅读通知消息人
    @Element(name = "get_notice_readstate", required = false)
    public StateReq reade_state;

    //获取德育ABCD表头设置
    @Element(name = "get_pxjjmoral_table", required = false)
    public MoralGetProReq moralGetProReq;

    //获取德育ABCD班级列表
    @Element(name = "get_pxjjmoral_class", required = false)
    public MoralGetClassReq moralGetClassReq;

    //获取巡检班级列表
    @Element(name = "patrol_get_class", required = false)
    public PatrolRoomReq patrolRoomReq;

    //获取巡检开放时间
    @Element(name = "patrol_get_time", required = false)
    public PatrolTimeReq patrolTimeReq;

    //保存巡检状态
    @Element(name = "patrol_set_state", required = false)
    public PatrolStateReq patrolStateReq;

    //获取巡检表详情
    @Element(name = "patrol_record_detail", required = false)
    public PatrolDetailReq patrolDetailReq;

    //获取巡检记录列表
    @Element(name = "patrol_record_list", required = false)
    public PatrolDetailListReq patrolDetailListReq;

    //删除巡检图片
    @Element(name = "patrol_remove_image", required = false)
    public PatrolDelPicReq patrolDelPicReq;
}
