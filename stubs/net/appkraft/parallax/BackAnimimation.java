// Stand-in for the parallax library's BackAnimimation (net.appkraft.parallax), which no package
// registry serves: an animation that brings a view's height from its current one to the target.
package net.appkraft.parallax;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BackAnimimation extends Animation {

    private final View view;
    private final int targetHeight;
    private final int startHeight;

    /** The flag is kept for callers; it has no effect. */
    public BackAnimimation(View view, int targetHeight, boolean flag) {
        this.view = view;
        this.targetHeight = targetHeight;
        startHeight = view.getHeight();
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
