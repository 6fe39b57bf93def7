/*
 * A bottom navigation tab: a vertical LinearLayout that wraps one RadioButtonX, optionally
 * followed by an ImageView showing an image loaded from a URL. Checkable calls and clicks on the
 * container are passed on to the wrapped button. onCheckedChanged, given the group's checked id,
 * slides the content with a Scroller: to the origin when this tab is selected, and back to the
 * offset saved at that moment when it is not. The image is sized to the button once the button has
 * been measured, and its bitmap is rescaled to the navigation bar height after loading. Until
 * addRadioButtonX is called, the Checkable methods do nothing or report unchecked.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Scroller;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.BitmapUtil;
import com.pelrelia.live.component.utils.GlideUtils;
import com.ixnevex.assembly.views.RadioButtonX;

/**
 * 底部导航栏专用
 */
public class HomeNavigateLinear extends LinearLayout implements Checkable, IRadioButtonShell {

    private final String TAG = HomeNavigateLinear.class.getSimpleName();
    private RadioButtonX mRadioButtonX;
    private ImageView mImageView;
    private Scroller mScroller;

    /**
     * Scroll offset saved when the tab becomes checked and restored when it is unchecked; it is
     * reset to 0 after restoring, so a second uncheck in a row scrolls to the origin.
     */
    private int lastX;
    private int lastY;

    //顶部背景图的地址
    private String mTopBackUrl;

    public HomeNavigateLinear(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
    }

    public void addRadioButtonX(RadioButtonX radioButtonX, String topBackUrl) {
        // Removing earlier children lets repeated calls replace the button and image instead of
        // stacking them.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        this.mRadioButtonX = radioButtonX;
        // A button without an id (-1) gets a generated one, so onCheckedChanged can match it
        // against the group's checked id.
        if (mRadioButtonX.getId() == -1)
            mRadioButtonX.setId(View.generateViewId());

        //这里生成一个只有文字和图标的容器，这个容器占领整个LinearLayout
        addView(radioButtonX, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //点击整个容器时转发给radioButtonX
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonX.performClick();
            }
        });


        this.mTopBackUrl = topBackUrl;
        if (!TextUtils.isEmpty(mTopBackUrl)) {
            /*
            这里生成了一个宽度撑满整个LinearLayout,高度选择用WRAP_CONTENT的ImageView，
            然后将这个Image加上去
             */
            mImageView = generateImageView();
            addView(mImageView);

            /*
            这里的逻辑是这样的，由于我们生成的RadioButtonX高度是要比宽度小的，那么ImageView的
            高度同radioButtonX的高度一样，宽度参照radioButtonX的宽度
            */
            //注意这里是radioButtonX的宽度和高度，是会因为刷新而发生变化的，如果不进行观察那么就不会更新ImageView的宽高
            mRadioButtonX.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so the image is sized only from the first
                    // pre-draw after it is added.
                    mRadioButtonX.getViewTreeObserver().removeOnPreDrawListener(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mRadioButtonX.getWidth(), radioButtonX.getHeight());
                    mImageView.setLayoutParams(params);
                    // Returning false cancels this draw pass, so the frame is laid out again with
                    // the image's new size before anything is shown.
                    return false;
                }
            });

            loadTopBackDrawable();
        }
    }


    //生成ImageView
    private ImageView generateImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return imageView;
    }

    //加载顶部的图标
    private void loadTopBackDrawable() {
        GlideUtils.loadUrl(mTopBackUrl, getContext(), false, new GlideUtils.GlideLoadListener() {
            @Override
            public void failed() {

            }

            @Override
            public void success(Drawable drawable) {
                if (drawable instanceof BitmapDrawable) {
                    int remainHeight = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);

                    // Keeps the aspect ratio at the bar height. For a 200x100 image and a 50 px
                    // bar, newW = 50 / 100 * 200 = 100. The 1.0f forces float division, so the
                    // ratio is not truncated to 0.
                    float newW = 1.0f * remainHeight / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
                    Bitmap newBitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) drawable).getBitmap(), newW, remainHeight);
                    mImageView.setImageBitmap(newBitmap);
                } else {
                    // Drawables that are not bitmaps are shown unscaled, relying on the CENTER
                    // scale type.
                    mImageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void success() {

            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        if (mRadioButtonX != null)
            mRadioButtonX.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        // Reports unchecked until addRadioButtonX has supplied a button.
        return mRadioButtonX != null ? mRadioButtonX.isChecked() : false;
    }

    @Override
    public void toggle() {
        if (mRadioButtonX != null)
            mRadioButtonX.toggle();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab counts as selected when the checked id matches either this container or the
        // wrapped button.
        boolean checked = checkedId == getId() || mRadioButtonX.getId() == checkedId;

        if (checked) {
            lastX = getScrollX();
            lastY = getScrollY();
            smoothScrollTo(0, 0);
        } else {
            smoothScrollTo(lastX, lastY);
            lastX = 0;
            lastY = 0;
        }

        // The button's state is set after the scroll starts, so the button and the scroll position
        // stay in step.
        if (mRadioButtonX != null)
            mRadioButtonX.setChecked(checked);
    }

    @Override
    public void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener) {
        if (mRadioButtonX != null)
            mRadioButtonX.setOnCheckedChangeWidgetListener(listener);
    }

    public void smoothScrollTo(int destX, int destY, int duration) {
        int scrollX = getScrollX();
        int deltaX = destX - scrollX;
        int scrollY = getScrollY();
        int deltaY = destY - scrollY;
        // Cancelling an unfinished animation makes the new scroll start from the current position,
        // not finish the old one first.
        if (!mScroller.isFinished())
            mScroller.abortAnimation();

        mScroller.startScroll(scrollX, scrollY, deltaX, deltaY, duration);
        // invalidate causes a redraw, and the redraw calls computeScroll, which drives the
        // animation frame by frame.
        invalidate();
    }

    public void smoothScrollTo(int destX, int destY) {
        // Default duration of 500 ms.
        smoothScrollTo(destX, destY, 500);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation is running. Each frame applies the
        // current offset and requests another redraw until the scroll ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
