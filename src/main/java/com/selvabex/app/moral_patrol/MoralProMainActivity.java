/*
 * Shows the list of moral-assessment items for a chosen date. onCreate stamps a DateBean with the
 * current time, builds the date picker, the toolbar menu and the list, then calls getPro, which
 * queues a MoralGetProReq carrying the date through Retrofit with this activity as the callback.
 * onResponse parses the returned JSON string into MoralRes and hands its table and the current
 * DateBean to MoralProMainAdapter, which then redraws. The date can change from the picker's set
 * button or from a result with request code 1201; both paths update the menu text and refetch
 * without the progress dialog. The RSA helpers sit outside this flow, and rsaTest needs rsaInit to
 * have filled the key fields first.
 */
package com.selvabex.app.moral_patrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.moral_patrol.bean.MoralRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.moral_patrol.MoralGetClassReq;
import com.selvabex.app.net.moral_patrol.MoralGetProReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.CryptUtil;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.view.SQToolBar;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 考核主页面
 */
public class MoralProMainActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * isActivity passes this value to AppLess.isTopActivy, and both network callbacks return early
     * when that check is false.
     */
    private static final String TAG = "MoralProMainActivity";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * These key fields are set only by rsaInit. The String forms hold the Base64 NO_WRAP text of
     * each key's getEncoded bytes, and each call replaces all four.
     */
    private String mPrivateKeyString;
    private PrivateKey mPrivate;
    private String mPublicKeyString;
    private PublicKey mPublic;

    private MoralProMainAdapter adapter;
    private ConfirmDateWindow datedialog;
    /**
     * Current query date: getValue goes into every request and getName is the menu label. A 1201
     * result replaces the whole object.
     */
    private DateBean dateBean;
    private TextView menu;

    @Override
    protected void onCreate(Bundle icicle) {
        // Order matters here. dateBean must exist before initSQtoolbar reads its name, the picker
        // must exist before the menu listener can show it, and the adapter must exist before a
        // response arrives.
        super.onCreate(icicle);
        setContentView(R.layout.swip_recycler_main);
        dateBean = new DateBean();
        // Starts from the moment the screen opens, so the first request uses that time.
        dateBean.setValue_long(System.currentTimeMillis(), true);
        initDateDialog();
        initSQtoolbar();
        initRecycler();
        // Passing true shows the progress dialog for the first load only.
        getPro(true);
    }


    /**
     * 随机生成RSA密钥对(默认密钥长度为1024)
     */
    public void rsaInit() {
        KeyPairGenerator keyPairGen = null;
        try {
            keyPairGen = KeyPairGenerator.getInstance("RSA");
            // Each call makes a fresh 1024-bit pair seeded by a new SecureRandom.
            keyPairGen.initialize(1024, new SecureRandom());//1024 and 2048
            KeyPair keyPair = keyPairGen.generateKeyPair();
            // 获取公钥和密钥
            mPrivate = keyPair.getPrivate();
            mPublic = keyPair.getPublic();

            byte[] privateKeyEncoded = mPrivate.getEncoded();
            byte[] publicKeyEncoded = mPublic.getEncoded();
            mPrivateKeyString = Base64.encodeToString(privateKeyEncoded, Base64.NO_WRAP);
            mPublicKeyString = Base64.encodeToString(publicKeyEncoded, Base64.NO_WRAP);

            Log.e("zxx", "RSA公钥：" + mPublicKeyString);//公钥
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    public void rsaTest() {
        String name = "demo";
        // The demo text is encrypted with the private key, Base64-encoded, then decoded and
        // decrypted with the public key, so the two log lines show whether the pair round-trips.
        byte[] encryptName = CryptUtil.rsaEncrypt(name.getBytes(), mPrivate);

        String encrypt = Base64.encodeToString(encryptName, Base64.NO_WRAP);
        Logger.e("demo加密后:" + encrypt);

        byte[] decryptName = CryptUtil.rsaDecrypt(Base64.decode(encrypt.getBytes(), Base64.NO_WRAP), mPublic);

        Logger.e("demo解密后:" + new String(decryptName));
    }

    private void initSQtoolbar() {
        toolbar.setTitle("德育考评");
        // The TextView returned for menu id 1 is kept so that later date changes can update its
        // label.
        menu = toolbar.addMenuText(1, dateBean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                // The listener ignores the id, so any menu click opens the picker.
                datedialog.showAtBottom();
            }
        });
    }


    public void initRecycler() {
        recyclerView = findViewById(R.id.public_recycler);
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe spinner is already showing, so no dialog is
                // needed.
                getPro(false);
            }
        });

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new MoralProMainAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Hides the spinner after 200 ms. The null and isRefreshing checks are repeated inside
            // the Runnable because the state can change during the delay.
            swipeRefreshLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 显示或隐藏刷新进度条
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);

        }
    }

    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Cancel only dismisses the picker. Set copies the picked name and value into
                // dateBean, relabels the menu, and refetches before dismissing.
                if (id == R.id.cancel) {
                    datedialog.dismiss();
                } else if (id == R.id.set) {
                    dateBean.setName(datedialog.getTimeName());
                    dateBean.setValue(datedialog.getTimeValue());
                    menu.setText(dateBean.getName());
                    getPro(false);
                    datedialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1201 matches the request code the adapter uses when it starts
                // MoralGradeActivity. The returned "object_tag" DateBean replaces the current one.
                // The adapter only receives it on the next successful getPro response.
                case 1201:
                    dateBean = data.getParcelableExtra("object_tag");
                    menu.setText(dateBean.getName());
                    getPro(false);
                    break;
            }
        }
    }

    public void getPro(boolean show) {
        // Wraps the request as ReqEnv, then ReqBody, then MoralGetProReq. enqueue returns at once,
        // and the reply arrives in onResponse or onFailure.
        ReqEnv evn = new ReqEnv();
        ReqBody body = new ReqBody();
        MoralGetProReq req = new MoralGetProReq();
        req.setDate(dateBean.getValue());
        body.moralGetProReq = req;
        evn.body = body;
        RetrofitGenerator.getApiService()
                .moral_get_pro(evn).enqueue(this);
        if (show) showProgressDialog("");
    }

    /**
     * Follows the same pattern with check id 1 and shares this activity's callback. The non-null
     * response field decides which branch of onResponse runs.
     */
    public void getClass(boolean show) {
        ReqEnv evn = new ReqEnv();
        ReqBody body = new ReqBody();
        MoralGetClassReq req = new MoralGetClassReq();
        req.setDate(dateBean.getValue());
        req.setCheckid(1);
        body.moralGetClassReq = req;
        evn.body = body;
        RetrofitGenerator.getApiService()
                .moral_get_class(evn).enqueue(this);
        if (show) showProgressDialog("");
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A non-200 status shows a toast, then handling continues. Retrofit's body() is null for
        // unsuccessful responses, which leads to the null-envelope log below.
        if (response.code() != 200)
            toastShow("数据出差了");
        // When this screen is not on top, the views are left untouched.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();

        ResEnv evn = response.body();
        if (evn != null) {
            ResBody body = evn.body;

            if (body.moralGetProRes != null) {
                String res = body.moralGetProRes.result;
                Logger.e(call.request().headers().toString() + res);
                MoralRes proRes = gson.fromJson(res, MoralRes.class);
                // setDataList does not notify, so setLoadState must follow it, because that is the
                // call that triggers notifyDataSetChanged.
                adapter.setDataList(proRes.getPxjjmoral_table());
                adapter.setLoadState(2);
                adapter.setDateBean(dateBean);
            }

            if (body.moralGetClassRes != null) {
                String res = body.moralGetClassRes.result;
                Logger.e(call.request().headers().toString() + res);
                MoralRes proClassRes = gson.fromJson(res, MoralRes.class);
            }

        } else {
            Logger.e("zxx", "evn: null");
        }

    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // A failure logs the request headers, shows the failure toast, and clears both the
        // progress dialog and the swipe spinner.
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
        closeSwipeRefresh();
    }

}
