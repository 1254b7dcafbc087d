/*
 * Inflates the bottom bar into itself and routes taps on its comment box, comment list, favourite
 * and share views to the listener held by the base view. setCommentNum writes the comment count
 * into the view that initView found. Taps do nothing until a listener is set.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.modnewsdetailstyle1.R;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

/** Bottom bar: a comment box, the comment list with its count and share. */
public class NewsDetailBottomStyle1 extends NewsDetailBottomBaseView implements View.OnClickListener {

    protected ImageView favor;
    private TextView commentNum;

    public NewsDetailBottomStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach true makes this view the layout's parent. initView must run before
        // setCommentNum, which uses the view it finds.
        initView(LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_style1, this, true));
    }

    @Override
    protected void initView(View view) {
        favor = (ImageView) view.findViewById(R.id.bottom_favor);
        commentNum = (TextView) view.findViewById(R.id.bottom_comment_num);
        favor.setOnClickListener(this);
        view.findViewById(R.id.bottom_comment).setOnClickListener(this);
        view.findViewById(R.id.bottom_comment_list).setOnClickListener(this);
        view.findViewById(R.id.bottom_share).setOnClickListener(this);
    }

    @Override
    public void setCommentNum(String num) {
        commentNum.setText(num);
    }

    @Override
    public void onClick(View v) {
        // Taps that come before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        // Only the four views registered in initView reach here; any other id falls through and
        // does nothing.
        int id = v.getId();
        if (id == R.id.bottom_comment) {
            listener.onCommentAction();
        } else if (id == R.id.bottom_comment_list) {
            listener.goCommentList();
        } else if (id == R.id.bottom_favor) {
            listener.onFaverAction();
        } else if (id == R.id.bottom_share) {
            listener.onShareAction();
        }
    }
}
