/*
 * Base of the user centre screens, which share a request helper, a settings helper and the current
 * UserBean. getContentView builds both helpers before the subclass's initViews runs, so the
 * subclass can use them. Each onResume then either clears dataBean or fills it from the server.
 * The same fragment also answers its own AUTHORITY_PRMS_FAIL event by clearing dataBean.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.json.JSONObject;

/**
 * A user centre: the subclass makes its view in initViews. On each resume, a logged-in user's info
 * (the userInfo entry) goes to setUserData, then setOnResume runs. When the server rejects the
 * token, the user is logged out and an AUTHORITY_PRMS_FAIL event is posted instead.
 */
public abstract class ModUserCenterBaseFragement extends BaseSimpleFragment {

    protected View mContentView;
    protected UserBean dataBean;
    protected UserSettingUtil settingUtil;
    /** Whether the feedback row shows: when the module has a feedback_mobile. */
    protected boolean show_yijian;
    protected DataRequestUtil mDataRequestUtil;

    abstract void initViews(LayoutInflater inflater);

    abstract void setUserData(UserBean bean);

    abstract void setOnResume();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        settingUtil = new UserSettingUtil(mContext, sign, api_data);
        // initViews must assign mContentView; if it does not, null is returned as the fragment's
        // view.
        initViews(inflater);
        return mContentView;
    }

    protected void initView() {
        show_yijian = !TextUtils.isEmpty(ConfigureUtils.getMultiValue(api_data, "feedback_mobile", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared token is the login state: an empty one counts as logged out, and setOnResume
        // runs at once without a request.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            dataBean = null;
            setOnResume();
        } else {
            mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "userInfo"), response -> {
                try {
                    JSONObject user = new JSONObject(response);
                    // A missing ErrorCode defaults to "0" and counts as success; any other value,
                    // such as "1", counts as a rejected token.
                    if (!"0".equals(user.optString("ErrorCode", "0"))) {
                        // The stored login is cleared with empty values before the event is
                        // posted, so a screen that reacts to it already sees the user as logged
                        // out.
                        LoginUtil.keep(mContext, "", "", "");
                        EventUtil.getInstance().post(new EventBean(sign, "AUTHORITY_PRMS_FAIL", null));
                        // After a rejection neither setUserData nor setOnResume runs for this
                        // resume.
                        return;
                    }
                    UserBean bean = new UserBean();
                    bean.setMobile(user.optString("mobile"));
                    bean.setNick_name(user.optString("nick_name"));
                    bean.setIsSign(user.optString("isSign"));
                    bean.setAvatar(user.optString("avatar"));
                    bean.setBrief(user.optString("brief"));
                    bean.setCredit1(user.optString("credit1"));
                    bean.setType(user.optString("type"));
                    // dataBean is set before setUserData, so the subclass sees the same bean in
                    // the field and in the argument.
                    dataBean = bean;
                    setUserData(bean);
                    setOnResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, null);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (event != null && "AUTHORITY_PRMS_FAIL".equals(event.action)) {
            dataBean = null;
        }
    }

    @Override
    public void onDestroy() {
        // The fragment leaves the event bus before the base teardown runs.
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }
}
