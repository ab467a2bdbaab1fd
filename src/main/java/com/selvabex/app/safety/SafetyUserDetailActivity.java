/*
 * Loads the check items for one place and date through WcfActivity's task runner rather than
 * Retrofit, and shows them in SafetyUserDetailAdapter. onCreate reads the three extras, starts the
 * get_address_checktype task and opens a progress dialog, which onSuccess or onError then closes.
 * The list is loaded only once, since pull-to-refresh is switched off.
 */
package com.selvabex.app.safety;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.safety.adapter.SafetyUserDetailAdapter;
import com.selvabex.app.safety.bean.SafetyBean;
import com.selvabex.app.safety.bean.SafetyInfo;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;

/**
 * The check items of one place ("id_tag", titled "title_tag") on one date ("name_tag"), with the
 * checks done on them (get_address_checktype).
 */
public class SafetyUserDetailActivity extends WcfActivity {

    private SafetyUserDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danger_admin);
        toolbar.setTitle(getIntent().getStringExtra("title_tag")).setTypeface(Variables.typeface);
        String date = getIntent().getStringExtra("name_tag");
        // The date is also shown on the toolbar as menu text with id 1.
        toolbar.addMenuText(1, date).setTypeface(Variables.typeface);
        RecyclerView recyclerView = findViewById(R.id.danger_admin_recycler);
        // The swipe layout in the shared danger_admin layout is disabled because this screen never
        // reloads.
        findViewById(R.id.danger_admin_swip).setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.gray)));
        adapter = new SafetyUserDetailAdapter(this, new ArrayList<SafetyBean>());
        recyclerView.setAdapter(adapter);
        // id_tag arrives as a string but is sent to the server as an int.
        int index = ConvertObjtect.getInstance().getInt(getIntent().getStringExtra("id_tag"));
        // Parameters go in the order session key, place id, date; the method name is given twice,
        // once for each of ParamsTask's two string arguments.
        execute(new ParamsTask(new Object[]{Variables.userInfo.getSession_key(), index, date},
                "get_address_checktype", "get_address_checktype"));
        showProgressDialog("");
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        if (!isActivity()) return false;
        dismissProgressDialog();
        // Parsed before the success test, so error_code is already available on the failure
        // branch.
        SafetyInfo info = gson.fromJson(result, SafetyInfo.class);
        if (StringJudge.isSuccess(gson, result)) {
            adapter.setGroup(info.getSafe_checktype());
            adapter.setLoadState(adapter.LOADING_END);
        } else {
            toast(info.getError_code());
        }
        // false is returned on every path, including when the activity is gone.
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }
}
