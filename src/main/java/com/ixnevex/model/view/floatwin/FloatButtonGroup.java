/*
 * Shows a floating button built from the "pendant" object of some JSON data. In group mode (widget
 * 20001), a toggle button widens this view and slides one round button per element out to its left
 * by animating end margins. In single mode, one button opens the first element. setData rebuilds
 * the items and onClick swaps between openedImg and closedImg. openGroupView or hideGroupView
 * prepares the per-item animators, and show or reset starts them together with a width animation.
 */
package com.ixnevex.model.view.floatwin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.model.R;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatButtonGroup extends RelativeLayout implements View.OnClickListener {

    /**
     * Guards init so the two toggle buttons are created only once per instance.
     */
    boolean initlized = false;
    Context mContext;

    CircularImageViewX openedImg;
    CircularImageViewX closedImg;
    public ComponentItem componentItem;
    /**
     * Item buttons keyed 0, 1, 2 and so on in the order they were added; every loop reads them
     * with get(i), so the keys must stay consecutive from zero.
     */
    SparseArray<CircularImageViewX> viewItems = new SparseArray<CircularImageViewX>();
    /**
     * One margin animator per item index, filled by openGroupView or hideGroupView and started by
     * show or reset.
     */
    SparseArray<ValueAnimator> animatorSparseArray = new SparseArray<ValueAnimator>();

    /**
     * Duration in milliseconds for both the width and margin animations.
     */
    int animationTime = 350;
    boolean isShow = false;
    boolean isGroupMode = true;
    /**
     * Expanded width in pixels; it is -1 until openGroupView computes it, and it is only
     * recomputed when there are items.
     */
    int maxWidth = -1;
    ValueAnimator widthValueAnimator;
    /**
     * The first element in single mode, passed along when the toggle image is clicked.
     */
    JSONObject firstObj;

    /**
     * Class handed to Utility.invokeStaticMethod on every click, with the method name
     * OpenItemComponent and parameter types Context, ComponentItem and JSONObject; it must be set
     * before any click.
     */
    public static Class ComponentClickClass;

    public FloatButtonGroup(Context context) {
        super(context);
        init(context);
    }

    public FloatButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        if (!initlized) {
            initlized = true;
            mContext = context;
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);

            // Both toggle buttons are the same square size and sit on top of each other at the
            // parent's end edge.
            LayoutParams openImgLayoutParams = new LayoutParams(size, size);
            openImgLayoutParams.alignWithParent = true;
            openImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(size, size);
            layoutParams2.alignWithParent = true;
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);


            openedImg = new CircularImageViewX(mContext);
            openedImg.setLayoutParams(openImgLayoutParams);
            closedImg = new CircularImageViewX(mContext);
            closedImg.setLayoutParams(layoutParams2);

            // closedImg is added first so openedImg draws above it; closedImg stays gone until the
            // group is expanded.
            addView(closedImg);
            closedImg.setVisibility(View.GONE);
            addView(openedImg);

            setBackgroundResource(R.drawable.float_btngroup_bgstyle);
            openedImg.setOnClickListener(this);
            closedImg.setOnClickListener(this);

            // Each button uses a transparent background and the global placeholder drawable until
            // an icon URL loads, with suffix checking turned off.
            openedImg.defaultBackGroundColor = 0x00000000;
            openedImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            openedImg.checkFilesuffix = false;
            openedImg.setDefaultRes();

            closedImg.defaultBackGroundColor = 0x00000000;
            closedImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            closedImg.checkFilesuffix = false;
            closedImg.setDefaultRes();
        }
    }

    public void setData(JSONObject data) {

        // Any exception, such as one from a missing pendant or element, is printed and the rest of
        // the method is skipped.
        try {
            openedImg.setVisibility(View.VISIBLE);
            closedImg.setVisibility(View.GONE);
            isShow = false;

            JSONObject pendant = data.optJSONObject("pendant");
            // The pendant is parsed again with fastjson from its string form to fill the
            // ComponentItem that is passed to click handlers.
            componentItem = com.alibaba.fastjson.JSONObject.parseObject("" + pendant, ComponentItem.class);
            // A missing widget value defaults to 20002, so only an explicit 20001 selects group
            // mode.
            isGroupMode = pendant.optInt("widget", 20002) == 20001;
            JSONObject other_field = pendant.optJSONObject("other_field");

            String un_icon, on_icon;
            // Without other_field, both icon URLs are empty strings.
            un_icon = other_field != null ? other_field.optString("un_icon") : "";
            on_icon = other_field != null ? other_field.optString("on_icon") : "";

            JSONArray element = pendant.optJSONArray("element");
            // Old animators and item views are removed before reset, so reset's loop starts
            // nothing and only the width shrinks back to the base size.
            clearGroupAnimation();
            clearGroupView();
            reset();

            if (isGroupMode) {
                // closedImg is the button visible while expanded, so it gets on_icon; the
                // collapsed openedImg gets un_icon.
                setCloseBtnUrl(on_icon);
                setOpenBtnUrl(un_icon);
                addSubject(element);
            } else {
                // Single mode shows only the first element's icon and keeps that element for
                // clicks.
                firstObj = element.optJSONObject(0);
                String icon = firstObj.optString("icon", "");
                setOpenBtnUrl(icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOpenBtnUrl(String url) {
        openedImg.load(url);
    }

    public void setCloseBtnUrl(String url) {
        closedImg.load(url);
    }

    public void addSubject(JSONArray args) {
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        for (int i = 0; i < args.length(); i++) {
            final JSONObject item = args.optJSONObject(i);

            CircularImageViewX circularImageViewX = new CircularImageViewX(mContext);
            // The click reads the componentItem field at click time, so it uses the latest setData
            // result, and it passes this item's own JSON element.
            circularImageViewX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.invokeStaticMethod(ComponentClickClass, "OpenItemComponent", new Object[]{mContext, componentItem, item}, new Class[]{Context.class, ComponentItem.class, JSONObject.class});
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.alignWithParent = true;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // Inserting at index 0 draws each item below the toggle buttons; all items start
            // stacked at the parent end, vertically centered and invisible until openGroupView
            // reveals them.
            addView(circularImageViewX, 0);
            circularImageViewX.setLayoutParams(layoutParams);
            // Using the current size as the key keeps the keys consecutive from zero.
            viewItems.append(viewItems.size(), circularImageViewX);

            circularImageViewX.defaultBackGroundColor = 0x00000000;
            circularImageViewX.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            circularImageViewX.checkFilesuffix = false;
            circularImageViewX.setDefaultRes();

            circularImageViewX.load(item.optString("icon"));
            circularImageViewX.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 展开动画
     */
    protected void show() {
        // Widens the view from the base button size to maxWidth by setting the layout width on
        // each frame, then starts the item animators that openGroupView must already have
        // prepared.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        widthValueAnimator = ValueAnimator.ofInt((int) size, (int) maxWidth);
        widthValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = value;
                setLayoutParams(layoutParams);
                requestLayout();
            }
        });

        widthValueAnimator.setDuration(animationTime);
        widthValueAnimator.start();
        for (int i = 0; i < animatorSparseArray.size(); i++) {
            animatorSparseArray.get(i).start();
        }
    }

    /**
     * 动画复位
     */
    protected void reset() {
        // Shrinks the view from its current measured width to the base size, then starts any
        // animators that hideGroupView prepared; before the first measure, the start width is 0.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        widthValueAnimator = ValueAnimator.ofInt((int) getMeasuredWidth(), (int) size);
        widthValueAnimator.setInterpolator(new DecelerateInterpolator());
        widthValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = value;
                setLayoutParams(layoutParams);
                invalidate();
            }
        });
        widthValueAnimator.setDuration(animationTime);
        widthValueAnimator.start();

        for (int i = 0; i < animatorSparseArray.size(); i++) {
            animatorSparseArray.get(i).start();
        }
    }

    @Override
    public void onClick(View v) {

        // Each toggle reacts only in its matching state: openedImg while collapsed, closedImg
        // while expanded.
        if (isGroupMode) {
            if (v == openedImg && !isShow ) {
                openedImg.setVisibility(View.GONE);
                closedImg.setVisibility(View.VISIBLE);
                isShow = true;

                // Any running width animation is cancelled so that two animators do not set the
                // width at once.
                if (widthValueAnimator != null) {
                    widthValueAnimator.cancel();
                }

                openGroupView();
                show();

            } else if (v == closedImg && isShow) {

                openedImg.setVisibility(View.VISIBLE);
                closedImg.setVisibility(View.GONE);
                isShow = false;

                if (widthValueAnimator != null) {
                    widthValueAnimator.cancel();
                }

                hideGroupView();
                reset();
            }
        } else {
            // In single mode, a click opens the first element.
            Utility.invokeStaticMethod(ComponentClickClass, "OpenItemComponent", new Object[]{mContext, componentItem, firstObj}, new Class[]{Context.class, ComponentItem.class, JSONObject.class});
        }

    }

    /**
     * 展开子悬浮窗并改变 maxWidth
     */
    protected void openGroupView() {
        // Builds, but does not start, one animator per item that grows its end margin from 0; show
        // starts them.
        clearGroupAnimation();
        int marginWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dime_twenty);
        int size6020 = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        int size34 = mContext.getResources().getDimensionPixelSize(R.dimen.dime_34);
        int size3 = mContext.getResources().getDimensionPixelSize(R.dimen.dime_three);
        if (viewItems.size() > 0) {
            // Leaves room for the toggle plus every item, a gap per item and padding on both
            // sides; with 3 items, button width S, gap M and padding P, this is 4S + 3M + 2P.
            maxWidth = (viewItems.size() + 1) * size6020 + (viewItems.size() * marginWidth) + size3 * 2;
        }

        for (int i = 0; i < viewItems.size(); i++) {
            final CircularImageViewX circularImageViewX = viewItems.get(i);
            circularImageViewX.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) circularImageViewX.getLayoutParams();
            // Item i ends (i + 1) button-and-gap widths from the end edge, for example item 0 at S
            // + M and item 2 at 3S + 3M, so the items line up to the left of the toggle.
            int marginPix = (i + 1) * marginWidth + (i + 1) * size6020;
            ValueAnimator animator = ValueAnimator.ofInt(0, marginPix);
            animator.setInterpolator(new DecelerateInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circularImageViewX.getLayoutParams();
                    layoutParams.setMarginEnd(value);
                    circularImageViewX.setLayoutParams(layoutParams);
                    requestLayout();
                }
            });
            animator.setDuration(animationTime);
            animatorSparseArray.put(i, animator);
        }
    }

    protected void hideGroupView() {
        // Builds animators that bring each item's end margin from its current value back to 0;
        // reset starts them.
        clearGroupAnimation();
        for (int i = 0; i < viewItems.size(); i++) {

            final CircularImageViewX circularImageViewX = viewItems.get(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circularImageViewX.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.getMarginEnd(), 0);
            animator.setInterpolator(new DecelerateInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) circularImageViewX.getLayoutParams();
                    layoutParams1.setMarginEnd(value);
                    circularImageViewX.setLayoutParams(layoutParams1);
                    // An item is hidden once its margin reaches 0, which puts it back behind the
                    // toggle.
                    if (value == 0) {
                        circularImageViewX.setVisibility(View.INVISIBLE);
                    }

                    invalidate();
                    requestLayout();

                }
            });
            animator.setDuration(animationTime);
            animatorSparseArray.put(i, animator);
        }
    }

    /**
     * 清除所有的子控件
     */
    protected void clearGroupView() {
        // Detaches every item button from its parent before the key map is emptied; the toggle
        // buttons stay.
        for (int i = 0; i < viewItems.size(); i++) {
            CircularImageViewX circularImageViewX = viewItems.get(i);
            if (circularImageViewX != null && circularImageViewX.getParent() != null) {
                ((ViewGroup) circularImageViewX.getParent()).removeView(circularImageViewX);
            }
        }

        viewItems.clear();
    }

    /**
     * 清除所有的子动画
     */
    protected void clearGroupAnimation() {

        // Cancels each animator and drops its listeners so that none keeps changing item margins
        // afterwards.
        for (int i = 0; i < animatorSparseArray.size(); i++) {
            animatorSparseArray.get(i).cancel();
            animatorSparseArray.get(i).removeAllUpdateListeners();
        }
        animatorSparseArray.clear();
    }

    /**
     * Lets callers check whether the data carries a pendant object before they call setData.
     */
    public static boolean haveFloatField(JSONObject data) {
        return data != null && data.optJSONObject("pendant") != null;
    }

    /**
     * Stops all animations and removes the item buttons; the toggle buttons and fields such as
     * isShow are left as they are.
     */
    public void clear() {
        clearGroupAnimation();
        clearGroupView();
        if (widthValueAnimator != null) {
            widthValueAnimator.cancel();
        }
    }
}
