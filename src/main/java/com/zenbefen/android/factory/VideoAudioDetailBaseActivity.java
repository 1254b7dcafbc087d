/*
 * Runs in a fixed order: onCreate sets the subclass's layout and lets initView bind the views, and
 * only then requests content_detail. showDetail keeps the parsed answer in detail and the id pair
 * in bean. Playing, sharing and the bottom bar's actions read that state, so each of them returns
 * early until the answer has arrived. Every server call goes through request, which adds the
 * page's id and passes on only the answers that ValidateHelper accepts. Subclasses learn the
 * favourite and like state through the onFavorAction and onSupport hooks.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * A video detail page: loads the item of the intent's "id" from the API (content_detail), shows
 * it in the template asset, plays its video, and answers the bottom bar's actions: favourite and
 * like on the API, comment, comment list and share.
 */
public abstract class VideoAudioDetailBaseActivity extends BaseSimpleActivity implements MixBottomLayoutListener {

    protected ImageView video_back, video_more, video_play_img, video_img;
    protected RelativeLayout video_layout;
    protected WebView mWebView;
    protected NewsDetailBottomBaseView detailBottomView;
    protected NewsDetailBean bean;
    /**
     * Null until showDetail parses the answer; play and onShareAction check it.
     */
    private JSONObject detail;
    /**
     * Chooses whether the next favourite request is "delete" or "create"; only an is_favor of "1"
     * makes it true.
     */
    private boolean isFavorite;

    protected abstract int getResId();

    protected abstract String getTemplate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId(), false);
        actionBar.setVisibility(View.GONE);
        // initView runs before the request, so the views that showDetail fills exist when the
        // answer arrives.
        initView();
        request("content_detail", null, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                showDetail(response);
            }
        });
    }

    protected void initView() {
    }

    protected void initBaseViews() {
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
    }

    protected void setView() {
        // The subclass must bind video_back, video_more, video_play_img and detailBottomView
        // before this runs.
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        video_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareAction();
            }
        });
        video_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        detailBottomView.setVisibility(View.VISIBLE);
        detailBottomView.setCallBackListener(this);
    }

    private void showDetail(String response) {
        try {
            detail = new JSONObject(response);
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // asset as one string.
            Scanner template = new Scanner(getAssets().open(getTemplate()), "UTF-8").useDelimiter("\\A");
            // Title and brief are HTML-escaped as plain text, while content is inserted as markup
            // without escaping.
            String html = template.next().replace("{{title}}", TextUtils.htmlEncode(detail.optString("title")))
                    .replace("{{brief}}", TextUtils.htmlEncode(detail.optString("brief")))
                    .replace("{{content}}", detail.optString("content"));
            template.close();
            // The asset base URL lets relative paths in the template resolve against the app's
            // assets.
            mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } catch (Exception e) {
            ValidateHelper.showFailureError(mContext, e.getMessage());
            // A parse or asset failure shows its message and stops here, so bean stays null and
            // the favourite and like actions do nothing.
            return;
        }
        bean = new NewsDetailBean();
        bean.setId(detail.optString("id"));
        bean.setModule_id(detail.optString("module_id"));
        ImageLoaderUtil.loadingImg(mContext, detail.optString("indexpic"), video_img, 0, 0);
        detailBottomView.setCommentNum(detail.optString("comment_num"));
        // A missing field gives "" and therefore false.
        isFavorite = "1".equals(detail.optString("is_favor"));
        onFavorAction(isFavorite);
        // initSupport true marks this as the starting count, not a new like by the user.
        onSupport(false, true, detail.optString("support_num"));
    }

    private void play() {
        // Does nothing while the detail has not loaded or has no video URL.
        if (detail == null || TextUtils.isEmpty(detail.optString("video"))) {
            return;
        }
        VideoView videoView = new VideoView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the video beneath the cover image and the play button, which are then
        // hidden.
        video_layout.addView(videoView, 0, params);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(detail.optString("video")));
        videoView.start();
        video_img.setVisibility(View.GONE);
        video_play_img.setVisibility(View.GONE);
    }

    /** Calls an API entry with the item's id (and the extra param); an error answer is shown. */
    private void request(String api, String operate, final HGLNet.SuccessResponseListener success) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bundle.getString("id"));
        if (operate != null) {
            params.put("operate", operate);
        }
        mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, api, params), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only answers that isValidData accepts reach the caller's listener; the others
                // end here.
                if (ValidateHelper.isValidData(mContext, response)) {
                    success.successResponse(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mContext, error);
            }
        });
    }

    /**
     * Reads one string field from an answer; text that does not parse gives "", which faver reads
     * as not a favourite.
     */
    private static String field(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /** Adds or removes the item's favourite; logged out, the user logs in first and it goes out then. */
    protected void faver() {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // After a successful login, faver runs again, now with a token, and sends the request.
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    faver();
                }
            });
            return;
        }
        request("favorite", isFavorite ? "delete" : "create", new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The server's is_favor, not the operation that was sent, sets the new state.
                isFavorite = "1".equals(field(response, "is_favor"));
                onFavorAction(isFavorite);
            }
        });
    }

    protected void onFavorAction(boolean isFavorite) {
    }

    protected void onSupport(Boolean isSupport, Boolean initSupport, String support_num) {
    }

    @Override
    public void onFaverAction() {
        faver();
    }

    /** Likes the item once; the like is kept locally. */
    @Override
    public void onSupportAction() {
        // A like already saved locally for this id and module blocks another request, so each item
        // is liked at most once per local store.
        if (bean == null || CommomLocalPraiseUtil.isPraise(fdb, bean.getId(), bean.getModule_id())) {
            return;
        }
        request("support", null, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The like is saved only after the server has accepted it.
                CommomLocalPraiseUtil.savePraise(fdb, bean.getId(), bean.getModule_id());
                onSupport(true, false, field(response, "support_num"));
            }
        });
    }

    @Override
    public void onCommentAction() {
        goScreen("CommentEdit");
    }

    @Override
    public void goCommentList() {
        goScreen("CommentList");
    }

    private void goScreen(String screen) {
        // Both screens open in this module with the item's id as their only parameter.
        Go2Util.goTo(mContext, Go2Util.join(sign, screen, Collections.singletonMap("id", bundle.getString("id"))), null, null, null);
    }

    @Override
    public void onShareAction() {
        if (detail == null) {
            return;
        }
        // Title and video URL go out as one plain text line through the system chooser.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, detail.optString("title") + " " + detail.optString("video"));
        startActivity(Intent.createChooser(send, null));
    }
}
