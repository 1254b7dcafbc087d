package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.LoginConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import thirdlogin.ThirdLogin;

/**
 * Base of the login screens: the last login name, the presenter that talks to the server, and the
 * third-party sign-ins with the app keys that the server's platform list configures. Leaving the
 * screen without a login cancels the LoginUtil.goLogin that opened it.
 */
public abstract class LoginBaseActivity extends BaseSimpleActivity {

    static final String LAST_LOGIN_NAME = "last_login_name";

    protected String last_login_name;
    protected LoginPresenter loginPresenter;
    private final Map<String, String> platKeys = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginConstant.login_activities.add(this);
        last_login_name = mSharedPreferenceService.get(LAST_LOGIN_NAME, "");
        loginPresenter = new LoginPresenter(this);
    }

    /** The login screens' bar is white: a dark title. */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        ((TextView) actionBar.getTitleView()).setTextColor(Color.DKGRAY);
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    public abstract void getPlatData();

    protected abstract void forgetPwdAction();

    abstract void registerAction();

    protected abstract void mobileLoginQiuck();

    /** The server's platform list, or "" when it has none. */
    public void initLoginPlat(String mapiJson) {
    }

    public abstract void loginOfM2o(String u_name, String password);

    protected void handlerPlatConfig(ArrayList<UserConfigBean> configs) {
        for (UserConfigBean config : configs) {
            platKeys.put(config.getMark(), config.getAppkey());
        }
    }

    protected void loginOfQQ(UserBean bean) {
        loginOfPlat(bean);
    }

    protected void loginOfWeixin(UserBean bean) {
        loginOfPlat(bean);
    }

    protected void loginOfSina(UserBean bean) {
        loginOfPlat(bean);
    }

    private void loginOfPlat(UserBean bean) {
        ThirdLogin.login(this, bean.getMark(), platKeys.get(bean.getMark()), new ThirdLogin.Listener() {
            @Override
            public void onCancel() {
                showToast(R.string.login_cancelled, 0);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        LoginUtil.getInstance(this).loginCancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginConstant.login_activities.remove(this);
    }
}
