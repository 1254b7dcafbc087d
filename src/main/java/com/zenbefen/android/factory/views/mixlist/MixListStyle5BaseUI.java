/*
 * Binds up to three news items into the image-and-title cells of one list row and lays those cells
 * out from style configuration. Call setCssid before setModuleData, because the cssid picks which
 * part of the style data becomes listStyle_data. Call initView before setData or resetView,
 * because initView fills the holder and stores the database that isReaded and setReaded use.
 * resetView turns the config into paddings, margins and image sizes; setData fills titles, read
 * colors, images and click handlers. A click goes through setListener, which navigates and then
 * marks the item read.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixliststyle5.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle5BaseUI extends FrameLayout implements IMixListStyle5BaseUI {

    protected Context mContext;
    protected FinalDb fdb;
    protected String cssid;

    /**
     * Holds the list last passed to setData.
     */
    protected List<NewsBean> newsBeanList = new ArrayList<>();

    /**
     * Image size in pixels. It is set by a subclass's setImageSize, and resetView recomputes it
     * when style config exists.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    /**
     * A value above zero switches image loading to the rounded loader with this radius; zero uses
     * the plain loader.
     */
    protected int index_pic_radius;

    /**
     * Title color for unread items; read items use list_item_after_click instead.
     */
    protected int title_color = Color.BLACK;

    /**
     * Number of cells across the row. The screen width is divided by it when image width is
     * computed, and a value of 2 makes an empty third cell GONE instead of INVISIBLE.
     */
    protected int columnNum = 2;
    protected int titleLineNum = 1;
    protected int outSideDistance = 0;
    protected int outTopDistance = 0;
    protected int sideDistance = Util.toDip(10);
    protected int topDistance = Util.toDip(10);
    /**
     * Image height as a fraction of width, used only in resetView; config imageHeightAsWidthRatio
     * overrides it.
     */
    protected float imgHeightRadio = 1.f;

    protected Map<String, String> module_data;
    protected Map<String, String> listStyle_data;
    /**
     * Passed on as sign_of_draft when an item is opened.
     */
    protected String sign;
    protected int position;

    public MixListStyle5BaseUI(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setCssid(String cssid) {

        this.cssid = cssid;

    }

    @Override
    public void initView(MixStyle5ListViewHolder holder, View child, FinalDb db) {

        // Stored here so that isReaded and setReaded, called from setData and setListener, have a
        // database to use.
        this.fdb = db;

        holder.mix_style5_item = child.findViewById(R.id.mix_style5_item);

        holder.mix_style5_item_rl1 = child.findViewById(R.id.mix_style5_item_rl1);
        holder.mix_style5_item_iv1 = child.findViewById(R.id.mix_style5_item_iv1);
        holder.mix_style5_item_tv1 = child.findViewById(R.id.mix_style5_item_tv1);

        holder.mix_style5_item_rl2 = child.findViewById(R.id.mix_style5_item_rl2);
        holder.mix_style5_item_iv2 = child.findViewById(R.id.mix_style5_item_iv2);
        holder.mix_style5_item_tv2 = child.findViewById(R.id.mix_style5_item_tv2);

        holder.mix_style5_item_rl3 = child.findViewById(R.id.mix_style5_item_rl3);
        holder.mix_style5_item_iv3 = child.findViewById(R.id.mix_style5_item_iv3);
        holder.mix_style5_item_tv3 = child.findViewById(R.id.mix_style5_item_tv3);

    }

    @Override
    public boolean isReaded(NewsBean newsBean) {
        // Read state is keyed by module id and item id.
        return ReadedUtil.isReaded(fdb, newsBean.getModule_id(), newsBean.getId());
    }

    @Override
    public boolean setReaded(NewsBean newsBean) {
        // Records both a read mark and a browse-history entry. It returns true every time, so
        // setListener recolors the title whenever it has one.
        ReadedUtil.saveReaded(fdb, newsBean.getModule_id(), newsBean.getId());

        BrowseHistoryDBUtil.save(fdb, newsBean.getContent_id(), newsBean.getId(), newsBean.getContent_fromid(), newsBean.getImgUrl(), newsBean.getOutlink(), newsBean.getModule_id(), newsBean.getTitle(), newsBean.getPublish_time(), "");

        return true;
    }

    @Override
    public void setData(MixStyle5ListViewHolder holder, List<NewsBean> list) {
        this.newsBeanList = list;
        // A null or empty list leaves every cell as it was.
        if (list != null && list.size() > 0) {
            final NewsBean bean01 = list.get(0);
            if (bean01 != null) {

                boolean isReaded = isReaded(bean01);
                Util.setText(holder.mix_style5_item_tv1, bean01.getTitle());
                // Both branches set a color, so a recycled row never keeps the read color of the
                // item it showed before.
                if (isReaded) {
                    int color = mContext.getResources().getColor(R.color.list_item_after_click);
                    holder.mix_style5_item_tv1.setTextColor(color);
                } else {
                    holder.mix_style5_item_tv1.setTextColor(title_color);
                }
                // UI0's setImageSize leaves the radius at 0, so its images load square; UI1 sets a
                // positive radius and gets rounded corners.
                if (index_pic_radius > 0) {
                    loadCircleImg(bean01.getImgUrl(), holder.mix_style5_item_iv1);
                } else {
                    loadImg(bean01.getImgUrl(), holder.mix_style5_item_iv1);
                }
                // The listener is replaced on each bind, so a click always refers to the item
                // bound last.
                holder.mix_style5_item_rl1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setListener(bean01, holder.mix_style5_item_tv1);
                    }
                });
            }

            // With one item, cell two stays INVISIBLE so cell one keeps its width. Cell three is
            // GONE in a two-column row, where it takes no space, and INVISIBLE otherwise.
            if (list.size() < 2) {
                Util.setVisibility(holder.mix_style5_item_rl2, View.INVISIBLE);
                Util.setVisibility(holder.mix_style5_item_rl3, columnNum != 2 ? View.INVISIBLE : View.GONE);
            } else {
                Util.setVisibility(holder.mix_style5_item_rl2, View.VISIBLE);
                final NewsBean bean02 = list.get(1);
                if (bean02 != null) {
                    boolean isReaded = isReaded(bean02);
                    Util.setText(holder.mix_style5_item_tv2, bean02.getTitle());
                    if (isReaded) {
                        int color = mContext.getResources().getColor(R.color.list_item_after_click);
                        holder.mix_style5_item_tv2.setTextColor(color);
                    } else {
                        holder.mix_style5_item_tv2.setTextColor(title_color);
                    }
                    if (index_pic_radius > 0) {
                        loadCircleImg(bean02.getImgUrl(), holder.mix_style5_item_iv2);
                    } else {
                        loadImg(bean02.getImgUrl(), holder.mix_style5_item_iv2);
                    }
                    holder.mix_style5_item_rl2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setListener(bean02, holder.mix_style5_item_tv2);
                        }
                    });
                }

                // Cell three is filled only when the list holds exactly three items. Any other
                // count of two or more hides it the same way as the one-item case.
                if (list.size() == 3) {
                    Util.setVisibility(holder.mix_style5_item_rl3, View.VISIBLE);
                    final NewsBean bean = list.get(2);
                    if (bean != null) {
                        boolean isReaded = isReaded(bean);
                        Util.setText(holder.mix_style5_item_tv3, bean.getTitle());
                        if (isReaded) {
                            int color = mContext.getResources().getColor(R.color.list_item_after_click);
                            holder.mix_style5_item_tv3.setTextColor(color);
                        } else {
                            holder.mix_style5_item_tv3.setTextColor(title_color);
                        }
                        if (index_pic_radius > 0) {
                            loadCircleImg(bean.getImgUrl(), holder.mix_style5_item_iv3);
                        } else {
                            loadImg(bean.getImgUrl(), holder.mix_style5_item_iv3);
                        }
                        holder.mix_style5_item_rl3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setListener(bean, holder.mix_style5_item_tv3);
                            }
                        });
                    }
                } else {
                    Util.setVisibility(holder.mix_style5_item_rl3, columnNum != 2 ? View.INVISIBLE : View.GONE);
                }
            }
        }

    }

    private void loadImg(String imgUrl, ImageView iv) {
        ImageLoaderUtil.loadingImg(mContext, imgUrl, iv, index_pic_width, index_pic_height);
    }

    private void loadCircleImg(String imgUrl, ImageView iv) {
        // Rounded variant of loadImg, passing index_pic_radius and the loading_50 placeholder.
        ImageLoaderUtil.loadingCircleImage(mContext, imgUrl, iv, index_pic_width, index_pic_height, index_pic_radius, ImageLoaderUtil.loading_50);
    }

    @Override
    public void setParams(int columnNum) {
        // Only stored; it takes effect in the next resetView or setImageSize. Both divide by it,
        // so it must not be zero.
        this.columnNum = columnNum;
    }

    @Override
    public void setModuleData(String sign, Map<String, String> module_data, Map<String, String> listStyle_data) {

        this.sign = sign;
        // Only the cssid entry of the style data is kept, parsed into a map, so setCssid must come
        // first. A null input leaves listStyle_data null, and resetView then uses its defaults.
        this.module_data = module_data;
        // 样式数据取出配置字段
        this.listStyle_data = (listStyle_data == null ? null : ConfigureUtils.toMap(ConfigureUtils.getMultiValue(listStyle_data, cssid, "")));

    }

    @Override
    public void resetView(MixStyle5ListViewHolder holder, MixListStyle5BaseUI view) {

        // Without style config, only the paddings are reset to fixed dp values; image size and
        // title line count keep their current values.
        if (listStyle_data != null && listStyle_data.size() > 0) {

            titleLineNum = getConfigNum("titleLineNum", 1);

            // Distances come from config as raw numbers that parseSize320 turns into pixels. The
            // defaults are 0, 0, 5 and 10.
            outSideDistance = Util.parseSize320(getConfigNum("contentOutSideDistance", 0));
            outTopDistance = Util.parseSize320(getConfigNum("contentOutTopDistance", 0));

            sideDistance = Util.parseSize320(getConfigNum("contentSideDistance", 5));
            topDistance = Util.parseSize320(getConfigNum("contentTopDistance", 10));

            // Each of the columnNum + 1 gaps counts twice the side padding, plus the outer margin
            // on both sides. Example: width 1080, two columns, sideDistance 10 px and
            // outSideDistance 0 give (1080 - 3*2*10 - 0) / 2 = 510.
            index_pic_width = (Variable.WIDTH - (columnNum + 1) * 2 * sideDistance - outSideDistance * 2) / columnNum;

            // The current ratio, set by the subclass, is passed as the fallback, so config
            // overrides it only when it gives a value.
            imgHeightRadio = ConvertUtils.toFloat(
                    getConfigData("imageHeightAsWidthRatio", ""), imgHeightRadio);

            // Truncated to int; with ratio 0.57 a 510 px width gives 290 px.
            index_pic_height = (int) (index_pic_width * imgHeightRadio);

        } else {
            topDistance = Util.toDip(10);
            sideDistance = Util.toDip(5);
        }

        // Applied to all three titles, including hidden cells, so a cell that becomes visible on a
        // later bind already has the right line count.
        holder.mix_style5_item_tv1.setMaxLines(titleLineNum);
        holder.mix_style5_item_tv2.setMaxLines(titleLineNum);
        holder.mix_style5_item_tv3.setMaxLines(titleLineNum);

        // Top padding goes on the row only; cells get side padding alone.
        holder.mix_style5_item.setPadding(sideDistance, topDistance, sideDistance, 0);
        holder.mix_style5_item_rl1.setPadding(sideDistance, 0, sideDistance, 0);
        holder.mix_style5_item_rl2.setPadding(sideDistance, 0, sideDistance, 0);
        holder.mix_style5_item_rl3.setPadding(sideDistance, 0, sideDistance, 0);

        // Sizes are written into each image's existing layout params, so every image needs layout
        // params from its inflated layout.
        holder.mix_style5_item_iv1.getLayoutParams().width = index_pic_width;
        holder.mix_style5_item_iv1.getLayoutParams().height = index_pic_height;
        holder.mix_style5_item_iv2.getLayoutParams().width = index_pic_width;
        holder.mix_style5_item_iv2.getLayoutParams().height = index_pic_height;
        holder.mix_style5_item_iv3.getLayoutParams().width = index_pic_width;
        holder.mix_style5_item_iv3.getLayoutParams().height = index_pic_height;

        // The cast assumes the row view carries FrameLayout.LayoutParams; setLayoutParams then
        // re-applies the new margins.
        LayoutParams outParams = (LayoutParams) holder.mix_style5_item.getLayoutParams();
        outParams.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
        holder.mix_style5_item.setLayoutParams(outParams);

    }

    /**
     * Does nothing here; UI0 and UI1 override it to set index_pic_width, index_pic_height and
     * index_pic_radius.
     */
    @Override
    public void setImageSize() {

    }

    @Override
    public void setListener(NewsBean bean, TextView tv_title) {

        // The statistics call is made only for items that have an outlink.
        if (!TextUtils.isEmpty(bean.getOutlink())) {
            NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
        }

        // Title and content_fromid become arguments of the module link, while id and sign go in
        // the bundle.
        Map<String, String> data = new HashMap<String, String>();
        data.put("title", bean.getTitle());
        data.put("content_fromid", bean.getContent_fromid());

        Bundle bundle = new Bundle();
        bundle.putString("sign_of_draft", sign);

        bundle.putString("id", bean.getId());
        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", data), bean.getOutlink(), "", bundle);

        // The item is marked read after navigation starts, and the color changes only when a title
        // view was passed.
        if (setReaded(bean) && tv_title != null) {
            int color = mContext.getResources().getColor(R.color.list_item_after_click);
            tv_title.setTextColor(color);
        }
    }

    /**
     * Checks the style's own config first, then the global list_style_map under "cssid/name".
     * Returns defaultValue when both are empty.
     */
    public String getConfigData(String listStyleName, String defaultValue) {
        String cid = ConfigureUtils.getMultiValue(listStyle_data, listStyleName, "");
        if (TextUtils.isEmpty(cid)) {
            cid = ConfigureUtils.getMultiValue(ConfigureUtils.list_style_map, cssid + "/" + listStyleName, defaultValue);
        }
        return cid;
    }

    public int getConfigNum(String listStyleName, int defaultNum) {

        // Reads only listStyle_data, without the global list_style_map fallback that getConfigData
        // uses.
        return ConfigureUtils.getMultiNum(listStyle_data, listStyleName, defaultNum);
    }

}
