/*
 * Collects a leave request and sends it, with a header count fetched when the screen opens.
 * Retrofit calls for the count and the leave types both answer in onResponse, which tells them
 * apart by which response field is set. The submit task answers in onSuccess or onError. Type,
 * approver and dates stay in fields until submit reads them, and any that are unset are sent as
 * empty strings.
 */
package com.selvabex.app.attennew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.app.attennew.bean.LeaveType;
import com.selvabex.app.attennew.bean.Subject;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.attend.AttendCountReq;
import com.selvabex.app.net.attend.AttendTypeReq;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 请假: 选类型 (attendance_type), 在 SubjectActivity 选审批人, 选起止日期, 写事由, 提交 (add_attendance);
 * 头部是待我审批的请假数 (get_attendance_review_count).
 */
public class AttenNewActivity extends WcfActivity implements View.OnClickListener {

    /**
     * Request code for picking the approver in SubjectActivity. onActivityResult accepts a result
     * only with this code.
     */
    private static final int SUBJECT = 1;

    private TextView count, typeText, approverText, startText, endText;
    private EditText reason;
    private List<LeaveType> types;
    private LeaveType type;
    private Subject approver;
    /**
     * Date values as the date window gives them, not the shown text. They start empty and are sent
     * as they are if never picked.
     */
    private String start = "", end = "";
    /**
     * The start or end text view that the open date window writes into, set in onClick just before
     * the window is shown.
     */
    private TextView picking;
    private ConfirmDateWindow dateWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_new);
        toolbar.setTitle(R.string.atten_title).setTypeface(Variables.typeface);
        toolbar.addMenuText(1, R.string.atten_submit).setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                submit();
            }
        });
        count = findViewById(R.id.atten_count);
        typeText = findViewById(R.id.atten_type);
        approverText = findViewById(R.id.atten_approver);
        startText = findViewById(R.id.atten_start);
        endText = findViewById(R.id.atten_end);
        reason = findViewById(R.id.atten_reason);
        setOnClickListener(this, new int[]{R.id.atten_type_layout, R.id.atten_approver_layout, R.id.atten_start_layout, R.id.atten_end_layout});
        initDateWindow();

        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.count_atten = new AttendCountReq();
        RetrofitGenerator.getApiService().get_attendance_review_count(env).enqueue(this);
    }

    private void initDateWindow() {
        dateWindow = new ConfirmDateWindow(mActivity);
        dateWindow.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.set) {
                    // Only the set button copies the date: the shown name goes to the text view
                    // and the value to start or end. Any other click just closes the window.
                    picking.setText(dateWindow.getTimeName());
                    if (picking == startText) start = dateWindow.getTimeValue();
                    else end = dateWindow.getTimeValue();
                }
                dateWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.atten_type_layout) {
            chooseType();
        } else if (id == R.id.atten_approver_layout) {
            startActivityForResult(new Intent(mActivity, SubjectActivity.class), SUBJECT);
        } else {
            // Any clicked view other than the type and approver rows counts as a date row, and
            // anything but the start row picks the end date.
            picking = id == R.id.atten_start_layout ? startText : endText;
            dateWindow.showAtBottom();
        }
    }

    /** 类型取到后列出 */
    private void chooseType() {
        // The first call only fetches the types. onResponse stores them and calls this method
        // again, which then shows the list.
        if (types == null) {
            ReqEnv env = new ReqEnv();
            env.body = new ReqBody();
            env.body.type_atten = new AttendTypeReq();
            RetrofitGenerator.getApiService().attendance_type(env).enqueue(this);
            return;
        }
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) names[i] = types.get(i).getTypename();
        new AlertDialog.Builder(mActivity).setTitle(R.string.atten_type).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                type = types.get(which);
                typeText.setText(type.getTypename());
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the previous approver in place.
        if (requestCode == SUBJECT && resultCode == RESULT_OK && data != null) {
            approver = (Subject) data.getSerializableExtra("object_tag");
            approverText.setText(approver.getUser_name());
        }
    }

    private void submit() {
        // The task receives, in this order: session key, type id, approver id, start, end, reason.
        // Unset choices go as empty strings, and no check is made here.
        Object[] params = {Variables.userInfo.getSession_key(), type == null ? "" : type.getTypeid(),
                approver == null ? "" : approver.getUser_id(), start, end, reason.getText().toString().trim()};
        execute(new ParamsTask(params, "add_attendance", "add"));
        showProgressDialog("正在提交");
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Returns at once when isActivity() is false, before touching any dialog or view.
        if (!isActivity()) return false;
        dismissProgressDialog();
        if (!StringJudge.isSuccess(gson, result)) {
            toastShow(JsonParser.getErrorCode(result));
            return false;
        }
        toastShow(R.string.atten_success);
        setResult(RESULT_OK);
        onPageBack();
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        // A null response body is handled like a reply with no known field and ends in the failure
        // toast.
        ResBody body = response.body() == null ? null : response.body().body;
        if (body != null && body.attendance_typeResponse != null) {
            types = JsonParser.getLeaveTypeList(body.attendance_typeResponse.attendance_typeResult);
            chooseType();
        } else if (body != null && body.get_attendance_review_countResponse != null) {
            String result = body.get_attendance_review_countResponse.get_attendance_review_countResult;
            // The count is read from the "count" member of the result JSON only when the result
            // reports success. Otherwise the header keeps its old text.
            if (StringJudge.isSuccess(gson, result)) count.setText(gson.fromJson(result, JsonObject.class).get("count").getAsString());
        } else {
            toastShow(R.string.fail_do_not);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // A failed call of either kind shows the same toast. A failed type fetch leaves types
        // null, so the next tap on the type row asks again.
        toastShow(R.string.fail_do_not);
    }
}
