/*
 * Lets the user write a notice title and body and submits them through the "add_news" method.
 * Clicking the send button first runs isCanSend, which trims both fields, stores them, and stops
 * with a toast if either is empty. Only then does send build the ParamsTask, using the loading
 * dialog, and run it through WcfActivity.execute. A reply that JsonParser.isSuccess accepts closes
 * the screen. A rejected reply or a network error leaves the typed text in place so the user can
 * try again.
 */
package com.selvabex.app.affiche;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.dialog.LoadingDialog;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

public class AfficheSendActivity extends WcfActivity implements View.OnClickListener{

    private ImageView back;
    private TextView head_title;
    private TextView send;

    private EditText title_et;
    private EditText content_et;

    private ParamsTask sendTask;

    private String title;
    private String content;

    private LoadingDialog loadingDialog;

    /**
     * 请求参数
     */
    private String method = "add_news";
    /**
     * These fields fill the fixed positions of the add_news parameter array alongside the typed
     * title and content.
     */
    private String classid="";
    private String session_key="YOUR_SESSION_KEY";
    private String pictures="";
    private String username="管理员";
    /**
     * Sent as null in the last parameter position.
     */
    private String fileContext=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche_send);
        initViews();
    }

    private void initViews() {
        back = findViewById(R.id.left_image);
        head_title = findViewById(R.id.head_title);
        send = findViewById(R.id.right_tv);
        title_et = findViewById(R.id.title_et);
        content_et = findViewById(R.id.content_et);

        head_title.setTypeface(Variables.typeface);
        head_title.setVisibility(View.VISIBLE);
        head_title.setText("公告编辑");

        send.setVisibility(View.VISIBLE);
        send.setText("发送");
        send.setTypeface(Variables.typeface);

        setOnClickListener(mActivity, back,send);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * The array order is classid, session_key, content, title, pictures, username, fileContext,
     * with content placed before title. The server call depends on these positions, so inserting
     * or reordering an entry shifts every later value.
     */
    private void send(){
        Object[] params = new Object[] {classid,session_key,
                content,title,pictures,username,fileContext};
        // The task name is empty because this screen sends only one kind of request and never
        // checks the name in its callbacks.
        sendTask = new ParamsTask(params, method, "",loadingDialog);
        execute(sendTask);
    }

    /**
     * Besides validating, this fills the title and content fields that send() reads, so it must
     * run before send(). Input of only spaces trims to an empty string and is rejected.
     */
    private boolean isCanSend(){
        title = title_et.getText().toString().trim();
        content = content_et.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            toastShow("请输入标题");
            return false;
        }
        if(TextUtils.isEmpty(content)){
            toastShow("请输入内容");
            return false;
        }
        return true;
    }


    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // The screen closes only when the reply content counts as success. A request that reaches
        // the server but is refused keeps the screen open.
        if(JsonParser.isSuccess(result)){
            toastShow("发送成功");
            finish();
        }else{
            toastShow("发送失败");
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        toastShow("网络原因,发送失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_tv:
                if(isCanSend()){
                    send();
                }
                break;
        }
    }
}
