/*
 * Lets the user bind a mobile number in two steps: requesting a verification code, then submitting
 * the number with that code. Both steps go through the MobileLoginUtil created in initData, so
 * onCreate must run initViews, initData and setListener in that order before any click can be
 * handled. Requesting a code first asks checkBind whether the number is free, then sends the code
 * and starts a 60-second countdown that disables the send link. The countdown's scheduled executor
 * is shared state, released at zero, when scheduling fails, or in onDestroy.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginstyle4.R;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.concurrent.ScheduledExecutorService;

public class MobileBindStyle4Activity extends BaseSimpleActivity {
    private static final String TAG = "MobileBindStyle4";
    private EditText login4_mbl_et_userphone, login4_mbl_et_code;
    private TextView login4__mbl_tv_send_code;
    private Button login4_mbl_bt_bind;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Seconds left in the code countdown; set to 60 in countDown, decremented on the executor's
     * thread and read on the UI thread.
     */
    private int TIME;
    private MobileLoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        LoginConstant.login_activities.add(this);
        setContentView(R.layout.login4_mobile_bind_layout);
        initViews();
        initData();
        setListener();
    }

    private void initViews() {
        login4_mbl_et_userphone = (EditText) findViewById(R.id.login4_mbl_et_userphone);
        login4_mbl_et_code = (EditText) findViewById(R.id.login4_mbl_et_code);
        login4__mbl_tv_send_code = (TextView) findViewById(R.id.login4__mbl_tv_send_code);
        login4_mbl_bt_bind = (Button) findViewById(R.id.login4_mbl_bt_bind);
    }

    private void initData() {
        loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, 1);
    }

    private void setListener() {
        login4__mbl_tv_send_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final String mobile = login4_mbl_et_userphone.getText().toString();
                // Nothing happens unless judgeMobile accepts the typed number; in checkBind's
                // callback only the string "0" leads to sending a code, and any other value shows
                // the user_mobile_bind_by_other toast.
                if (loginUtil.judgeMobile(mobile)) {
                    loginUtil.checkBind(mobile, null, new MobileLoginUtil.IMobileLogin() {
                        @Override
                        public void callBack(Object object) {
                            if (TextUtils.equals("0", object.toString())) {
                                loginUtil.sendMobileCode(mobile, 4, null, new MobileLoginUtil.IMobileLogin() {
                                    @Override
                                    public void callBack(Object object) {
                                        goBack();
                                    }
                                }, null);
                                // The countdown starts as soon as the send is requested, without
                                // waiting for sendMobileCode's callback.
                                countDown();
                            } else {
                                showToast(R.string.user_mobile_bind_by_other, 0);
                            }
                        }
                    });
                }
            }
        });
        loginUtil.listenEditView(login4_mbl_bt_bind, new EditText[]{login4_mbl_et_code, login4_mbl_et_userphone});
        login4_mbl_bt_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button is enabled, so the state that listenEditView keeps on
                // it for the two fields also gates this handler; valideJudge must then accept the
                // pair before onBindAction runs.
                if (login4_mbl_bt_bind.isEnabled()) {
                    String mobile = login4_mbl_et_userphone.getText().toString();
                    String code = login4_mbl_et_code.getText().toString();
                    if (loginUtil.valideJudge(mobile, code)) {
                        loginUtil.onBindAction(mobile, "shouji", null, null, code, new MobileLoginUtil.IMobileLogin() {
                            @Override
                            public void callBack(Object object) {
                                // RESULT_OK lets the activity that started this screen tell a
                                // completed bind from a back press.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }, false);
                    }
                }
            }
        });
    }

    public void countDown() {

        try {
            TIME = 60;
            // Zero initial delay and a 1000 ms period: the first tick runs at once, so the label
            // shows 59s immediately, and the 60th tick, about 59 seconds later, takes TIME to 0
            // and restores the link.
            scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    --TIME;
                    // Ticks run on the executor's thread, so every view change is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TIME <= 0) {
                                // The field is nulled after release so later ticks and onDestroy
                                // skip a second release.
                                if (scheduledExecutorService != null) {
                                    ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                                    scheduledExecutorService = null;
                                }

                                login4__mbl_tv_send_code.setEnabled(true);
                                login4__mbl_tv_send_code.setText(Util.getString(R.string.login4_regist_code_send));

                            } else {
                                login4__mbl_tv_send_code.setEnabled(false);
                                login4__mbl_tv_send_code.setText(TIME + "s");
                            }
                        }
                    });
                }
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // If scheduling throws, any executor still held in the field is released so nothing
            // keeps ticking.
            if (scheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                scheduledExecutorService = null;
            }
        }

    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.login4_mobile_bind_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep ticking after the activity is destroyed.
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            scheduledExecutorService = null;
        }
    }

}
