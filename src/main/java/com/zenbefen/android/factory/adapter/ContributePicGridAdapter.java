/*
 * Lays out a grid of ImageData pictures, sized by how many arrive in one append. One picture gets
 * a wide slot half as tall as it is wide; two or four get two-column squares; any other count gets
 * three-column squares. getView applies that slot size and loads each picture. A tap opens the
 * "ImageViewer" route under sign with every URL and the tapped index.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class ContributePicGridAdapter extends DataListAdapter {

    private Context mContext;
    private String sign;
    private int picWidth;
    private int picHeight;

    public ContributePicGridAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        // This width only holds until the first append, which recomputes it.
        picWidth = Variable.WIDTH - Util.toDip(24);
        this.sign = sign;
    }

    @Override
    public void appendData(ArrayList data) {
        // Items are added first, and the switch then sizes by this batch's count only, starting
        // again from the full width less 24 dp.
        super.appendData(data);
        picWidth = Variable.WIDTH - Util.toDip(24);
        // With WIDTH 1080 and toDip(24) returning 72, the start width is 1008. One item gives a
        // height of 504. Two or four items, with toDip(5) returning 15, give (1008 - 15) / 2 =
        // 496. With toDip(10) returning 30, other counts give (1008 - 30) / 3 = 326.
        switch (data.size()) {
            case 1:
                picHeight = picWidth / 2;
                break;
            case 2:
            case 4:
                picHeight = picWidth = (picWidth - Util.toDip(5)) / 2;
                break;
            // The default also covers 3, 5 or more, and an empty batch.
            default:
                picHeight = picWidth = (picWidth - Util.toDip(10)) / 3;
                break;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute11_pic_grid_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The size is set on every bind because a later append can change picWidth and picHeight.
        holder.img.getLayoutParams().width = picWidth;
        holder.img.getLayoutParams().height = picHeight;

        ImageData bean = (ImageData) items.get(position);
        int pic_width = bean.getWidth();
        int pic_height = bean.getHeight();
        // The loader gets both the slot size and the bean's own width and height, with loading_50
        // as its loading image.
        ImageLoaderUtil.loadingImg(mContext, holder.img, ImageLoaderUtil.setImageLoadMap(bean.getUrl(), ImageLoaderUtil.loading_50, picWidth, picHeight, pic_width, pic_height), null);
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                ArrayList<String> pic = new ArrayList<>();
                // URLs are gathered in list order, so the passed position indexes the tapped
                // picture within "urls".
                for (int i = 0; i < items.size(); i++) {
                    pic.add(((ImageData) items.get(i)).getUrl());
                }
                String[] pics = new String[pic.size()];
                pic.toArray(pics);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", pics);
                bundle.putInt("position", position);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
            }
        });


        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }
}
