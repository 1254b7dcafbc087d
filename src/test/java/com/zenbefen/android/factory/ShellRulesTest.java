/*
 * Checks shell rules outside any module screen, using only a plain Activity and config maps: how
 * Go2Util.goTo chooses between an outside link and a joined module target, how ConfigureUtils
 * reads slash paths from module config with defaults and builds request URLs, and how
 * ValidateHelper judges an answer.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell's rules that every module's navigation, config and answers rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    @Test
    public void goToPrefersOutlinkThenJoinedTargetWithParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-empty outlink takes precedence over the sign and opens as ACTION_VIEW with that
        // link as data.
        Go2Util.goTo(activity, "apps", "https://example.org/a", "", null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/a", view.getDataString());

        Bundle bundle = new Bundle();
        bundle.putString("title", "t");
        // join packs the id into the target, so goTo starts MainActivity with sign apps and the id
        // unchanged despite its space and ampersand. The bundle's extras are merged into the same
        // intent.
        Go2Util.goTo(activity, Go2Util.join("apps", "", Collections.singletonMap("id", "a b&c")), "", "", bundle);
        Intent module = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("apps", module.getStringExtra("sign"));
        assertEquals("a b&c", module.getStringExtra("id"));
        assertEquals("t", module.getStringExtra("title"));

        // An unknown screen name under a known sign starts nothing and shows the not-open toast.
        Go2Util.goTo(activity, Go2Util.join("apps", "NoSuchScreen", null), "", "", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configPathsFallBackAndUrlsCarryParams() {
        Map<String, String> module = ConfigureUtils.getModuleData("apps");
        // The path resolves to 4 in the apps config. A missing key, or a path going below name,
        // gives the passed default.
        assertEquals("4", ConfigureUtils.getMultiValue(module, "attrs/appModelListNumberOfLines", "3"));
        assertEquals("x", ConfigureUtils.getMultiValue(module, "attrs/missing", "x"));
        assertEquals("x", ConfigureUtils.getMultiValue(module, "name/deeper", "x"));
        assertEquals(7, ConfigureUtils.getMultiNum(module, "attrs/listBackground", 7));

        // The api.base property sets the base URL. getUrl appends the app_list path and
        // URL-encodes params, so a&b becomes a%26b; an unknown api name gives an empty string.
        System.setProperty("api.base", "http://127.0.0.1:1/");
        Map<String, String> params = new HashMap<>();
        params.put("q", "a&b");
        assertEquals("http://127.0.0.1:1/app_list?q=a%26b", ConfigureUtils.getUrl(ConfigureUtils.toMap(module.get("api_data")), "app_list", params));
        assertEquals("", ConfigureUtils.getUrl(module, "missing_api"));
    }

    @Test
    public void errorAnswersAreInvalidAndShowTheirText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-zero ErrorCode is invalid and toasts its ErrorText, and an empty answer is
        // invalid. ErrorCode 0 with data, or a bare JSON array, is valid.
        assertFalse(ValidateHelper.isValidData(activity, "{\"ErrorCode\":\"1001\",\"ErrorText\":\"密码错误\"}"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidateHelper.isValidData(activity, ""));
        assertTrue(ValidateHelper.isValidData(activity, "{\"ErrorCode\":\"0\",\"data\":{}}"));
        assertTrue(ValidateHelper.isValidData(activity, "[]"));
    }
}
