package com.zenbefen.android.factory.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

/**
 * The launcher, and the host of every module: it shows the module whose sign its intent carries,
 * or the config's home module. The fragment's class comes from the module's ui style
 * (com.zenbefen.android.factory.&lt;ui&gt;Fragment); its arguments are the intent's extras.
 */
public class MainActivity extends FragmentActivity {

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
        getSupportFragmentManager().beginTransaction().add(R.id.module_container, fragment).commit();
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
