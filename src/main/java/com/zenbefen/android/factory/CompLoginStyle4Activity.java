/*
 * Runs a phone-and-password login screen with an action-bar cancel item and a row of third-party
 * login icons. initView binds the views and calls setListener. The text watchers enable the login
 * button only while both fields hold text, and a click on it hands the credentials to loginOfM2o,
 * which passes them to the shared loginPresenter. getPlatData fills in the last login name and
 * asks the presenter for the platform data; the presenter's reply comes back through
 * initLoginPlat. That method filters the platforms and hands them to intiThirdPlat, which builds
 * one icon per platform and wires it to the matching login method.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.comploginstyle4.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

/**
 * Relies on LoginBaseActivity for mContext, module_data, sign, last_login_name, loginPresenter and
 * the actual login calls; this class only supplies the style-4 layout, navigation targets and
 * input handling.
 */
public class CompLoginStyle4Activity extends LoginBaseActivity {
    private static final String TAG = "CompLoginStyle4Activity";

    private EditText login4_ll_et_userphone;
    private ImageView login4_ll_iv_delete;
    private EditText login4_ll_et_password;
    private ImageView login4_ll_iv_pass_delete;
    private Button login4_ll_bt_login;
    private TextView login4_ll_tv_forget_pass;
    private TextView login4_ll_tv_register;
    private LinearLayout login4_ll_ll_third_layout;
    private int buttonColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's own background so only the layout's background is drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login4_login_layout);
        // Resolves the button color in three steps: the module's own
        // "attrs/button_backgroundcolor", then the app-wide "attrs/colorScheme", then "#DC3C38"
        // when neither is configured.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#DC3C38"));
        // initView must run before getPlatData, because getPlatData writes the last login name
        // into the phone field that initView binds.
        initView();
        getPlatData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.user_login));
        actionBar.setBackgroundColor(Color.WHITE);
        TextView menuView = Util.getNewTextView(mContext);
        menuView.setText(getResources().getString(R.string.user_cancel));
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        menuView.setPadding(0, 0, Util.toDip(10), 0);
        menuView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#DC3C38"));
        // Menu id 11 is the id that onMenuClick matches to close the screen, so both places must
        // change together.
        actionBar.addMenu(11, menuView, false);
        // The back arrow is hidden, which leaves this cancel item as the action bar's only way
        // out.
        Util.setVisibility(actionBar.getBackView(), View.GONE);
        actionBar.setDividerVisible(false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // Closes the screen without logging in; every other menu id goes to the base class.
            case 11:
                finish();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();

        login4_ll_et_userphone = (EditText) findViewById(R.id.login4_ll_et_userphone);
        login4_ll_iv_delete = (ImageView) findViewById(R.id.login4_ll_iv_delete);
        login4_ll_et_password = (EditText) findViewById(R.id.login4_ll_et_password);
        login4_ll_iv_pass_delete = (ImageView) findViewById(R.id.login4_ll_iv_pass_delete);
        login4_ll_bt_login = (Button) findViewById(R.id.login4_ll_bt_login);
        login4_ll_tv_forget_pass = (TextView) findViewById(R.id.login4_ll_tv_forget_pass);
        login4_ll_tv_register = (TextView) findViewById(R.id.login4_ll_tv_register);
        login4_ll_ll_third_layout = (LinearLayout) findViewById(R.id.login4_ll_ll_third_layout);
        // The button starts disabled because both fields start empty; the two text watchers below
        // are the only code here that turns it back on.
        login4_ll_bt_login.setEnabled(false);
        setListener();
    }

    @Override
    protected void setListener() {
        super.setListener();

        login4_ll_et_userphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s, which holds the same text, then shows the
                // clear icon whenever the phone field has text, even when the field does not have
                // focus (for example after the last login name is filled in).
                boolean flag = !TextUtils.isEmpty(login4_ll_et_userphone.getText().toString());
                if (flag) {
                    login4_ll_iv_delete.setVisibility(View.VISIBLE);
                } else {
                    login4_ll_iv_delete.setVisibility(View.GONE);
                }

                // The button needs both fields to be non-empty, so each watcher also checks the
                // other field; typing "a" with an empty password leaves the button disabled.
                flag = flag && !TextUtils.isEmpty(login4_ll_et_password.getText().toString());
                login4_ll_bt_login.setEnabled(flag);
            }
        });
        login4_ll_et_userphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus changes the clear icon shows only for a focused, non-empty field, so
                // leaving the field hides it until it gains focus or its text changes again.
                if (hasFocus && !TextUtils.isEmpty(login4_ll_et_userphone.getText())) {
                    login4_ll_iv_delete.setVisibility(View.VISIBLE);
                } else {
                    login4_ll_iv_delete.setVisibility(View.GONE);
                }
            }
        });

        login4_ll_et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean flag = !TextUtils.isEmpty(login4_ll_et_password.getText().toString());
                if (flag) {
                    login4_ll_iv_pass_delete.setVisibility(View.VISIBLE);
                } else {
                    login4_ll_iv_pass_delete.setVisibility(View.GONE);
                }

                // Mirrors the phone watcher: the password must be non-empty and the phone field
                // must also be non-empty.
                flag = flag && !TextUtils.isEmpty(login4_ll_et_userphone.getText().toString());
                login4_ll_bt_login.setEnabled(flag);
            }
        });
        login4_ll_et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(login4_ll_et_password.getText())) {
                    login4_ll_iv_pass_delete.setVisibility(View.VISIBLE);
                } else {
                    login4_ll_iv_pass_delete.setVisibility(View.GONE);
                }
            }
        });

        login4_ll_iv_pass_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the password watcher, which then hides this icon and
                // disables the login button.
                login4_ll_et_password.setText("");
            }
        });
        login4_ll_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login4_ll_et_userphone.setText("");
            }
        });
        login4_ll_bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled check and the empty checks below repeat what the watchers enforce,
                // so the toasts show only if a field is emptied without its watcher running.
                if (login4_ll_bt_login.isEnabled()) {
                    Util.hideSoftInput(login4_ll_et_userphone);
                    String name = login4_ll_et_userphone.getText().toString();
                    String pwd = login4_ll_et_password.getText().toString();
                    // The empty-name toast and the empty-password toast use the base login
                    // module's strings; when both fields hold text the credentials go to
                    // loginOfM2o.
                    if (TextUtils.isEmpty(name)) {
                        showToast(com.zenbefen.android.factory.comploginbase.R.string.user_name_empty, 100);
                    } else if (TextUtils.isEmpty(pwd)) {
                        showToast(com.zenbefen.android.factory.comploginbase.R.string.user_pwd_empty, 100);
                    } else {
                        //开始登陆
                        loginOfM2o(name, pwd);
                    }
                }
            }
        });
        login4_ll_tv_forget_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPwdAction();
            }
        });
        login4_ll_tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击注册
                registerAction();
            }
        });
    }

    @Override
    public void getPlatData() {
        // Guards against a call made before initView has bound the phone field; a blank
        // last_login_name leaves the field as it is.
        if (login4_ll_et_userphone != null) {
            if (!TextUtils.isEmpty(last_login_name)) {
                login4_ll_et_userphone.setText(last_login_name);
            }
        }
        // The presenter's platform data comes back through initLoginPlat, which builds the
        // third-party icon row.
        loginPresenter.getPlatDataToShow();
    }

    @Override
    protected void forgetPwdAction() {//忘记密码
        // Opens the style-4 forgot-password page through a link built from this module's sign.
        Go2Util.goTo(mContext, Go2Util.join(sign, "ForgetPassWordStyle4", null), null, null, null);
    }

    @Override
    void registerAction() {
        // Opens the same "RegisterStyle4" page as mobileLoginQiuck, but with no bundle, so no
        // "opration_type" is set.
        Go2Util.startDetailActivity(mContext, sign, "RegisterStyle4", null, null);
    }

    @Override
    protected void mobileLoginQiuck() { //手机号快速登陆
        Bundle bundle = new Bundle();
        // Passes "opration_type" = 3 so the shared "RegisterStyle4" page runs in quick phone-login
        // mode rather than in its default registration mode.
        bundle.putInt("opration_type", 3);
        Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterStyle4", null), null, null, bundle);
    }

    @Override
    public void initLoginPlat(String mapiJson) {
        super.initLoginPlat(mapiJson);
        // An empty string, a null parse result or any parse exception all hide the third-party
        // row, so a bad reply leaves only the password login visible.
        if (TextUtils.isEmpty(mapiJson)) {
            login4_ll_ll_third_layout.setVisibility(View.GONE);
        } else {
            try {
                ArrayList<UserBean> userBeanArrayList = JsonUtil.getSettingList(mapiJson);
                if (null != userBeanArrayList) {
                    ArrayList<UserBean> userList = new ArrayList<>();
                    for (int i = 0, l = userBeanArrayList.size(); i < l; i++) {
                        String mark = userBeanArrayList.get(i).getMark();
                        // Keeps only the four marks that intiThirdPlat has icons for; any other
                        // platform in the reply is dropped, so each icon built later gets an image
                        // and a click handler.
                        if ("sina".equals(mark) || "qq".equals(mark) || "weixin".equals(mark) || "shouji".equals(mark)) {
                            userList.add(userBeanArrayList.get(i));
                        }
                    }
                    // An empty filtered list is still passed on, and intiThirdPlat then hides the
                    // row.
                    intiThirdPlat(userList);
                } else {
                    login4_ll_ll_third_layout.setVisibility(View.GONE);
                }

                // This is a plain substring test on the raw JSON, so any occurrence of "config",
                // even inside a value, triggers the config parse.
                if (mapiJson.contains("config")) {
                    ArrayList<UserConfigBean> arrayList = LoginJsonUtil.getSettingConfigList(mapiJson);
                    handlerPlatConfig(arrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Hides the row here as well, because the exception may come after intiThirdPlat
                // has already shown it.
                login4_ll_ll_third_layout.setVisibility(View.GONE);
            }
        }
    }

    private void intiThirdPlat(ArrayList<UserBean> mList) {
        // removeAllViews runs before the icons are added, so calling this again with new data
        // replaces the row instead of appending to it.
        if (mList.size() == 0) {
            login4_ll_ll_third_layout.setVisibility(View.GONE);
        } else {
            login4_ll_ll_third_layout.setVisibility(View.VISIBLE);
            login4_ll_ll_third_layout.removeAllViews();
            for (int i = 0; i < mList.size(); i++) {
                final UserBean bean = mList.get(i);
                ImageView imageView = new ImageView(mContext);
                // The four mark checks are separate ifs, but the marks are different, so each bean
                // matches at most one of them.
                if (TextUtils.equals("qq", mList.get(i).getMark())) {
                    imageView.setImageResource(R.drawable.login4_icon_qq);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginOfQQ(bean);
                        }
                    });
                } 

                if (TextUtils.equals("weixin", mList.get(i).getMark())) {
                    imageView.setImageResource(R.drawable.login4_icon_wx);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginOfWeixin(bean);
                        }
                    });
                }

                if (TextUtils.equals("sina", mList.get(i).getMark())) {
                    imageView.setImageResource(R.drawable.login4_icon_wb);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginOfSina(bean);
                        }
                    });
                }

                if (TextUtils.equals("shouji", mList.get(i).getMark())) {
                    imageView.setImageResource(R.drawable.login4_icon_phone);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mobileLoginQiuck();
                        }
                    });
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(50), Util.toDip(50));
                // Spreads the n 50dp icons evenly across the screen width minus 106dp, using n+1
                // equal gaps; with a width of 1080, toDip(106)=318, toDip(50)=150 and n=4, each
                // left margin is (1080-318-600)/5 = 32 (integer division).
                params.leftMargin = (Variable.WIDTH - Util.toDip(106) - Util.toDip(50) * mList.size()) / (mList.size() + 1);
                login4_ll_ll_third_layout.addView(imageView, params);
            }
        }
    }

    @Override
    public void loginOfM2o(String u_name, String password) {
        // Checks the inputs again because this override can be called from outside the click
        // handler; if either is empty it shows a single "name empty" toast.
        if (!TextUtils.isEmpty(u_name) && !TextUtils.isEmpty(password)) {
            UserBean userBean = new UserBean();
            userBean.setPassword(password);
            // Only the password goes into the UserBean; the name goes in as the first argument,
            // and the other arguments are left empty or null.
            loginPresenter.goLogin(u_name, "", userBean, "", null);
        } else {
            showToast(R.string.ucenter_name_empty, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
