/*
 * Tests FaceBookUtil. goFacebookShare copies the bundle keys title, pic_url, content and
 * content_url into a ShareLinkContent, which ShareDialog records in its static shown list, and it
 * toasts when the bundle is null. getInstance must return the same instance for the same live
 * activity, and a different one once that activity has been destroyed.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FaceBookShareTest {

    /**
     * These fixed values let each ShareLinkContent getter be compared with the key it was copied
     * from.
     */
    private static Bundle params() {
        Bundle params = new Bundle();
        params.putString("title", "春季活动");
        params.putString("pic_url", "http://127.0.0.1/p.png");
        params.putString("content", "春季活动开始了");
        params.putString("content_url", "http://127.0.0.1/spring");
        return params;
    }

    @Test
    public void shareHandsTheLinkToTheDialogOrAsksForParams() {
        FaceBookUtil util = FaceBookUtil.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        util.goFacebookShare(null, params());
        // Reads the last entry of the shown list, so earlier shares in the same run do not affect
        // the checks.
        ShareLinkContent shown = ShareDialog.shown.get(ShareDialog.shown.size() - 1);
        assertEquals("春季活动", shown.getContentTitle());
        assertEquals("http://127.0.0.1/p.png", shown.getImageUrl().toString());
        assertEquals("春季活动开始了", shown.getContentDescription());
        assertEquals("http://127.0.0.1/spring", shown.getContentUrl().toString());

        // A null bundle shares nothing and shows the add-share-parameters toast instead.
        util.goFacebookShare(null, null);
        assertEquals("请添加分享参数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareLeftUnfinishedDoesNotKeepItsActivityForTheNext() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        FaceBookUtil util = FaceBookUtil.getInstance(first.get());
        util.goFacebookShare(null, params());
        assertSame("the host's result goes back to its own sharer", util, FaceBookUtil.getInstance(first.get()));
        // Destroying the first host must drop the held instance, so a fresh activity gets a new
        // FaceBookUtil.
        first.pause().stop().destroy();
        assertNotSame(util, FaceBookUtil.getInstance(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
