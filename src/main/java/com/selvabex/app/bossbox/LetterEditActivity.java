/*
 * A form for writing a mailbox letter: the name and the content are required, while contact and
 * mail may be left empty. On submit it checks the fields, then sends them with the session key in
 * one request while a loading dialog shows. A success shows a toast and closes the screen; an
 * error shows a toast and keeps the form filled so it can be sent again.
 */
package com.selvabex.app.bossbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.dialog.LoadingDialog;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

/**
 * 信件编辑
 */
public class LetterEditActivity extends WcfActivity implements View.OnClickListener
{
    private static final String TAG = "LetterEditActivity";
	private EditText name_et, contact_way_et, mail_et, content_et;

	private String session_key;
	private String name, contact_way, mail, content;// 各段内容
	private String method = "words";//发起留言
	private LoadingDialog loadingDialog;//加载条
	private ParamsTask leaveLetterTask;//网络加载器

	private TextView head_title, right_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letter_edit);
		
		initData();
		initViews();

	}
	//初始化
	private void initData()
	{
		if (Variables.userInfo == null) {
            // With no logged-in user, the fixed key "gus0" is sent instead.
            session_key = "gus0";
        } else {
            session_key = Variables.userInfo.getSession_key();
        }
	}
	//实例化
	private void initViews()
	{
		right_tv = findViewById(R.id.right_tv);
		head_title = findViewById(R.id.head_title);
		name_et = findViewById(R.id.name_et);
		contact_way_et = findViewById(R.id.contact_way_et);
		mail_et = findViewById(R.id.mail_et);
		content_et = findViewById(R.id.content_et);
		head_title.setTypeface(Variables.typeface);
		right_tv.setTypeface(Variables.typeface);
		head_title.setVisibility(View.VISIBLE);
		head_title.setText("留言编辑");
		right_tv.setVisibility(View.VISIBLE);		
		right_tv.setText("提交");
		
		setOnClickListener(mActivity, new int[]{R.id.left_image});
		right_tv.setOnClickListener(this);

		loadingDialog = new LoadingDialog(this);
	}
	
	@Override
	public boolean onSuccess(String data, WcfTask wcfTask) {
		// Any successful response closes the screen; the returned data is not read.
		toastShow("留言成功,请等待审核");
		finish();
		return false;
	}

	@Override
	public void onError(WcfTask wcfTask) {
		toastShow("网络异常,留言失败");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_image:
			finish();
			break;

		// isCanSend also stores the trimmed field values, so it must run before send() uses them.
		case R.id.right_tv:
            //提交
			if (isCanSend())
				send();

			break;

		default:
			break;
		}
	}

    //发起提交
	private void send()
	{
		// The values go in the order session_key, name, mail, contact_way, content; the empty task
		// name is enough because onSuccess does not branch on it.
		leaveLetterTask = new ParamsTask(new Object[]{session_key, name,mail, contact_way, content}, method, "",loadingDialog);
		execute(leaveLetterTask);
	}

    //指示可否提交
	private boolean isCanSend()
	{
		// Trimming makes a name of only spaces count as empty; checks stop at the first missing
		// field, name before content.
		name = name_et.getText().toString().trim();

		if (TextUtils.isEmpty(name))
		{
			toastShow("请输入姓名");
			return false;
		}

		content = content_et.getText().toString().trim();
		if (TextUtils.isEmpty(content))
		{
			toastShow("请输入留言内容");
			return false;
		}

		// Contact and mail are read without checks, so they may be sent empty.
		contact_way = contact_way_et.getText().toString().trim();
		mail = mail_et.getText().toString().trim();
		return true;
	}
}
