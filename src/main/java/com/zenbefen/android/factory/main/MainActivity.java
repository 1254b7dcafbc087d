package com.zenbefen.android.factory.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.appdata.AppJsonUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

/**
 * The launcher, and the host of every module: it shows the module whose sign its intent carries,
 * or the config's home module. The fragment's class comes from the module's ui style
 * (com.zenbefen.android.factory.&lt;ui&gt;Fragment); its arguments are the intent's extras. Started
 * with no sign (the app's start), it first fetches and keeps the launch ad.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.module_container);
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        if (args.getString("sign") != null) {
            showModule(args);
            return;
        }
        // The app's start: the launch ad is kept first, as the home module's requests carry it.
        DataRequestUtil.getInstance(this).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "launch_ad"),
                response -> AppJsonUtil.parseWelcomeAd(response, () -> showModule(args)), error -> showModule(args));
    }

    private void showModule(Bundle args) {
        String sign = args.getString("sign");
        if (sign == null || ConfigureUtils.getModuleData(sign) == null) {
            sign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "home", "");
        }
        Map<String, String> module = ConfigureUtils.getModuleData(sign);
        Fragment fragment = module == null ? null : (Fragment) ReflectUtil.invokeByConstructor(
                "com.zenbefen.android.factory." + module.get("ui") + "Fragment", new Class[0], new Object[0], null, null, null);
        if (fragment == null) {
            finish();
            return;
        }
        args.putString("sign", sign);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.module_container, fragment).commitAllowingStateLoss();
    }

    /** A module that handles the back key gets it. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.module_container);
        if (fragment instanceof ModuleBackEvent) {
            ((ModuleBackEvent) fragment).goBack();
        } else {
            super.onBackPressed();
        }
    }
}
