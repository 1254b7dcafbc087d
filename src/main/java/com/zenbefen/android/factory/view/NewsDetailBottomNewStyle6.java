/*
 * A bottom bar for a news detail screen: a 1-pixel divider above an inflated 50-dip row holding a
 * comment-entry box and four fixed button slots. Which slots appear comes from the comma-separated
 * "attrs/news11BottomButtons" config. Each known code turns on its slot and is stored as that
 * slot's tag, and onClick dispatches by tag to the MixBottomLayoutListener given through
 * setCallBackListener. setCommentNum, getFavor, getSupportIv and getSupportTv find a code's
 * position by tag among news_bottom_button's children, then map that index to a slot's views.
 * changeStyle and initPhotoView recolour the bar for night and photo modes.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle6.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.util.ConvertUtils;

public class NewsDetailBottomNewStyle6 extends NewsDetailBottomBaseView implements View.OnClickListener {

    /**
     * These codes are the values read from config and stored as view tags. onClick and the lookups
     * compare tags against them with equals.
     */
    private static String TYPE_COMMENT = "1";//评论
    private static String TYPE_FAVOUR = "2";//收藏
    private static String TYPE_SUPPORT = "3";//点赞
    private static String TYPE_SHARE = "4";//分享
    private static String TYPE_DANMU = "5";//弹幕
    /**
     * view is the inflated button row and line is the divider above it; both are recoloured by
     * changeStyle and initPhotoView.
     */
    private View view;
    private LinearLayout comment_create_layout;
    private TextView comment_style1_text;
    private LinearLayout news_bottom_button;
    private RelativeLayout rl_style1;
    private RelativeLayout rl_style2;
    private RelativeLayout rl_style3;
    private RelativeLayout rl_style4;
    private ImageView iv_style1;
    private ImageView iv_style2;
    private ImageView iv_style3;
    private ImageView iv_style4;
    private TextView tv_style1;
    private TextView tv_style2;
    private TextView tv_style3;
    private TextView tv_style4;
    private View line;
    private Context context;


    /**
     * Every constructor runs init, so all views and listeners exist once construction returns.
     */
    public NewsDetailBottomNewStyle6(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setStyle(boolean isNight) {
        changeStyle(isNight);
    }

    public NewsDetailBottomNewStyle6(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NewsDetailBottomNewStyle6(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Order matters here. The divider is added before the row, so in the vertical layout it sits
     * on top. initView runs before setListeners because setListeners uses comment_create_layout,
     * which initView finds.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        line = new View(context);
        line.setBackgroundColor(0xFFE7EAEF);
        // The height of 1 is in pixels, not dip, so the divider stays one pixel thick at any
        // density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lp);
        addView(line);

        // The layout is inflated with no parent, so its layout params are set explicitly below
        // with a height of 50 dip.
        view = LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_new_style6, null);
        LinearLayout.LayoutParams view_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Util.toDip(50));
        view.setLayoutParams(view_lp);
        initView(view);
        setBackgroundColor(Color.TRANSPARENT);
        addView(view);
        setListeners();

    }

    @SuppressLint("ResourceType")
    @Override
    protected void initView(View view) {
        super.initView(view);
        comment_create_layout = (LinearLayout) view.findViewById(R.id.comment_create_layout);
        comment_style1_text = (TextView) view.findViewById(R.id.comment_style1_text);
        news_bottom_button = (LinearLayout) view.findViewById(R.id.news_bottom_button);
        rl_style1 = view.findViewById(R.id.rl_style1);
        rl_style2 = view.findViewById(R.id.rl_style2);
        rl_style3 = view.findViewById(R.id.rl_style3);
        rl_style4 = view.findViewById(R.id.rl_style4);

        iv_style1 = view.findViewById(R.id.iv_style1);
        iv_style2 = view.findViewById(R.id.iv_style2);
        iv_style3 = view.findViewById(R.id.iv_style3);
        iv_style4 = view.findViewById(R.id.iv_style4);

        tv_style1 = view.findViewById(R.id.tv_style1);
        tv_style2 = view.findViewById(R.id.tv_style2);
        tv_style3 = view.findViewById(R.id.tv_style3);
        tv_style4 = view.findViewById(R.id.tv_style4);

        // All four slots share one click handler, and onClick picks the action from the slot's
        // tag.
        rl_style1.setOnClickListener(this);
        rl_style2.setOnClickListener(this);
        rl_style3.setOnClickListener(this);
        rl_style4.setOnClickListener(this);

        // Each code always maps to the same slot, whatever its order. Both "1,4" and "4,1" show
        // slot 1 as comment and slot 4 as share. Codes other than 1 to 4 are skipped, including 5.
        // Because split does not trim, " 4" does not match.
        String buttonCodes = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/news11BottomButtons", "");
        if (!TextUtils.isEmpty(buttonCodes)) {
            String[] arr = buttonCodes.split(",");
            if (arr != null && arr.length != 0) {
                for (int i = 0; i < arr.length; i++) {
                    if (TYPE_COMMENT.equals(arr[i])) {
                        rl_style1.setVisibility(View.VISIBLE);
                        rl_style1.setTag(arr[i]);
                        iv_style1.setImageResource(R.drawable.newsdetail6_comment);
                    } else if (TYPE_FAVOUR.equals(arr[i])) {
                        rl_style2.setVisibility(View.VISIBLE);
                        rl_style2.setTag(arr[i]);
                        iv_style2.setImageResource(R.drawable.newsdetail6_uncollect);
                    } else if (TYPE_SUPPORT.equals(arr[i])) {
                        rl_style3.setVisibility(View.VISIBLE);
                        rl_style3.setTag(arr[i]);
                        iv_style3.setImageResource(R.drawable.newsdetail6_unsupport);
                    } else if (TYPE_SHARE.equals(arr[i])) {
                        rl_style4.setVisibility(View.VISIBLE);
                        rl_style4.setTag(arr[i]);
                        iv_style4.setImageResource(R.drawable.newsdetail6_share);
                    }
                }
            }
        }
    }

    @Override
    public void initPhotoView() {
        // Photo mode uses the same dark colours as night mode but a different rounded background
        // drawable.
        super.initPhotoView();
        view.setBackgroundColor(0xFF030303);
        line.setBackgroundColor(0xFF030303);
        comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background_black);
        comment_style1_text.setTextColor(0xFF666666);
    }

    @Override
    public void changeStyle(boolean isNight) {
        // Day mode restores the divider colour set in init and a white row. Night mode switches
        // both to near-black.
        if (isNight) {
            view.setBackgroundColor(0xFF030303);
            line.setBackgroundColor(0xFF030303);
            comment_create_layout.setBackgroundResource(R.drawable.round_detailstyle6_bottom_background_black);
            comment_style1_text.setTextColor(0xFF666666);
        } else {
            line.setBackgroundColor(0xFFE7EAEF);
            view.setBackgroundColor(Color.WHITE);
            comment_create_layout.setBackgroundResource(R.drawable.round_detailstyle6_bottom_background);
            comment_style1_text.setTextColor(0xFFB4B4B4);
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // The comment-entry box calls onCommentAction, while a comment-tagged slot calls
        // goCommentList. listener is read at click time, so setCallBackListener may be called
        // after construction.
        comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });


    }

    @Override
    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }


    @Override
    public void setCommentNum(String num) {
        try {
            // Finds the child tagged with the comment code and passes its index on as the badge
            // slot. An empty num changes nothing, so the badge keeps its previous text.
            if (!TextUtils.isEmpty(num) && news_bottom_button != null && news_bottom_button.getChildCount() > 0) {
                for (int i = 0; i < news_bottom_button.getChildCount(); i++) {
                    if (TYPE_COMMENT.equals(news_bottom_button.getChildAt(i).getTag())) {
                        showCommentNum(i, num);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置评论数角标显示
     */
    private void showCommentNum(int position, String commentNum) {
        // For example, "150" becomes "99+", "42" is shown as given, and "0" becomes "". An empty
        // text hides the badge with INVISIBLE, which keeps its space in the layout. A position
        // outside 0 to 3 leaves every badge unchanged.
        int num = ConvertUtils.toInt(commentNum);
        if (num > 99) {
            commentNum = "99+";
        } else if (num == 0) {
            commentNum = "";
        }
        switch (position) {
            case 0:
                tv_style1.setVisibility(!TextUtils.isEmpty(commentNum) ? View.VISIBLE : View.INVISIBLE);
                tv_style1.setText(commentNum);
                break;
            case 1:
                tv_style2.setVisibility(!TextUtils.isEmpty(commentNum) ? View.VISIBLE : View.INVISIBLE);
                tv_style2.setText(commentNum);
                break;

            case 2:
                tv_style3.setVisibility(!TextUtils.isEmpty(commentNum) ? View.VISIBLE : View.INVISIBLE);
                tv_style3.setText(commentNum);
                break;

            case 3:
                tv_style4.setVisibility(!TextUtils.isEmpty(commentNum) ? View.VISIBLE : View.INVISIBLE);
                tv_style4.setText(commentNum);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // A null tag matches none of the codes, so the click does nothing. Clicks are also ignored
        // until a listener is set.
        String tag = (String) v.getTag();
        if (listener != null) {
            if (TYPE_COMMENT.equals(tag)) {
                listener.goCommentList();
            } else if (TYPE_FAVOUR.equals(tag)) {
                listener.onFaverAction();
            } else if (TYPE_SUPPORT.equals(tag)) {
                listener.onSupportAction();
            } else if (TYPE_SHARE.equals(tag)) {
                listener.onShareAction();
            } else if (TYPE_DANMU.equals(tag)) {

            }
        }

    }

    /**
     * 获取收藏控件
     */
    @Override
    public ImageView getFavor() {
        // Returns null when the bar has no children or when no child carries the favour code.
        if (news_bottom_button == null || news_bottom_button.getChildCount() == 0) {
            return null;
        }
        for (int i = 0; i < news_bottom_button.getChildCount(); i++) {
            if (TYPE_FAVOUR.equals(news_bottom_button.getChildAt(i).getTag())) {
                return getFavorIv(i);
            }
        }
        return null;
    }

    private ImageView getFavorIv(int position) {
        return position == 0 ? iv_style1
                : position == 1 ? iv_style2 :
                position == 2 ? iv_style2 :
                        position == 3 ? iv_style2 : null;
    }

    /**
     * 获取点赞控件
     */
    @Override
    public ImageView getSupportIv() {
        // Returns null unless some child of news_bottom_button is tagged with the support code.
        // That child's index picks the icon.
        if (news_bottom_button != null && news_bottom_button.getChildCount() > 0) {
            for (int i = 0; i < news_bottom_button.getChildCount(); i++) {
                if (TYPE_SUPPORT.equals(news_bottom_button.getChildAt(i).getTag())) {
                    return getSupportIv(i);
                }
            }
        }
        return null;
    }

    /**
     * Maps indices 0 to 3 to the four icons in order, and any other index to null.
     */
    private ImageView getSupportIv(int position) {
        return position == 0 ? iv_style1
                : position == 1 ? iv_style2 :
                position == 2 ? iv_style3 :
                        position == 3 ? iv_style4 : null;
    }

    @Override
    public TextView getSupportTv() {
        // Same lookup as getSupportIv, but returns the text view at the support code's index.
        if (news_bottom_button != null && news_bottom_button.getChildCount() > 0) {
            for (int i = 0; i < news_bottom_button.getChildCount(); i++) {
                if (TYPE_SUPPORT.equals(news_bottom_button.getChildAt(i).getTag())) {
                    return getSupportTv(i);
                }
            }
        }
        return null;
    }

    /**
     * Maps indices 0 to 3 to the four badge text views in order, and any other index to null.
     */
    private TextView getSupportTv(int position) {
        return position == 0 ? tv_style1
                : position == 1 ? tv_style2 :
                position == 2 ? tv_style3 :
                        position == 3 ? tv_style4 : null;
    }

}
