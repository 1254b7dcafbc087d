/*
 * Row variant that adds a tag label and a brief line to each of the three cells, inflating
 * mix_style5_item1_list. initView looks up the extra text views after the base lookups. After the
 * base setData fills titles and images, this setData shows each tag or brief only when the item
 * has one. setImageSize subtracts 37 dp from the screen width and sets a 2 dp corner radius, so
 * the base class loads images with the rounded loader.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixliststyle5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle5UI1 extends MixListStyle5BaseUI {

    /**
     * These views are kept on this instance rather than in the shared holder, and are found in the
     * child passed to initView.
     */
    private TextView mix_style5_item_sign_tv1;
    private TextView mix_style5_item_brief_tv1;
    private TextView mix_style5_item_sign_tv2;
    private TextView mix_style5_item_brief_tv2;
    private TextView mix_style5_item_sign_tv3;
    private TextView mix_style5_item_brief_tv3;


    public MixListStyle5UI1(Context context) {
        super(context);
        init();
        // 0.56, as in setImageSize, is used only when the style config gives no ratio.
        imgHeightRadio = 0.56f;
    }

    public static MixListStyle5UI1 getInstance(Context context) {
        return new MixListStyle5UI1(context);
    }

    private void init() {
        View child = LayoutInflater.from(mContext).inflate(R.layout.mix_style5_item1_list, null, false);
        addView(child);
    }

    @Override
    public void initView(MixStyle5ListViewHolder holder, View child, FinalDb fdb) {
        // The base lookups and the database come first; the six extra views are found in the same
        // child view.
        super.initView(holder, child, fdb);
        mix_style5_item_sign_tv1 = child.findViewById(R.id.mix_style5_item_sign_tv1);
        mix_style5_item_brief_tv1 = child.findViewById(R.id.mix_style5_item_brief_tv1);

        mix_style5_item_sign_tv2 = child.findViewById(R.id.mix_style5_item_sign_tv2);
        mix_style5_item_brief_tv2 = child.findViewById(R.id.mix_style5_item_brief_tv2);

        mix_style5_item_sign_tv3 = child.findViewById(R.id.mix_style5_item_sign_tv3);
        mix_style5_item_brief_tv3 = child.findViewById(R.id.mix_style5_item_brief_tv3);
    }

    @Override
    public void setData(MixStyle5ListViewHolder holder, List<NewsBean> list) {
        // Unlike the base method, the code after this call reads list.get(0) with no size or null
        // check, so the list must be non-null and non-empty.
        super.setData(holder, list);

        final NewsBean bean01 = list.get(0);
        if (bean01 != null) {
            // An empty tag hides the label with GONE so it takes no room. A non-empty one shows
            // it, which also undoes a GONE left by a previous bind.
            if (!Util.isEmpty(bean01.getTag())) {
                Util.setVisibility(mix_style5_item_sign_tv1, View.VISIBLE);
                Util.setText(mix_style5_item_sign_tv1, bean01.getTag());
            } else {
                Util.setVisibility(mix_style5_item_sign_tv1, View.GONE);
            }

            if (!Util.isEmpty(bean01.getBrief())) {
                Util.setVisibility(mix_style5_item_brief_tv1, View.VISIBLE);
                Util.setText(mix_style5_item_brief_tv1, bean01.getBrief());
            } else {
                Util.setVisibility(mix_style5_item_brief_tv1, View.GONE);
            }
        }

        // A cell is updated only when the list has an item for it. With fewer items, that cell's
        // tag and brief keep their last state, while the base setData hides the cell itself.
        if (list.size() >= 2) {
            final NewsBean bean02 = list.get(1);
            if (bean02 != null) {
                if (!Util.isEmpty(bean02.getTag())) {
                    Util.setVisibility(mix_style5_item_sign_tv2, View.VISIBLE);
                    Util.setText(mix_style5_item_sign_tv2, bean02.getTag());
                } else {
                    Util.setVisibility(mix_style5_item_sign_tv2, View.GONE);
                }

                if (!Util.isEmpty(bean02.getBrief())) {
                    Util.setVisibility(mix_style5_item_brief_tv2, View.VISIBLE);
                    Util.setText(mix_style5_item_brief_tv2, bean02.getBrief());
                } else {
                    Util.setVisibility(mix_style5_item_brief_tv2, View.GONE);
                }
            }
        }

        if (list.size() >= 3) {
            final NewsBean bean03 = list.get(2);
            if (bean03 != null) {
                if (!Util.isEmpty(bean03.getTag())) {
                    Util.setVisibility(mix_style5_item_sign_tv3, View.VISIBLE);
                    Util.setText(mix_style5_item_sign_tv3, bean03.getTag());
                } else {
                    Util.setVisibility(mix_style5_item_sign_tv3, View.GONE);
                }

                if (!Util.isEmpty(bean03.getBrief())) {
                    Util.setVisibility(mix_style5_item_brief_tv3, View.VISIBLE);
                    Util.setText(mix_style5_item_brief_tv3, bean03.getBrief());
                } else {
                    Util.setVisibility(mix_style5_item_brief_tv3, View.GONE);
                }
            }
        }
    }

    @Override
    public void setImageSize() {
        super.setImageSize();

        index_pic_width = (Variable.WIDTH - Util.dip2px(37)) / columnNum;
        // Example: 1080 px wide at 3x density with two columns gives (1080 - 111) / 2 = 484, a
        // height of 484 * 0.56 = 271, and a radius of 6 px.
        index_pic_height = (int) (index_pic_width * .56);
        index_pic_radius = Util.dip2px(2);
    }

}
