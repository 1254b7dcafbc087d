/*
 * Shows up to nine images in a grid sized from Variable.WIDTH. A single image fills a wide banner,
 * two or four images use two columns, and other counts use rows of three. setImagesData drives the
 * work: it compares the new count with the previous call's count, adds children from a recycle
 * pool or removes and pools the surplus, flags in RELAYOUT_POSITION the children that need a new
 * size or place, and works out the rows and columns. It then resizes this view's own layout
 * params, places the children with direct layout() calls, and loads their URLs through
 * ImageLoaderUtil. oldChildCount and oldListData, kept from the previous call, decide how much of
 * this work the next call repeats.
 */
package com.zenbefen.android.factory.helpmodule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NineGridlayout extends RelativeLayout {
    private static final String TAG = "NineGridlayout";


    private List<ImageData> listData;
    private int  mDisplayedCount;//总需要展示的数量

    /**
     * The banner size for a single image; both stay 0 until setImageParams is called.
     */
    private int   mOnePicImageWidth;
    private int   mOnePicImageHeight;
    /**
     * Side in px of one square grid cell, recomputed on every non-empty setImagesData.
     */
    private int   mPicSize;
    /**
     * Size of the list before it is capped at nine.
     */
    private int   newViewCount;

    private static final int MAX_IMAGE_SIZE = 9;
    private TextView        mCountTv;
    private static final int COUNT_TV_WIDTH  = 40;
    private static final int COUNT_TV_HEIGHT  = 18;

    /**
     * One flag per grid slot, where 1 means the child at that index gets a new size and position
     * in layoutChildrenView. It is static, so every instance shares one table, and it is zeroed at
     * the start of each non-empty setImagesData.
     */
    private static final int[] RELAYOUT_POSITION = new int[MAX_IMAGE_SIZE];

    private List<ImageData>  oldListData;
    private int oldChildCount;
    private int columns;
    private int rows;
    /**
     * Removed ItemImages wait here and are reused by obtainImageView, taking the most recently
     * added one first.
     */
    private LinkedList<ItemImage> mImageViewRepo = new LinkedList<>();

    private int gap = Util.dip2px(5);

    /**
     * The banner is Variable.WIDTH minus 12dp on each side, with height 0.51 of that width. For
     * example, with WIDTH 1080 and 12dp as 36 px, it is 1008 by (int) 514.08 = 514.
     */
    public void setImageParams(int gap) {
        this.gap = gap;
        mOnePicImageWidth = Variable.WIDTH - Util.dip2px(12) * 2;
        mOnePicImageHeight = (int) (mOnePicImageWidth  * 0.51);
    }

    private View.OnClickListener mImgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemImage itemImage = (ItemImage) v;
            picBrowser(itemImage.position);

        }
    };

    public NineGridlayout(Context context) {
        super(context);
        initCountTv(getContext());
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCountTv(getContext());
    }


    /**
     * Alpha 204 of 255 leaves the black background about 80% opaque.
     */
    private void initCountTv(Context context) {
        mCountTv = Util.getNewTextView(context);
        mCountTv.setPadding(5,5,5,5);
        mCountTv.setTextSize(10);
        mCountTv.setTextColor(Color.parseColor("#ffffff"));
        mCountTv.setGravity(Gravity.CENTER);
        mCountTv.setIncludeFontPadding(false);
        mCountTv.setBackgroundColor(Color.parseColor("#000000"));
        mCountTv.getBackground().setAlpha(204);
    }

    /**
     * Left empty, so RelativeLayout never places the children; their bounds come only from the
     * layout() calls in layoutChildrenView and updateImages.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }


    /**
     * This view must already have layout params (for example, from being in a parent), because
     * updateContainerSize writes into them.
     */
    public void setImagesData(List<ImageData> lists) {
        //清空所有的数据
        if (lists == null || lists.isEmpty()) {
            // An empty or null list sends every image child back to the pool and shrinks the
            // container to 0 by 0.
            removeExtraImageView(oldChildCount);
            updateContainerSize(0,0);
            oldChildCount = 0;
            return;
        }


        Arrays.fill(RELAYOUT_POSITION, 0);

        //是否需要刷新达到适配的效果
        boolean dataHasChanged = true;
        boolean reGenerateChild = true;

        this.listData = lists;
        mDisplayedCount = newViewCount = listData.size();
        if (mDisplayedCount > MAX_IMAGE_SIZE) mDisplayedCount = MAX_IMAGE_SIZE;


        // With three columns, two gaps and 12dp on each side are taken from the width. For
        // example, WIDTH 1080 and gap 15 give (1080-30-72)/3 = 326; for two or four images,
        // (1080-15-72)/2 = 496.
        mPicSize = (Variable.WIDTH - gap*2 - Util.dip2px(12) * 2) /3;
        if (mDisplayedCount == 2 || mDisplayedCount == 4) {

            mPicSize = (Variable.WIDTH - gap - Util.dip2px(12) * 2)/2;
        }


        int difCount = Math.abs(mDisplayedCount-oldChildCount);


        if (mDisplayedCount > oldChildCount) {

            // Going from one banner image to several, the existing first child shrinks to a square
            // cell, and slot 0 is flagged.
            if (oldChildCount == 1) {
                resizeFirstImage( false);
                RELAYOUT_POSITION[0] = 1;
            }

            // New children are given banner size only when the total is one, which is the case
            // going from zero images to one.
            addStubImageView(difCount, mDisplayedCount);
            if (oldChildCount > 0) {

            }
            // Flags only the newly added indexes, from oldChildCount up to but not including
            // mDisplayedCount.
            Arrays.fill(RELAYOUT_POSITION,  oldChildCount, mDisplayedCount, 1);

        } else if (mDisplayedCount < oldChildCount) {
            // Shrinking to a single image turns the remaining first child into the banner.
            if (mDisplayedCount == 1 ) {
                resizeFirstImage( true);
                RELAYOUT_POSITION[0] = 1;
            }
            removeExtraImageView(difCount);

        } else {
            // The count is unchanged, so no child is added or removed, and images are reloaded
            // only if a shown item differs by equals. oldListData is set here, because an equal
            // non-zero oldChildCount comes from an earlier non-empty call.
            dataHasChanged = checkIfImageDataChanged(lists, oldListData);
            reGenerateChild = false;
        }

        // Four images use two columns, so items 2 and 3 move when switching to or from four. For
        // example, going from 3 to 4, item 2 moves from row 0, column 2 to row 1, column 0.
        if (oldChildCount == 4 || mDisplayedCount == 4) {
            RELAYOUT_POSITION[2] = 1;
            RELAYOUT_POSITION[3] = 1;
        }


        if (reGenerateChild ) {
            // A new count can change the cell size and every cell's place, so all shown children
            // are laid out again.
            Arrays.fill(RELAYOUT_POSITION, 0, mDisplayedCount, 1);
            generateChildrenLayout(mDisplayedCount);
            // This must follow generateChildrenLayout, because it reads the rows and columns set
            // there.
            checkIfAdjustContainerSize();
            layoutChildrenView();
        }

        // Images are reloaded after every count change, and otherwise only when the data differs.
        if (dataHasChanged) {
            updateImages();
        }
        oldChildCount = mDisplayedCount;
        oldListData = lists;
    }

    /**
     * 检查是否需要调整container大小
     */
    private void checkIfAdjustContainerSize() {
        int height;
        int width;
        // For example, five images give 2 rows and 3 columns. With mPicSize 326 and gap 15, the
        // size is 326*3+30 = 1008 wide and 326*2+15 = 667 high, plus padding.
        if (mDisplayedCount == 1) {
            height = mOnePicImageHeight + getPaddingTop() + getPaddingBottom();
            width = mOnePicImageWidth + getPaddingLeft() + getPaddingRight();
        } else {
            height = mPicSize * rows + gap * (rows-1) + getPaddingTop() + getPaddingBottom();
            width = mPicSize * columns + gap * (columns-1) + getPaddingLeft() + getPaddingRight();
        }

        boolean reSize = false;
        // A flagged slot 0 forces the resize; otherwise the params are rewritten only when the
        // width or height differs.
        if (RELAYOUT_POSITION[0] == 1) {
            reSize = true;
        } else {
            android.view.ViewGroup.LayoutParams containerLp = getLayoutParams();
            if (containerLp.width != width || containerLp.height != height) {
                reSize = true;
            }
        }

        if (reSize) {
            updateContainerSize(width, height);
        }
    }

    private void updateContainerSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        lp.width = width;
        setLayoutParams(lp);
    }

    /**
     * 需要重新设置第一张图片大小
     *
     * @param isSingle 是否为单张图片
     */
    private void resizeFirstImage(boolean isSingle) {
        // Requires a child at index 0; callers use it only when the previous count was one or the
        // new count is one.
        ViewGroup.LayoutParams params = getChildAt(0).getLayoutParams();
        if (isSingle) {
            //由多张图改为单张图
            params.height = mOnePicImageHeight;
            params.width = mOnePicImageWidth;
        } else {
            //由单张图改为多张图
            params.height = params.width = mPicSize;
        }
        getChildAt(0).setLayoutParams(params);
    }

    private void resizeFirstImage( int width, int height) {

        ViewGroup.LayoutParams params = getChildAt(0).getLayoutParams();
        params.width = width;
        params.height = height;
        getChildAt(0).setLayoutParams(params);

    }

    /**
     * 检查图片数据是否发生改变
     */
    private boolean checkIfImageDataChanged(List<ImageData> newListData, List<ImageData> oldListData) {

        // Compares only the first mDisplayedCount items, so changes after the ninth item never
        // trigger a reload.
        for (int i = 0; i < mDisplayedCount; i++) {
            ImageData newPhotoBean = newListData.get(i);
            ImageData oldPhotoBean = oldListData.get(i);
            boolean isSameUrl = newPhotoBean.equals(oldPhotoBean);
            if (!isSameUrl) {
                return true;
            }
        }
        return false;
    }

    /**
     * 增加ImageView
     * * 采取补新view（复用）的方式，而非增量新增view（每次增量和总量不定，没法确定复用view）
     */
    private void addStubImageView(int stubCount, int total) {
        for (int i = 0; i < stubCount; i++) {
            ItemImage subImageView = obtainImageView(total == 1);
            addView(subImageView);
        }
    }

    private ItemImage obtainImageView(boolean single) {
        // A pooled view keeps the RelativeLayout params it had in this layout, and the size is
        // overwritten below.
        ItemImage imageView = mImageViewRepo.pollLast();

        if (imageView == null) {
            imageView = new ItemImage(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(mPicSize, mPicSize);
        }

        if (single) {
            layoutParams.height = mOnePicImageHeight;
            layoutParams.width = mOnePicImageWidth;
        } else {
            layoutParams.height = layoutParams.width = mPicSize;
        }

        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * 移除ImageView
     * * 我们这里采取复用View策略，一次性回收
     *
     */
    private void removeExtraImageView(int removeCount) {
        // Walks from the last child down, so removeViewAt does not shift the indexes still to be
        // visited.
        for (int i = getChildCount()-1; i >= 0; i--) {
            if (removeCount == 0) {
                return;
            }
            View childAt = getChildAt(i);
            removeViewAt(i);
            // A TextView child is removed but neither pooled nor counted toward removeCount.
            if (childAt instanceof TextView) {
                continue;
            }
            removeCount--;
            cacheImageView((ItemImage) childAt);
        }
    }

    private void cacheImageView(ItemImage removeView) {
        // Clears the bitmap so a pooled view does not keep its old image.
        removeView.setImageBitmap(null);
        mImageViewRepo.add(removeView);
    }


    /**
     * 按行列位置排列子View
     */
    private void layoutChildrenView() {
        if (mDisplayedCount == 1) {
            ImageView itemImageView = (ImageView) getChildAt(0);
            itemImageView.layout(0,0, mOnePicImageHeight, mOnePicImageHeight);
            return;
        }
        for (int i = 0; i < mDisplayedCount; i++) {
            int[] postion = findPosition(i);
            // For example, item 4 with 3 columns is in row 1, column 1, so with cell 326 and gap
            // 15 its left is paddingLeft + 341.
            int left = getPaddingLeft() + postion[1] * (mPicSize + gap);
            int top = getPaddingTop() + postion[0] * (mPicSize + gap);
            int right = left + mPicSize;
            int bottom = top + mPicSize;
            // Unflagged children keep the size and position from their last layout() call.
            if (RELAYOUT_POSITION[i] == 1) {
                ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
                params.width = params.height = mPicSize;
                getChildAt(i).setLayoutParams(params);
                getChildAt(i).layout(left, top, right, bottom);
            }
        }
    }

    /**
     * Each shown ItemImage is cleared before loading, so the previous picture does not stay while
     * the new URL loads, and its index is stored for click lookup.
     */
    private void updateImages() {
        for (int i = 0; i < mDisplayedCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ItemImage) {
                ItemImage itemImageView = (ItemImage) childAt;
                itemImageView.clean();
                ImageData photoBean = listData.get(i);
                String url = "";
                // For a single image, each reload also resets the child's bounds and params and
                // the container size to the banner size plus padding.
                if (mDisplayedCount == 1) {
                    url = photoBean.getUrl();
                    itemImageView.layout(0, 0, mOnePicImageWidth, mOnePicImageHeight);
                    resizeFirstImage(mOnePicImageWidth, mOnePicImageHeight);
                    updateContainerSize(mOnePicImageWidth + getPaddingLeft() + getPaddingRight(), mOnePicImageHeight + getPaddingTop() + getPaddingBottom());
                } else {
                    url = photoBean.getUrl();
                }
                ImageLoaderUtil.loadingImg(getContext(), url, itemImageView);


                itemImageView.setPosition(i);
            }
        }
    }

    /**
     * Reused by every findPosition call, so its result must be read before the next call; an index
     * not found in the grid leaves the previous values in place.
     */
    int[] position = new int[2];

    /**
     * 根据序号计算所在的行和列
     */
    private int[] findPosition(int childNum) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if ((i * columns + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 排列组合并生成9图位置
     *
     * @param length 图片数量
     */
    private void generateChildrenLayout(int length) {
        // One to three images fill a single row, four use 2 by 2, five or six use 2 by 3, and
        // seven to nine use 3 by 3.
        if (length <= 3) {
            rows = 1;//行
            columns = length;//列
        } else if (length <= 6) {
            rows = 2;
            columns = 3;
            if (length == 4) {
                columns = 2;
            }
        } else {
            rows = 3;
            columns = 3;
        }
    }


    /**
     * 图片浏览器
     */
    private void picBrowser(int curIndex) {
        // Collects the URL of every item in listData, including those past the ninth.
        ArrayList<String> photoUrls = new ArrayList<>();
        for (ImageData ddPhotoBean: listData) {
            photoUrls.add(ddPhotoBean.getUrl());
        }

    }


    /**
     * An ImageView that records the index in listData it was last loaded with.
     */
    static class ItemImage extends ImageView {
        int position;

        public ItemImage(Context context) {
            super(context);
        }

        void clean() {
            setImageBitmap(null);
        }

        void setPosition(int position) {
            this.position = position;
        }
    }
}
