/*
 * Shows a contribution screen with two bottom tabs, "all" and "mine", that swap child fragments
 * inside a content frame, plus a send button that opens an edit page. getContentView inflates the
 * layout and reads the tab colour and level flag from module_data. It then wires the views and
 * listeners and simulates a click on the tab chosen by index, so the first child fragment appears
 * at once. TabClickListener recolours the tabs and passes either a cached fragment from
 * fragmentMap or a new one to replaceFragment. The fragment registers itself with LoginUtil when
 * its view is built and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.fragment.ModContributeStyle11AllFragment;
import com.zenbefen.android.factory.fragment.ModContributeStyle11MineFragment;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModContributeStyle11Fragment extends BaseSimpleFragment {

    private FrameLayout contribute11_content;
    private FrameLayout contribute11_send_layout;
    private ImageView contribute11_send_img;
    private LinearLayout contribute_bottom_left;
    private ImageView contribute_all_img;
    private TextView contribute_all_tv;
    private LinearLayout contribute_bottom_right;
    private ImageView contribute_mine_img;
    private TextView contribute_mine_tv;
    /**
     * Text colour of the selected tab, read from attrs/button_backgroundcolor with white as the
     * default; unselected tabs use a fixed grey.
     */
    private int clickColor;

    private List<TextView> mTabTexts = null;
    private List<ImageView> mTabImgs = null;
    /**
     * Icon arrays run parallel to mTabImgs and mTabTexts: slot 0 is the "all" tab and slot 1 is
     * the "mine" tab, with mTabClicked holding the active variants.
     */
    private int[] mTabCommon = new int[]{R.drawable.modcontributestyle11_tabbar_new, R.drawable.modcontributestyle11_tabbar_my};
    private int[] mTabClicked = new int[]{R.drawable.modcontributestyle11_tabbar_new_active, R.drawable.modcontributestyle11_tabbar_my_active};

    /**
     * Caches child fragments under the tab index as a string, "0" or "1"; only replaceFragment
     * adds entries.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * When false, initViews raises the bottom tabs and the send button by 45dp.
     */
    private boolean moduleIsLevel2;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.contribute_style11_layout, null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        clickColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ffffff");
        moduleIsLevel2 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""));
        // Order matters: the view fields must be assigned before initViews and setListeners use
        // them, and listeners must exist before performClick, or no initial tab would be shown.
        assignViews();
        initViews();
        setListeners();
        // The inherited index picks the starting tab; 0 and every value other than 1 open the left
        // "all" tab.
        switch (index) {
            case 0:
                contribute_bottom_left.performClick();
                break;
            case 1:
                contribute_bottom_right.performClick();
                break;
            default:
                contribute_bottom_left.performClick();
                break;
        }
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    private void assignViews() {
        contribute11_content = (FrameLayout) mContentView.findViewById(R.id.contribute11_content);
        contribute11_send_layout = (FrameLayout) mContentView.findViewById(R.id.layout);
        contribute11_send_img = (ImageView) mContentView.findViewById(R.id.contribute11_send_img);
        contribute_bottom_left = (LinearLayout) mContentView.findViewById(R.id.contribute_bottom_left);
        contribute_all_img = (ImageView) mContentView.findViewById(R.id.contribute_all_img);
        contribute_all_tv = (TextView) mContentView.findViewById(R.id.contribute_all_tv);
        contribute_bottom_right = (LinearLayout) mContentView.findViewById(R.id.contribute_bottom_right);
        contribute_mine_img = (ImageView) mContentView.findViewById(R.id.contribute_mine_img);
        contribute_mine_tv = (TextView) mContentView.findViewById(R.id.contribute_mine_tv);
    }

    private void initViews() {
        // tab bar
        mTabImgs = new ArrayList<>();
        mTabImgs.add(contribute_all_img);
        mTabImgs.add(contribute_mine_img);
        mTabTexts = new ArrayList<>();
        mTabTexts.add(contribute_all_tv);
        mTabTexts.add(contribute_mine_tv);

        if (!moduleIsLevel2) {
            // 为tabbar腾出位置
            RelativeLayout.LayoutParams layoutParamsLeft = (RelativeLayout.LayoutParams) contribute_bottom_left.getLayoutParams();
            // These casts assume the three bottom views are children of a RelativeLayout; only the
            // bottom margin changes, and the other margins are set to 0.
            layoutParamsLeft.setMargins(0, 0, 0, Util.dip2px(45));
            contribute_bottom_left.setLayoutParams(layoutParamsLeft);

            RelativeLayout.LayoutParams layoutParamsRight = (RelativeLayout.LayoutParams) contribute_bottom_right.getLayoutParams();
            layoutParamsRight.setMargins(0, 0, 0, Util.dip2px(45));
            contribute_bottom_right.setLayoutParams(layoutParamsRight);

            RelativeLayout.LayoutParams layoutParamsSend = (RelativeLayout.LayoutParams) contribute11_send_layout.getLayoutParams();
            layoutParamsSend.setMargins(0, 0, 0, Util.dip2px(45));
            contribute11_send_layout.setLayoutParams(layoutParamsSend);
        }

    }

    private void setListeners() {
        TabClickListener mTabClickListener = new TabClickListener();
        contribute_bottom_left.setOnClickListener(mTabClickListener);
        contribute_bottom_right.setOnClickListener(mTabClickListener);
        contribute11_send_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitAction();
            }
        });
    }

    private void onSubmitAction() {
        // Login is checked only when attrs/need_contribute_login is exactly "1"; an empty user
        // token counts as not logged in.
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/need_contribute_login", ""))) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                showToast(getResources().getString(R.string.contribute_login_first), Toast.LENGTH_SHORT);
                // Posting the login call 1000 ms later lets the toast appear before the login page
                // opens; this Handler uses the looper of the thread that handles the click.
                new  Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                // After a successful login the user goes on to the same edit page
                                // as the two direct paths below.
                                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle11Edit",null), "", "", null);
                            }
                        });
                    }
                }.sendEmptyMessageDelayed(0,1000);

            } else {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle11Edit", null), "", "", null);
            }
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle11Edit", null), "", "", null);
        }
    }

    private class TabClickListener implements View.OnClickListener {

        /**
         * Starts at -1, so the first click, including the performClick in getContentView, always
         * passes the repeat check. This field hides the fragment's own index.
         */
        private int index = -1;

        @Override
        public void onClick(View v) {

            int clickedIndex;

            if (v == contribute_bottom_left) {
                clickedIndex = 0;
            } else if (v == contribute_bottom_right) {
                clickedIndex = 1;
            } else {
                return;
            }

            // A second tap on the tab that is already active returns here, without repainting or
            // replacing the fragment.
            if (clickedIndex == index) {
                return;
            }

            index = clickedIndex;

            // The bound of 2 matches the sizes of mTabTexts, mTabImgs, mTabCommon and mTabClicked;
            // adding a tab means growing all four.
            for (int i = 0; i < 2; i++) {
                if (i == index) {
                    mTabTexts.get(i).setTextColor(clickColor);
                    ThemeUtil.setImageResource(mContext, mTabImgs.get(i), mTabClicked[i]);
                } else {
                    mTabTexts.get(i).setTextColor(Color.parseColor("#999999"));
                    ThemeUtil.setImageResource(mContext, mTabImgs.get(i), mTabCommon[i]);
                }
            }
            // A cached fragment is passed back to replaceFragment, which gives it a fresh argument
            // bundle and stores it again under the same key.
            if (fragmentMap.get("" + index) != null) {
                replaceFragment(fragmentMap.get("" + index), "" + index);
            } else {
                switch (index) {
                    case 0:
                        replaceFragment(new ModContributeStyle11AllFragment(), "" + index);
                        break;
                    case 1:
                        replaceFragment(new ModContributeStyle11MineFragment(), "" + index);
                        break;
                    default:
                        replaceFragment(new ModContributeStyle11AllFragment(), "" + index);
                        break;
                }
            }
        }

    }

    /**
     * Builds the child's arguments: sign always, and HIDE_ACTIONBAR and columnIndex only when this
     * fragment has arguments. It then caches the child and swaps it into contribute11_content
     * through the child fragment manager. Example: the first tap on the right tab stores a new
     * ModContributeStyle11MineFragment under "1" and shows it.
     */
    private void replaceFragment(Fragment fragment, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        if (getArguments() != null) {
            bundle.putString("HIDE_ACTIONBAR", getArguments().getString("HIDE_ACTIONBAR"));
            bundle.putString("columnIndex", getArguments().getString("columnIndex"));
        }
        fragment.setArguments(bundle);
        fragmentMap.put(key, fragment);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.contribute11_content, fragment);
        // commit schedules the swap rather than running it at once.
        transaction.commit();
    }

    @Override
    protected boolean isBelowActionBar() {
        // Reports to the base class that the content sits below the action bar, even though
        // getContentView hides that bar.
        return true;
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager to null
            // after detach, so a later attach does not reuse the old child manager. A missing
            // field or denied access is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in getContentView, so LoginUtil no longer holds this fragment
        // after it is destroyed.
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
