/*
 * Row variant with plain images, inflating mix_style5_item0_list. In setImageSize it splits the
 * screen width minus 30 dp across the columns, uses a width-to-height ratio of 1.75 and leaves
 * corners unrounded.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixliststyle5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class MixListStyle5UI0 extends MixListStyle5BaseUI {
    public MixListStyle5UI0(Context context) {
        super(context);
        init();
        // Fallback ratio for resetView; setImageSize uses its own 1/1.75.
        imgHeightRadio = 0.57f;
    }

    public static MixListStyle5UI0 getInstance(Context context) {
        return new MixListStyle5UI0(context);
    }

    private void init() {
        View child = LayoutInflater.from(mContext).inflate(R.layout.mix_style5_item0_list, null, false);
        addView(child);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();

        index_pic_width = (Variable.WIDTH - Util.dip2px(30)) / columnNum;
        // Example: 1080 px wide at 3x density with two columns gives (1080 - 90) / 2 = 495, and a
        // height of 495 / 1.75 = 282.
        index_pic_height = (int) (index_pic_width / 1.75);
        index_pic_radius = 0;
    }

}
