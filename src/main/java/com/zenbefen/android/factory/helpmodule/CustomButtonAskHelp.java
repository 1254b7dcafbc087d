/*
 * A help button whose main icon, when tapped, slides a row of three action views (locate, call,
 * reply) out from the icon's left edge, and slides the row back on the next tap. Tapping an action
 * calls the matching method on the registered CB and then closes the row. If no CB is set, action
 * taps do nothing and the row stays open. The two animations share the expand and animating flags:
 * the main icon ignores taps while animating is set, and expand decides whether the next tap opens
 * or closes the row.
 */
package com.zenbefen.android.factory.helpmodule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modcommunitystyle1.R;

public class CustomButtonAskHelp extends FrameLayout {

    /**
     * Holds the three action views, so one translationX animation moves them all together; it
     * stays INVISIBLE except from the start of an opening slide to the end of a closing one.
     */
    private View actionContainer;
    private View mIvLocate;
    private View mIvCall;
    private View mIvWantHelp;
    /**
     * Becomes true only when an opening slide ends, and false only when a closing slide ends.
     */
    private boolean expand = false;
    /**
     * Set by each animation's start listener and cleared by its end listener.
     */
    private boolean animating = false;
    private CB mCB;
    /**
     * Each method runs before the row starts closing, and only when a CB has been set.
     */
    public interface  CB{
        void locate();
        void call();
        void reply();
    }

    public void setCB(CB cb) {
        mCB = cb;
    }

    public CustomButtonAskHelp(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomButtonAskHelp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * GONE rather than INVISIBLE, so a hidden action leaves no gap in the row.
     */
    public void showLocate(boolean show){
        if (mIvLocate!=null){
            mIvLocate.setVisibility(show?VISIBLE: GONE);
        }
    }
    public void showCall(boolean show){
        if (mIvCall!=null){
            mIvCall.setVisibility(show?VISIBLE: GONE);
        }
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's views here, which the
        // findViewById calls below depend on.
        View.inflate(getContext(), R.layout.community_custom_ask_button, this);
        actionContainer = findViewById(R.id.action_container);

        mIvLocate = findViewById(R.id.action_locate);
        mIvLocate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCB != null) {
                    mCB.locate();
                    closeExpand();
                }
            }
        });

        mIvCall = findViewById(R.id.action_phone);
        mIvCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCB != null) {
                    mCB.call();
                    closeExpand();
                }
            }
        });

        View ivReply = findViewById(R.id.action_reply);
        ivReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCB != null) {
                    mCB.reply();
                    closeExpand();
                }
            }
        });


        mIvWantHelp = findViewById(R.id.iv_want_help);

        // Starts hidden; openExpand makes it visible only once its slide has begun from the icon's
        // position.
        actionContainer.setVisibility(INVISIBLE);

        mIvWantHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a slide is dropped, so expand, which only changes when a slide
                // ends, is never read while it is out of date.
                if (animating) return;
                if (expand) {
                    closeExpand();
                } else {
                    openExpand();
                }
             }
        });

    }

    private void openExpand() {
        // The slide runs from translationX equal to the icon's left edge back to 0. For example,
        // with the icon at left 300 px, the row starts shifted 300 px right, over the icon, and
        // reaches its laid-out place after 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(actionContainer, "translationX", mIvWantHelp.getLeft(), 0f);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                actionContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                expand = true;
            }
        });
        animator.start();
    }

    private void closeExpand() {
        // An action tapped during the opening slide closes from where the panel is: this slide
        // cancels the running one, so the two never drive translationX at once.
        ObjectAnimator animator = ObjectAnimator.ofFloat(actionContainer, "translationX", mIvWantHelp.getLeft());
        animator.setAutoCancel(true);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The row is hidden only after it has slid back under the icon, so it stays
                // visible while it moves; clearing expand makes the next icon tap open the row
                // again.
                actionContainer.setVisibility(INVISIBLE);
                animating = false;
                expand = false;
            }
        });
        animator.start();

    }

}
