/*
 * Shows a cached ad image full screen and lets the user save it to storage, follow its link or
 * close the screen. onCreate inflates the layout, binds the three image views, routes their clicks
 * to onClick, and then loads the image whose address is stored under "AD_IMG" in shared
 * preferences. When the loader delivers a bitmap, the bitmap is kept in mAdBitmap and the download
 * button is shown. Saving writes that bitmap as a timestamped PNG under Variable.FILE_PATH.
 * Tapping the image opens the outbound link of Variable.adBean.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.IOException;

public class TodayImgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView adImg;
    private ImageView adDownload;
    private ImageView adBack;
    /**
     * Holds the bitmap from the loader callback; the download action writes this object, and
     * displayAd makes the download button visible only after it is non-null.
     */
    private Bitmap mAdBitmap; //广告图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_mainlayout);
        assignViews();
        initViews();
        displayAd();
    }

    private void assignViews() {
        adImg = (ImageView) findViewById(R.id.ad_img);
        adDownload = (ImageView) findViewById(R.id.ad_download);
        adBack = (ImageView) findViewById(R.id.ad_back);
    }

    private void displayAd() {
        // An empty address is used when no ad image has been stored, and it is passed to the
        // loader unchanged.
        final String cache_image = mSharedPreferenceService.get("AD_IMG", "");
        ImageLoaderUtil.loadingImg(mContext, cache_image, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                // The cast assumes the loader hands back a Bitmap for this request.
                mAdBitmap = (Bitmap) resource;
                if (mAdBitmap != null) {
                    // The image is loaded a second time, into the view, with a transparent
                    // placeholder; the bitmap from the callback, not the view, is what gets saved.
                    ImageLoaderUtil.loadingImg(mContext, cache_image, adImg, R.drawable.transparent_pic);
                    Util.setVisibility(adDownload, View.VISIBLE);
                }
            }

            // A failed load leaves mAdBitmap and the download button as they were.
            @Override
            public void onLoadFailed() {

            }
        });
    }

    private void initViews() {
        adImg.setOnClickListener(this);
        adDownload.setOnClickListener(this);
        adBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ad_download) {
            // The name is the current time in milliseconds, so a save at 123456789 ms becomes
            // "123456789.png", and saves made in different milliseconds get different files.
            String fileName = System.currentTimeMillis() + ".png";
            try {
                File saveDir = new File(Variable.FILE_PATH);
                // mkdirs also creates any missing parent directories of the save path.
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                FileHelper.savBitmap(mAdBitmap, Variable.FILE_PATH + fileName);
                CustomToast.showToast(TodayImgActivity.this, "图片已保存到" + Variable.FILE_PATH + fileName, 0);
                // The gallery is told about the new file only after the save returned without an
                // IOException.
                Util.updateGallery(mContext, Variable.FILE_PATH + fileName);
            } catch (IOException e) {
                e.printStackTrace();
                CustomToast.showToast(TodayImgActivity.this, "图片保存失败", 0);
            }
        } else if (viewId == R.id.ad_img) {
            // If no ad data is loaded, or its link is empty, a tap on the image does nothing; the
            // screen closes only when a link was followed.
            if (Variable.adBean != null) {
                String link_url = Variable.adBean.getAd_outlink();
                if (!TextUtils.isEmpty(link_url)) {
                    Go2Util.goTo(mContext, "", link_url, "", null);
                    finish();
                }
            }
        } else if (viewId == R.id.ad_back) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit transition fades in the next screen and slides this one out to the right.
        System.gc();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_right);
    }

}
