/*
 * Builds a user-center screen: a header with avatar, name, brief, check-in button and follow/fan
 * counts; a row of counters for comments, favorites, subscriptions and coins; fixed menu rows; and
 * a server-driven menu list. initViews runs the setup once in a fixed order: read config, bind
 * views, style them. Binding views also starts the menu request, which shows a cached list until
 * the network answers or fails. Each resume with a token fires four count requests whose callbacks
 * rewrite the counter labels. Profile data arrives through setUserData, and a permission-failure
 * event resets every label to its logged-out text.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modusercenterstyle10.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserCenterGo2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CParallaxScrollView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModUserCenterStyle10Fragment extends ModUserCenterBaseFragement {
    private LinearLayout ll_collection, ll_evaluate, ll_integral, ll_subscribe, ll_voucher_center,
            ll_my_gift_record, ll_Feedback, ll_system_setting, ll_system_about;
    private TextView tv_follow, tv_fans_number, tv_user_name, tv_follow_text, tv_fans_number_text,
            tv_user_brief, tv_integral, tv_collection, tv_evaluate, tv_subscribe, user_center_check_tv;
    /**
     * Set in initView and read by initCheckText: a fixed translucent black for the signed state,
     * and the module's button color for the unsigned state.
     */
    private int checkedColor;
    private int uncheckedColor;
    /**
     * Check-in state parsed from the profile: 0 means not signed today, and any other value counts
     * as signed; it is passed unchanged to goCheckIn.
     */
    private int isSign;
    private CircleImageView civ_header;
    private CParallaxScrollView parallaxScrollView;
    private ImageView iv_bgm;
    /**
     * Bottom menu height in dip from the global config; it stays 0 when initConfig skips the
     * lookup for a more-module sign.
     */
    private int menuHeight;
    private LinearLayout info_web_layout;
    /**
     * Menu modules from the last valid network response; dataFromDB holds the cached copy that is
     * shown when the network gives nothing usable.
     */
    private List<ModuleBean> list;
    private int commentNum;
    /**
     * Shared scratch span that each counter callback overwrites before assigning it to its own
     * TextView.
     */
    private SpannableString styledText;
    private boolean isShowOtherBtn = true, hasIntegralExchangeView;
    private String isModuleIsLevel2;
    private List<ModuleBean> dataFromDB;

    @Override
    void initViews(LayoutInflater inflater) {
        // Registration lets onEventMainThread receive events such as the permission-failure reset.
        EventUtil.getInstance().register(this);
        mContentView = inflater.inflate(R.layout.usercenter10_bx, null);
        // Unless moduleIsLevel2 is configured, the default "0" keeps the action bar hidden in
        // initActionBar.
        hasIntegralExchangeView = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hasIntegralExchangeView", ""));
        isModuleIsLevel2 = ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", "0");
        // initConfig must run before initView, which reads isShowOtherBtn, and before the padding
        // below, which uses menuHeight.
        initConfig();
        // Views must be bound before initView styles them; binding also starts the menu request,
        // which needs info_web_layout.
        assignViews(mContentView);
        initView();
        // Bottom padding keeps the last rows clear of the menu bar; with menuHeight 50 it is
        // dip2px(60).
        mContentView.setPadding(Util.dip2px(0), Util.dip2px(0), Util.dip2px(0), Util.dip2px(menuHeight + 10));
    }

    @Override
    protected void initActionBar() {
        actionBar.setHide_actionBar(true);
        // Only the exact string "1" shows a back button on a transparent bar; null, empty or any
        // other value hides the bar entirely.
        if (Util.isEmpty(isModuleIsLevel2) || !TextUtils.equals(isModuleIsLevel2,"1")) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.VISIBLE);
            actionBar.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            actionBar.setBackView(R.drawable.user_center10_back_selector);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.BACK:
                // The back button exists only in the level-2 layout and closes the hosting
                // activity; every other menu id goes to the base class.
                getActivity().finish();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    /**
     * Resolves every view from the inflated layout and gives all clickable ones the single shared
     * listener, so each new clickable view needs both a binding here and a branch in
     * onClickEffective.
     */
    private void assignViews(View mContentView) {
        parallaxScrollView = mContentView.findViewById(R.id.content_layout);
        tv_follow = mContentView.findViewById(R.id.tv_follow);
        tv_fans_number = mContentView.findViewById(R.id.tv_fans_number);
        tv_follow_text = mContentView.findViewById(R.id.tv_follow_text);
        tv_fans_number_text = mContentView.findViewById(R.id.tv_fans_number_text);
        civ_header = mContentView.findViewById(R.id.civ_header);
        iv_bgm = mContentView.findViewById(R.id.iv_bgm);
        tv_user_name = mContentView.findViewById(R.id.tv_user_name);
        tv_user_brief = mContentView.findViewById(R.id.tv_user_brief);
        tv_collection = mContentView.findViewById(R.id.tv_collection);
        tv_evaluate = mContentView.findViewById(R.id.tv_evaluate);
        tv_integral = mContentView.findViewById(R.id.tv_integral);
        tv_subscribe = mContentView.findViewById(R.id.tv_subscribe);
        user_center_check_tv = mContentView.findViewById(R.id.user_center_check_tv);
        ll_voucher_center = mContentView.findViewById(R.id.ll_voucher_center);
        ll_my_gift_record = mContentView.findViewById(R.id.ll_my_gift_record);
        ll_Feedback = mContentView.findViewById(R.id.ll_Feedback);
        ll_system_setting = mContentView.findViewById(R.id.ll_system_setting);
        ll_system_about = mContentView.findViewById(R.id.ll_system_about);
        ll_collection = mContentView.findViewById(R.id.ll_collection);
        ll_evaluate = mContentView.findViewById(R.id.ll_evaluate);
        ll_integral = mContentView.findViewById(R.id.ll_integral);
        ll_subscribe = mContentView.findViewById(R.id.ll_subscribe);
        info_web_layout = mContentView.findViewById(R.id.info_web_layout);
        ll_voucher_center.setOnClickListener(onClickEffectiveListener);
        ll_my_gift_record.setOnClickListener(onClickEffectiveListener);
        ll_Feedback.setOnClickListener(onClickEffectiveListener);
        ll_system_setting.setOnClickListener(onClickEffectiveListener);
        ll_system_about.setOnClickListener(onClickEffectiveListener);
        ll_collection.setOnClickListener(onClickEffectiveListener);
        ll_evaluate.setOnClickListener(onClickEffectiveListener);
        ll_integral.setOnClickListener(onClickEffectiveListener);
        ll_subscribe.setOnClickListener(onClickEffectiveListener);
        tv_follow.setOnClickListener(onClickEffectiveListener);
        tv_fans_number.setOnClickListener(onClickEffectiveListener);
        tv_follow_text.setOnClickListener(onClickEffectiveListener);
        tv_fans_number_text.setOnClickListener(onClickEffectiveListener);
        civ_header.setOnClickListener(onClickEffectiveListener);
        tv_user_name.setOnClickListener(onClickEffectiveListener);
        tv_user_brief.setOnClickListener(onClickEffectiveListener);
        user_center_check_tv.setOnClickListener(onClickEffectiveListener);
        getMenuFrameWebContentDataFromNet();
    }

    /**
     * Dispatches by view id; most destinations check Variable.SETTING_USER_TOKEN first and send
     * the user to login when it is empty.
     */
    private OnClickEffectiveListener onClickEffectiveListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            if (v.getId() == R.id.ll_system_setting) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle10Setting", null), "", "", null);
            } else if (v.getId() == R.id.ll_Feedback) {
                String feedback_mobile = ConfigureUtils.getMultiValue(api_data, "feedback_mobile", "");
                // With no feedback_mobile configured, the tap does nothing.
                if (!TextUtils.isEmpty(feedback_mobile)) {
                    Go2Util.goTo(mContext, sign, feedback_mobile, null, null);
                }
            } else if (v.getId() == R.id.ll_system_about) {
                settingUtil.goAboutUs();
            } else if (v.getId() == R.id.ll_my_gift_record) {
                UserCenterGo2Util.goBuiltInLink(mContext, sign, Constants.songli, null);
            } else if (v.getId() == R.id.ll_subscribe) {
                // Subscriptions need a token; the target link comes from module config and may be
                // empty.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.goLoginActivity(mContext, sign);
                } else {
                    Go2Util.goTo(mContext, sign, ConfigureUtils.getMultiValue(module_data, "attrs/subscribeLink", ""), "", null);
                }
            } else if (v.getId() == R.id.ll_voucher_center) {
                UserCenterGo2Util.goBuiltInLink(mContext, sign, Constants.xxFecharge, null);
            } else if (v.getId() == R.id.ll_collection) {
                // Favorites open without a login check, unlike comments and coins.
                Go2Util.goTo(mContext, sign, "collect", "", null);
            }
            // 我的评论
            else if (v.getId() == R.id.ll_evaluate) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.goTo(mContext, sign, "myComment", "", null);
                } else {
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                }
            }
            // 我的积分
            else if (v.getId() == R.id.ll_integral) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.goTo(mContext, sign, ConfigureUtils.getMultiValue(module_data, "attrs/jifenLink", ""), "", null);
                } else {
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                }
            }
            // 修改个人资料
            else if (v.getId() == R.id.civ_header) {
                // The same branch repeats for the avatar, brief and name: editing needs both a
                // token and the inherited profile bean, and the bean travels in the bundle with
                // show_brief forced true; if either is missing, login opens instead.
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && dataBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", dataBean.getType());
                    bundle.putSerializable("bean", dataBean);
                    bundle.putBoolean("show_brief", true);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfo", null), "", "", bundle);
                } else {
                    Go2Util.goLoginActivity(mContext, sign);
                }
            } else if (v.getId() == R.id.tv_user_brief) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && dataBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", dataBean.getType());
                    bundle.putSerializable("bean", dataBean);
                    bundle.putBoolean("show_brief", true);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfo", null), "", "", bundle);
                } else {
                    Go2Util.goLoginActivity(mContext, sign);
                }
            } else if (v.getId() == R.id.tv_user_name) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && dataBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", dataBean.getType());
                    bundle.putSerializable("bean", dataBean);
                    bundle.putBoolean("show_brief", true);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfo", null), "", "", bundle);
                } else {
                    Go2Util.goLoginActivity(mContext, sign);
                }
            } else if (v.getId() == R.id.user_center_check_tv) {
                // After a successful check-in the listener calls onResume, which refreshes the
                // profile and counters so the button can switch to its signed text.
                settingUtil.goCheckIn(isSign, null, new UserSettingUtil.CheckInActionListener() {
                    @Override
                    public void checkInAction() {
                        onResume();
                    }
                });
            }
            // 关注
            else if (v.getId() == R.id.tv_follow || v.getId() == R.id.tv_follow_text) {
                UserCenterGo2Util.goBuiltInLink(mContext, sign, Constants.guanzhu, null);
            }
            // 粉丝
            else if (v.getId() == R.id.tv_fans_number_text || v.getId() == R.id.tv_fans_number) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && dataBean != null) {
                    Bundle bundle = new Bundle();
                    // The fans page gets its user id from the global Variable.MOD_XX_USER_ID, not
                    // from dataBean.
                    bundle.putString("userid", Variable.MOD_XX_USER_ID);
                    Go2Util.startDetailActivity(mContext, sign, "ModXingXiuFans", null, bundle);
                } else {
                    Go2Util.goLoginActivity(mContext, sign);
                }
            }
        }
    };

    @Override
    protected void initView() {
        // The base initView runs first; the styling below depends on views that assignViews has
        // already bound.
        super.initView();
        parallaxScrollView.setImageViewToParallax(iv_bgm);
        // Without a token the name field acts as a login prompt; setUserData replaces it once a
        // nickname arrives.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            tv_user_name.setText("立刻登录");
        }
        checkedColor = ColorUtil.getColor("#33000000");
        // Button color falls back from the module's button_backgroundcolor to the global
        // colorScheme, then to a fixed pink.
        uncheckedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map
                , "attrs/colorScheme", "#ff4c87"));
        civ_header.setBorderColor(ColorUtil.getColor("#eef1f6"));
        civ_header.setBorderWidth(4);
        // show_yijian is inherited; the feedback row and its divider line are toggled together so
        // no stray divider remains.
        if (show_yijian) {
            Util.setVisibility(ll_Feedback, View.VISIBLE);
            Util.setVisibility(mContentView.findViewById(R.id.usercenter_10_feedback_line), View.VISIBLE);
        } else {
            Util.setVisibility(ll_Feedback, View.GONE);
            Util.setVisibility(mContentView.findViewById(R.id.usercenter_10_feedback_line), View.GONE);
        }
        // isShowOtherBtn defaults to true and is set from config in initConfig; all four
        // follow/fan views share its visibility.
        if (isShowOtherBtn) {
            Util.setVisibility(tv_follow_text, View.VISIBLE);
            Util.setVisibility(tv_follow, View.VISIBLE);
            Util.setVisibility(tv_fans_number_text, View.VISIBLE);
            Util.setVisibility(tv_fans_number, View.VISIBLE);
        } else {
            Util.setVisibility(tv_follow_text, View.GONE);
            Util.setVisibility(tv_follow, View.GONE);
            Util.setVisibility(tv_fans_number_text, View.GONE);
            Util.setVisibility(tv_fans_number, View.GONE);
        }
    }

    @Override
    void setUserData(UserBean bean) {
        // The mobile number is copied into global state for other screens, even when the other
        // fields are empty.
        Variable.SETTING_USER_MOBILE = bean.getMobile();
        // Each field is applied only when non-empty, so a missing value leaves the previous or
        // default text in place.
        if (!TextUtils.isEmpty(bean.getNick_name())) {
            tv_user_name.setText(bean.getNick_name());
        }
        if (!TextUtils.isEmpty(bean.getIsSign())) {
            try {
                // A non-numeric isSign such as "yes" throws, is caught, and is treated as 0, so
                // the button offers check-in again.
                isSign = Integer.valueOf(bean.getIsSign());
            } catch (Exception e) {
                isSign = 0;
            }
            if (isSign == 0) {
                user_center_check_tv.setText("立即签到");
                initCheckText(false);
            } else {
                user_center_check_tv.setText("已签到");
                initCheckText(true);
            }
        }
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            // The avatar is requested at 78 dip square, with the default avatar as placeholder.
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), civ_header, R.drawable.user_icon_login_avatar_default, Util.toDip(78), Util.toDip(78));
        }
        if (!TextUtils.isEmpty(bean.getBrief())) {
            tv_user_brief.setText(bean.getBrief());
        }

        if (!TextUtils.isEmpty(bean.getCredit1())) {
            // For credit "120" the text is "金币 120" (length 6): the first span styles index 0,
            // index 1 and the space at index 2 stay plain, and the second span styles indices 3 to
            // 6, the number.
            String value = "金币 " + bean.getCredit1();
            styledText = new SpannableString(value);
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.usercenter_10_state), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.usercenter_10_tv_style_01), 3, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_integral.setText(styledText, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Picks the button background by state; the signed look uses checkedColor and the unsigned
     * look uses uncheckedColor, both set in initView.
     */
    private void initCheckText(boolean isShow) {
        if (isShow) {
            user_center_check_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(70, checkedColor, 1, 1, checkedColor));
        } else {
            user_center_check_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(70, uncheckedColor, 0.6, 0, uncheckedColor));
        }
    }

    @Override
    void setOnResume() {
        // Counts are fetched only for a logged-in user; without a token the labels keep their
        // current text.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            getCommentNum();// 评论
            getNumRequest();// 获取关注和粉丝的个数
            getFavorite();// 获取收藏的数量
            getSubscribe();
        }
    }

    /**
     * 关注 和粉丝
     */
    private void getNumRequest() {
        // Sends the request to the configured attentionNum endpoint; the callback fills tv_follow
        // and tv_fans_number.
        String url = ConfigureUtils.getUrl(api_data, "attentionNum", null);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The counts are applied only when ErrorCode is "0"; "data" is read as a
                    // string and parsed again as an object.
                    if (!TextUtils.isEmpty(t) && "0".equals(JsonUtil.parseJsonBykey(jsonObject, "ErrorCode"))) {
                        JSONObject jbnum = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "data"));
                        // followed_num is the fan count and follow_num is the follow count, which
                        // is why they are written to the opposite-looking views below.
                        String fansNum = JsonUtil.parseJsonBykey(jbnum, "followed_num");
                        Log.i("TAG", "粉丝" + fansNum);
                        String followNum = JsonUtil.parseJsonBykey(jbnum, "follow_num");
                        Log.i("TAG", "关注" + followNum);
                        tv_follow.setText(followNum);
                        tv_fans_number.setText(fansNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, null);
    }

    /**
     * 获取评论条数
     */
    private void getCommentNum() {
        // Comment counts come from the configured my_comment_num endpoint.
        String url = ConfigureUtils.getUrl(api_data, "my_comment_num", null);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!TextUtils.isEmpty(t)) {
                    try {
                        // The response is a JSON array and only its first element is read; an
                        // empty array throws and is caught, leaving the label unchanged.
                        JSONArray array = new JSONArray(t);
                        if (array != null) {
                            JSONObject jsonObject = array.getJSONObject(0);
                            String value = "评论 " + JsonUtil.parseJsonBykey(jsonObject, "total");
                            // A total of "0" shows the bare label; any other value is styled the
                            // same way as the coin counter, with the number starting at index 3.
                            if ("0".equals(JsonUtil.parseJsonBykey(jsonObject, "total"))) {
                                tv_evaluate.setText("评论");
                            } else {
                                styledText = new SpannableString(value);
                                styledText.setSpan(new TextAppearanceSpan(mContext, R.style.usercenter_10_state), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                styledText.setSpan(new TextAppearanceSpan(mContext, R.style.usercenter_10_tv_style_01), 3, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_evaluate.setText(styledText, TextView.BufferType.SPANNABLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    private void getFavorite() {
        // Favorite counts come from the configured collect_num endpoint.
        String url = ConfigureUtils.getUrl(api_data, "collect_num");
        mDataRequestUtil.request(ConfigureUtils.getUrl(url), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    // The total is read from the top level of the response object, unlike
                    // subscriptions, where it sits inside "data".
                    JSONObject jsonObject = new JSONObject(t);
                    String favoriteNum = JsonUtil.parseJsonBykey(jsonObject, "total");
                    // A total of "0" shows the bare label without a number.
                    if (!"0".equals(favoriteNum)) {
                        String value = "收藏 " + favoriteNum;
                        styledText = new SpannableString(value);
                        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.usercenter_10_state), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.usercenter_10_tv_style_01), 3, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_collection.setText(styledText, TextView.BufferType.SPANNABLE);
                        Log.i("TAG", "收藏数量" + favoriteNum);
                    } else {
                        tv_collection.setText("收藏");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }


    private void getSubscribe() {
        // Reads the subscribe endpoint from api_data with an empty default before resolving it to
        // a URL.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "subscribe", ""));
        mDataRequestUtil.request(ConfigureUtils.getUrl(url), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!TextUtils.isEmpty(t)) {
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        // The total sits inside "data" and must parse as an integer. Otherwise the
                        // exception is caught and nothing changes. Only positive counts are
                        // displayed; any other total shows the bare label.
                        int subscribeNum = Integer.valueOf(JsonUtil.parseJsonBykey(new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "data")), "total"));
                        Log.i("TAG", "commentNum>>" + subscribeNum);
                        if (subscribeNum > 0) {
                            String value = "订阅 " + subscribeNum;
                            styledText = new SpannableString(value);
                            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.usercenter_10_state), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.usercenter_10_tv_style_01), 3, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_subscribe.setText(styledText, TextView.BufferType.SPANNABLE);
                        } else {
                            tv_subscribe.setText("订阅");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    /**
     * 网络请求获取菜单信息数据
     */
    private void getMenuFrameWebContentDataFromNet() {
        // Version code, version name and debug flag form the query, so the cache key below differs
        // for each build configuration.
        Map<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        // The full URL, query included, is both the request address and the key for the local
        // cache.
        final String menuUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", map);
        // The cached copy is parsed before the request starts, so it is ready as a fallback
        // whichever way the request ends.
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, menuUrl);
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            dataFromDB = JsonUtil.parseModule(bean.getData());
        }
        mDataRequestUtil.request(menuUrl,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // Only a valid response overwrites the cache; an invalid body or a network
                        // error renders the cached list, which is null on first launch and hides
                        // the menu.
                        if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                            Util.save(fdb, DBListBean.class, response, menuUrl);
                            list = JsonUtil.parseModule(response);
                            adapterMenuFrameWebContent(list);
                        } else {
                            adapterMenuFrameWebContent(dataFromDB);
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        adapterMenuFrameWebContent(dataFromDB);
                    }
                });
    }

    /**
     * 菜单信息列表 进行适配
     */
    private void adapterMenuFrameWebContent(final List<ModuleBean> list) {
        // A null or empty list hides the whole menu container instead of leaving an empty block.
        if (list == null || list.size() == 0) {
            info_web_layout.setVisibility(View.GONE);
            return;
        }
        LayoutParams menuFrameRightWebItemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The old rows are cleared because this can run twice, once per callback path, and rows
        // would otherwise pile up.
        info_web_layout.removeAllViews();
        info_web_layout.setVisibility(View.VISIBLE);
        // Holds the index of the next row that should show a spacer above it; -1 means none.
        int spaceItem = -1;
        for (int i = 0; i < list.size(); i++) {
            View webContentItem = LayoutInflater.from(mContext).inflate(R.layout.usercenter10_weblayout_item, null);
            final ImageView img = webContentItem.findViewById(R.id.mine_web_item_iv);
            final TextView tv = webContentItem.findViewById(R.id.mine_web_item_name);
            webContentItem.findViewById(R.id.view_line);
            View view_space = webContentItem.findViewById(R.id.view_space);
            final ModuleBean bean = list.get(i);
            if (img != null) {
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getIcon(), img, R.drawable.icon_heart2x, 0, 0);
            }
            tv.setText(bean.getName());
            // The mark left by the previous item is compared before the current item's flag
            // moves it on, so two flagged items in a row each mark the item after them.
            if (spaceItem == i) {
                view_space.setVisibility(View.VISIBLE);
            }

            // An item flagged "1" marks the next row for a spacer: with flags [0,1,0], item 1 sets
            // spaceItem to 2 and row 2 shows its spacer; a flagged last item sets it to the list
            // size, so no row shows one.
            if (!TextUtils.isEmpty(bean.getIs_space()) && "1".equals(bean.getIs_space())) {
                spaceItem = i + 1;
            }

            if (webContentItem != null) {
                // Each row opens its module's outlink, with the module id joined into a sign and
                // the current sign passed in the bundle.
                webContentItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sign", sign);
                        UserCenterGo2Util.goBuiltInLink(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), bundle);
                    }
                });
            }
            info_web_layout.addView(webContentItem, menuFrameRightWebItemParams);

        }

        // 动态设置 info_web_layout 的高度默认为wrap_content
        LayoutParams params = (LayoutParams) info_web_layout.getLayoutParams();
        // Height is reset to wrap_content so the container grows with the rows added above.
        params.height = LayoutParams.WRAP_CONTENT;
        info_web_layout.setLayoutParams(params);
    }

    /**
     * Reads layout config before any view is styled; the values it sets are used by initViews and
     * initView.
     */
    private void initConfig() {
        if (!ConfigureUtils.isMoreModule(sign)) {
            // menuActualHeight is preferred, with menuHeight as fallback and 0 last; for a
            // more-module sign the lookup is skipped and menuHeight stays 0.
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        // The config default "1" keeps the follow and fan views visible when the key is absent.
        isShowOtherBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowOtherBtn", "1"));
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // On a permission failure every label returns to its logged-out text, and counts are reset
        // to zero or bare labels.
        if (event != null && "AUTHORITY_PRMS_FAIL".equals(event.action)) {
            // The avatar is reloaded with an empty url and the default avatar drawable.
            ImageLoaderUtil.loadingImg(mContext, "", civ_header, R.drawable.user_icon_login_avatar_default, Util.toDip(78), Util.toDip(78));
            tv_user_name.setText("立刻登录");
            tv_follow.setText("0");
            tv_fans_number.setText("0");
            tv_user_brief.setText("");
            tv_collection.setText("收藏");
            tv_evaluate.setText("评论");
            tv_integral.setText("金币");
            tv_subscribe.setText("订阅");
        }
    }
}
