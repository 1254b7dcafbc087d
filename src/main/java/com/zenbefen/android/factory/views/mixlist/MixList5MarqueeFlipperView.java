/*
 * Shows a header strip with one image and a scrolling marquee of news titles, and tapping a title
 * opens that item. The constructor inflates the header layout, keeps references to its image and
 * marquee, and hides the header. initData5 then loads the image from the first item and installs
 * the title builder and click handler. It starts the marquee and only then makes the header
 * visible, so a header with no data never takes space.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixliststyle5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixList5MarqueeFlipperView extends LinearLayout {

    private ImageView marquee5_img;

    private MarqueeView title_marqueeView;

    private View child;

    private Context context;

    public MixList5MarqueeFlipperView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }

    public static MixList5MarqueeFlipperView getInstance(Context context) {

        return new MixList5MarqueeFlipperView(context);
    }

    private void initView(Context context) {

        child = LayoutInflater.from(context).inflate(R.layout.mix5_marquee_header_layout, null);

        marquee5_img = child.findViewById(R.id.marquee5_img);
        title_marqueeView = child.findViewById(R.id.mix5_header_title_marqueeView);

        addView(child);
        // Hidden until initData5 runs, so an empty header takes no room in the vertical layout.
        child.setVisibility(View.GONE);
    }

    /**
     * The list must hold at least one item, since its first entry supplies the image URL. The
     * click handler captures the same list, so marquee positions index into it.
     */
    public void initData5(final List<NewsBean> list) {

        // The image is requested at 44 by 17 dp, converted to pixels.
        ImageLoaderUtil.loadingImg(context, list.get(0).getImgUrl(), marquee5_img, Util.dip2px(44), Util.dip2px(17));

        title_marqueeView.setNewsList(list);

        // Builds one TextView per item: single line, ellipsized at the end, centered, grey. A null
        // item gives an empty view rather than failing.
        title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int index, Object item) {

                NewsBean bean = (NewsBean) item;
                TextView view = Util.getNewTextView(context);
                view.setMaxLines(1);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(14);
                view.setTextColor(ResourceUtils.getColor(R.color.grey_66));
                if (bean != null) {
                    view.setText(bean.getTitle());
                }

                return view;
            }
        });

        title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                Map<String, String> args = new HashMap<>();
                args.put("id", list.get(position).getId());
                args.put("title", list.get(position).getTitle());

                // Opens the tapped item, passing its id and title as arguments to the module link
                // along with its outlink.
                Go2Util.goTo(context, Go2Util.join(list.get(position).getModule_id(), "", args), list.get(position).getOutlink(), "", null);

            }
        });

        // Started only after both the item builder and the click handler are set, and before the
        // header is shown.
        title_marqueeView.start();

        child.setVisibility(View.VISIBLE);

    }
}
