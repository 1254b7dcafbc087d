/*
 * Shares a link to Facebook through the SDK's share dialog and reports the outcome to the caller's
 * share listener. getInstance caches one instance and replaces it when a different Activity asks;
 * the constructor sets the app id and wires a share dialog to a callback manager. The Activity
 * must forward its onActivityResult to faceBookCallBackData so the callback manager can deliver
 * the result to facebookCallback. Every outcome clears the cached instance, so the next share
 * builds a fresh one.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

public class FaceBookUtil {

    private Activity mActivity;
    private CallbackManager callBackManager;
    private ShareDialog shareDialog;
    private ShareLinkContent.Builder shareLinkContentBuilder;
    public static final int SHARE_REQUEST_CODE = 123;
    private IShare iShare;

    private static FaceBookUtil mInstance;

    /**
     * The instance is kept for the Activity passed here; another Activity gets a new one, so a
     * share never runs on an earlier Activity that may have finished.
     */
    public static synchronized FaceBookUtil getInstance(Activity context) {
        if (mInstance == null || mInstance.mActivity != context) {
            mInstance = new FaceBookUtil(context);
        }
        return mInstance;
    }

    /**
     * The fields start null, so the SDK setup and callback registration run on every construction.
     */
    public FaceBookUtil(final Activity activity) {
        mActivity = activity;
        if (callBackManager == null && shareDialog == null) {
            FacebookSdk.setApplicationId(Variable.FACEBOOK_APP_ID);
            callBackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(mActivity);
            shareLinkContentBuilder = new
                    ShareLinkContent.Builder();

            shareDialog.registerCallback(callBackManager, facebookCallback);
        }
    }

    /**
     * Success and error go to the listener of the IShare given to the latest goFacebookShare;
     * cancel only shows a toast.
     */
    private FacebookCallback facebookCallback = new FacebookCallback() {
        @Override
        public void onSuccess(Object o) {
            if (iShare != null) {
                iShare.getShareListener().shareSuccess();
            }
            mInstance = null;
        }

        @Override
        public void onCancel() {
            CustomToast.showToast(mActivity, "取消");
            mInstance = null;
        }

        @Override
        public void onError(FacebookException e) {
            if (iShare != null) {
                iShare.getShareListener().shareFail();
            }
            mInstance = null;
        }
    };

    /**
     * Reads the title, pic_url, content and content_url keys from the bundle; the dialog opens
     * only when the SDK reports that link content can be shown, otherwise the call returns without
     * showing anything.
     */
    public void goFacebookShare(IShare iShare, Bundle mShareParams) {
        this.iShare = iShare;
        if (shareLinkContentBuilder == null) {
            shareLinkContentBuilder = new ShareLinkContent.Builder();
        }
        if (mShareParams == null) {
            CustomToast.showToast(mActivity, "请添加分享参数");
        } else {
            // The shared builder is refilled with all four fields on each call.
            ShareLinkContent shareLinkContent =
                    shareLinkContentBuilder.setContentTitle(mShareParams.getString("title"))
                            .setImageUrl(Uri.parse(mShareParams.getString("pic_url")))
                            .setContentDescription(
                                    mShareParams.getString("content"))
                            .setContentUrl(Uri.parse(mShareParams.getString("content_url")))
                            .build();

            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(shareLinkContent);
            }
        }
    }

    /**
     * Passes the result through unchanged, and does nothing if the manager was not created.
     */
    public void faceBookCallBackData(Integer requestCode, Integer resultCode, Intent data) {
        if (callBackManager != null) {
            callBackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
