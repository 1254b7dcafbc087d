/*
 * Row variant that adds up to three pictures under the base fields, inflating contribute11_item2
 * into the given parent without attaching it. setData first runs the base binding. It then sizes
 * the pictures from the screen width in Variable.WIDTH according to how many are listed, loads at
 * most the first three and gives all three views the same height.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

public class Contribute11UI2 extends Contribute11BaseUI {

    private ImageView pic_1;
    private ImageView pic_2;
    private ImageView pic_3;

    public Contribute11UI2(Context context, ViewGroup view) {
        super(context, LayoutInflater.from(context).inflate(R.layout.contribute11_item2, view, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        pic_1 = retrieveView(R.id.pic_1);
        pic_2 = retrieveView(R.id.pic_2);
        pic_3 = retrieveView(R.id.pic_3);
    }

    @Override
    public void setData(ContributeBean bean, int position) {
        super.setData(bean, position);
        if (bean.getPicsList() != null && bean.getPicsList().size() > 0) {
            pic_1.setVisibility(View.VISIBLE);
            if (bean.getPicsList().size() == 1) {
                pic_2.setVisibility(View.GONE);
                pic_3.setVisibility(View.GONE);

                // A single picture spans the width less 20 units, at half that height; for a WIDTH
                // of 1080 and a margin of 60 pixels this gives 1020 by 510.
                picWidth = Variable.WIDTH - Util.toDip(20f);
                picHeight = picWidth / 2;
                ImageLoaderUtil.loadingImg(mContext, bean.getPicsList().get(0), pic_1, picWidth, picHeight);

            } else if (bean.getPicsList().size() == 2) {
                pic_2.setVisibility(View.VISIBLE);
                pic_3.setVisibility(View.GONE);

                // Two pictures split the width less 25 units into squares; for 1080 less 75 that
                // is 1005, halved by integer division to 502.
                picWidth = (Variable.WIDTH - Util.toDip(25f)) / 2;
                picHeight = picWidth;
                ImageLoaderUtil.loadingImg(mContext, bean.getPicsList().get(0), pic_1, picWidth, picHeight);
                ImageLoaderUtil.loadingImg(mContext, bean.getPicsList().get(1), pic_2, picWidth, picHeight);

            } else {
                pic_2.setVisibility(View.VISIBLE);
                pic_3.setVisibility(View.VISIBLE);

                // Three or more pictures share the width less 30 units in square thirds, and only
                // the first three are shown; for 1080 less 90 that is 990, giving 330.
                picWidth = (Variable.WIDTH - Util.toDip(30f)) / 3;
                picHeight = picWidth;
                ImageLoaderUtil.loadingImg(mContext, bean.getPicsList().get(0), pic_1, picWidth, picHeight);
                ImageLoaderUtil.loadingImg(mContext, bean.getPicsList().get(1), pic_2, picWidth, picHeight);
                ImageLoaderUtil.loadingImg(mContext, bean.getPicsList().get(2), pic_3, picWidth, picHeight);

            }

            // The height is set on all three views, hidden ones included, while the width comes
            // from the layout.
            pic_1.getLayoutParams().height = picHeight;
            pic_2.getLayoutParams().height = picHeight;
            pic_3.getLayoutParams().height = picHeight;
        }
    }
}
