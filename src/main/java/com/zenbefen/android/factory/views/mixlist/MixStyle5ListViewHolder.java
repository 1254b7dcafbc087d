/*
 * Holds the row container and the cell, image and title views of its three cells.
 * MixListStyle5BaseUI.initView fills it, and setData and resetView read it.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MixStyle5ListViewHolder {

    public View mix_style5_item;

    public RelativeLayout mix_style5_item_rl1;
    public ImageView mix_style5_item_iv1;
    public TextView mix_style5_item_tv1;

    public RelativeLayout mix_style5_item_rl2;
    public ImageView mix_style5_item_iv2;
    public TextView mix_style5_item_tv2;

    public RelativeLayout mix_style5_item_rl3;
    public ImageView mix_style5_item_iv3;
    public TextView mix_style5_item_tv3;

}
