/*
 * Shows a paged list of mailbox letters in a pull-to-refresh list with one header row, a detail
 * dialog and links to write a letter or manage the box. Each resume puts the list into its
 * refreshing state; a pull-down requests page 0 and a pull-up requests the next page, each as a
 * named ParamsTask whose result returns through the shared onSuccess and onError callbacks, which
 * branch on the task name. The size of each returned page decides whether pull-up stays enabled. A
 * separate task checks admin rights once and caches the answer in Variables.isBoss so the manage
 * button can be shown. Clicking a row stores its index in curPosition, which the dialog's show
 * listener then reads to fill in the texts.
 */
package com.selvabex.app.bossbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.bossbox.bean.BoxLetter;
import com.selvabex.app.bossbox.bean.BoxResult;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.dialog.AbstractDialog;
import com.selvabex.final_tag.dialog.MyDialog;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 校长信箱
 */
public class BossBoxActivity extends WcfActivity implements View.OnClickListener{
	private static final String TAG = "BossBoxActivity";

	private TextView head_title, manageBox;// 标题
	private PullToRefreshListView refresh_lv;

	private ListView listView;

	private BossBoxAdapter adapter;
	/**
	 * Replaced by a refresh and appended to by load-more; the adapter gets the current reference
	 * through notifyDataSetChanged(list).
	 */
	private List<BoxLetter> boxLetterList = new ArrayList<>();// 校长信箱集合

	private TextView letter_tv, reply_tv;//留言，回复

	private MyDialog dialog;// 留言提示
	private MyDialog detailDialog;// 留言详情

	private String method = "getpagewords";// 获取方法名
	private String isboss = "isBoss";// 判断管理权限

	private String session_key = "";
	/**
	 * Zero-based page number sent to the server; raised before each load-more and lowered again if
	 * that load fails.
	 */
	private int pageIndex = 0;//分页起始
	private final int pagecount = 10;//每页数量

	/**
	 * Stays -1 until a row is clicked; the item listener sets it before showing the dialog, so
	 * onShow reads a valid index.
	 */
	private int curPosition = -1;//当前点击的位置

	private ParamsTask getListTask;// 获取数据
	private ParamsTask loadMoreTask;// 更多数据
	private ParamsTask isBossTask;// 是否管理权限

	//对话框监听
	private AbstractDialog.OnCustomDialogListener onCustomDialogListener = new AbstractDialog.OnCustomDialogListener() {
		@Override
		public void onClick(View view, AbstractDialog dialog) {
			dialog.dismiss();
		}

		@Override
		public void init(AbstractDialog dialog) {
			// Only the detail dialog has letter and reply text views; the tips dialog shares this
			// listener, but nothing is set up for it here. ScrollingMovementMethod lets long text
			// scroll inside its view.
			if (dialog == detailDialog || dialog.equals(detailDialog)) {
				letter_tv = detailDialog.getView(TextView.class,R.id.letter_tv);//留言内容
				reply_tv = detailDialog.getView(TextView.class,R.id.reply_tv);//回复内容
				letter_tv.setMovementMethod(new ScrollingMovementMethod());
				reply_tv.setMovementMethod(new ScrollingMovementMethod());
			}
		}
	};

	//item点击监听器
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Shifts the clicked position past the header rows (the pull-to-refresh header and
			// the one from addHeader) so it indexes boxLetterList; a header tap opens nothing.
			curPosition = position - listView.getHeaderViewsCount();
			if (curPosition < 0) return;
			detailDialog.showAtCenter();
		}
	};
	//回复正文显示监听器
	private  DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
		@Override
		public void onShow(DialogInterface dialogInterface) {
			// onShow runs after showAtCenter in the item listener, so curPosition already points
			// at the clicked letter.
			BoxLetter boxLetter = boxLetterList.get(curPosition);
			// Resets any scroll offset left over from the previously shown letter.
			letter_tv.scrollTo(0, 0);// 滚到顶部
			reply_tv.scrollTo(0, 0);// 滚到顶部

			letter_tv.setText(boxLetter.getWords_content());
			reply_tv.setText(boxLetter.getReply_content());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boss_box);
		initAll();
	}

	@Override
	public void onResume() {
		super.onResume();
		autoRefreshing();// 刷新数据
	}

	private void autoRefreshing() {
		// Finishes any refresh still showing, then puts the list back into the refreshing state so
		// the data reloads on each resume.
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

	private void initAll() {
		// Order matters: initData must set session_key before initWcf builds a task with it, and
		// initViews must find manageBox before initWcf may show it.
		initData();
		initListView();
		initViews();
		initDialog();
		initWcf();
	}

	private void initData() {
		if (Variables.userInfo != null) {
			session_key = Variables.userInfo.getSession_key();
		} else {
            // With no logged-in user, the fixed key "gus0" is sent instead.
            session_key = "gus0";
		}
	}

	private void initListView() {
		refresh_lv = findViewById(R.id.refresh_lv);//刷新控件
		listView = refresh_lv.getRefreshableView(); //Listview

		refresh_lv.setOnRefreshListener(onRefreshListener);
		refresh_lv.setOnItemClickListener(onItemClickListener);

		// The header is added before the adapter is set, as ListView required on older platform
		// versions; it also offsets click positions, which the item listener subtracts.
		addHeader();

		adapter = new BossBoxAdapter(this, boxLetterList);
		refresh_lv.setAdapter(adapter);
	}

	private void addHeader() {
		View headView = LayoutInflater.from(this).inflate(R.layout.layout_bossbox_header, null);

		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headView.setLayoutParams(layoutParams);
		listView.addHeaderView(headView);
	}

	private void initViews() {
		head_title = findViewById(R.id.head_title);
		manageBox = findViewById(R.id.right_tv);

		head_title.setVisibility(View.VISIBLE);
		head_title.setText(R.string.boss_title);
		manageBox.setText("管理信箱");

		head_title.setTypeface(Variables.typeface);
		manageBox.setTypeface(Variables.typeface);

		manageBox.setOnClickListener(this);
		// Routes the back, write-letter and tips views to this activity's onClick.
		setOnClickListener(mActivity, new int[]{R.id.left_image,R.id.letter_edit_tv,R.id.tip_lila
		});
	}
	//判断管理权限
	private void initWcf() {
		// null means the rights check has not been cached yet; once it is stored as "true" or
		// "false" this request is skipped, and "false" leaves the manage button hidden.
		if (Variables.isBoss == null) {
			isBossTask = new ParamsTask(new Object[]{session_key}, isboss, "isBossTask");
			execute(isBossTask);

		} else if (Variables.isBoss.equals("true")) {
			manageBox.setVisibility(View.VISIBLE);
		}
	}

	private void initDialog() {
		// Both dialogs list only R.id.ok in their last id array, and the shared listener's onClick
		// dismisses whichever dialog reports the click.
		dialog = new MyDialog(this,R.layout.layout_leave_letter_tips,new int[]{R.id.ok},new int[]{R.id.ok});
		detailDialog = new MyDialog(this,R.layout.layout_letter_detail_dialog,new int[]{R.id.letter_tv,R.id.reply_tv,R.id.ok},new int[]{R.id.ok});
		// The show listener fills the texts each time the detail dialog opens, not once at
		// creation.
		detailDialog.setOnShowListener(onShowListener);
		detailDialog.setOnCustomDialogListener(onCustomDialogListener);
		dialog.setOnCustomDialogListener(onCustomDialogListener);
	}

	//下拉刷新
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadMore();
		}
	};
	//刷新
	private void refresh() {
		// A refresh always restarts at page 0.
		pageIndex = 0;
		getListTask = new ParamsTask(new Object[]{session_key, pageIndex, pagecount}, method, "getListTask");
		execute(getListTask);
	}
	//加载更多
	private void loadMore() {
		// The page number is raised before the request; onError lowers it again so a retried
		// pull-up asks for the same page.
		++pageIndex;
		loadMoreTask = new ParamsTask(new Object[]{session_key, pageIndex, pagecount}, method, "loadMoreTask");
		execute(loadMoreTask);
	}

	@Override
	public boolean onSuccess(String data, WcfTask wcfTask) {
		Logger.e(TAG, data);
		String name = wcfTask.getName();

		if (name.equals("isBossTask")) {
			if (JsonParser.isSuccess(data)) {
				Variables.isBoss = "true";
				manageBox.setVisibility(View.VISIBLE);
			} else {
				Variables.isBoss = "false";
			}
		} else {
			// Stops the refresh indicator for either list task before the response is parsed.
			refresh_lv.onRefreshComplete();
			BoxResult results = gson.fromJson(data, BoxResult.class);
			if (name.equals("getListTask")) {
				// A refresh replaces the whole list with page 0.
				boxLetterList = results.getXzxx();
				if (results.getXzxx().size() == 0) {
					toastShow("暂无留言");
				}
			} else if (name.equals("loadMoreTask")) {
				boxLetterList.addAll(results.getXzxx());
				if (results.getXzxx().size() < pagecount) {
					toastShow("全部留言加载完成");
				}
			}
			//无或少于10则不可加载更多
			if (results.getXzxx().size() < pagecount) {
				refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
			}
			adapter.notifyDataSetChanged(boxLetterList);// 刷新适配器
		}
		return false;
	}

	@Override
	public void onError(WcfTask wcfTask) {
        // Stops the indicator whichever task failed; a failed rights check leaves Variables.isBoss
        // null, so the next creation asks again.
        refresh_lv.onRefreshComplete();
		String name = wcfTask.getName();
		if (name.equals("getListTask")) {
			toastShow("网络原因，刷新失败");
		} else if (name.equals("loadMoreTask")) {
			toastShow("网络原因，加载更多失败");
			// Undoes the increment made in loadMore so the failed page is requested again.
			--pageIndex;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
            //留言
		case R.id.letter_edit_tv:
			startActivity(new Intent(this, LetterEditActivity.class));
			break;
            //管理
		case R.id.right_tv:
			startActivity(new Intent(this, ManageBoxActivity.class));
			break;
            //留言提示
		case R.id.tip_lila:
			dialog.showAtCenter();
			break;
		}
	}
}
