/*
 * Shows a row of tab titles with an underline indicator, built on MagicIndicator's
 * CommonNavigator. setTitles builds an adapter over the given list that makes one colored,
 * font-styled title view per entry, cut to textCont characters, plus a line indicator in the
 * configured main color, then installs a new AppFactoryCommonNavigator. When that navigator
 * attaches, it spaces the titles with a fixed-width divider. Just before the next draw, it either
 * centers three or fewer titles across the parent's width or lets a longer row take its natural
 * width. Title taps go to the listener from setOnTitleClickListener, which is read at tap time, so
 * it can be set before or after setTitles.
 */
package com.dralania.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.AppFontToolKt;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AppFactoryMagicIndicator extends MagicIndicator {
    private ArrayList<String> titles;
    private CommonNavigator commonNavigator;
    /**
     * Maximum number of characters shown per title; it is read each time a title view is built, so
     * a change only affects title views built afterwards.
     */
    private int textCont = 6;

    private OnTitleClickListener onTitleClickListener;

    public AppFactoryMagicIndicator(Context context) {
        super(context);
    }

    public AppFactoryMagicIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setTextCont(int textCont) {
        this.textCont = textCont;
    }

    /**
     * Each call builds a new adapter and navigator and replaces the current one. The adapter reads
     * the list passed here, and a null list gives a count of zero.
     */
    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                AppFontToolKt.setTextViewFont(colorTransitionPagerTitleView);
                CharSequence title = titles.get(index);
                // Example with textCont 6: an 8-character title keeps its first 6 characters,
                // while null or empty titles are passed through unchanged.
                if (!TextUtils.isEmpty(title) && title.length() > textCont) {
                    title = title.subSequence(0, textCont);
                }
                colorTransitionPagerTitleView.setText(title);
                // The selected title uses the app's main color from the server config and
                // unselected titles use opaque gray; the view blends between the two as the page
                // changes.
                colorTransitionPagerTitleView.setSelectedColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                colorTransitionPagerTitleView.setNormalColor(0xFF666666);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.size_16));
                colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTitleClickListener != null) {
                            // Reports the full title from the list, not the shortened text shown
                            // on screen.
                            onTitleClickListener.onTitleClick(index, titles.get(index));
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Rounded line under the selected title, sized from dimension resources and
                // colored like the selected text; the accelerate and decelerate interpolators
                // shape how its start and end edges move during a page change.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.dimen1));
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dimen44));
                indicator.setRoundRadius(context.getResources().getDimension(R.dimen.dimen3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                return indicator;
            }
        };

        commonNavigator = new AppFactoryCommonNavigator(getContext());
        commonNavigator.setAdapter(commonNavigatorAdapter);
        setNavigator(commonNavigator);
    }


    /**
     * Navigator that adds spacing between titles and, once they are measured, chooses between a
     * centered layout and a content-wrapping one.
     */
    public static class AppFactoryCommonNavigator extends CommonNavigator {

        public AppFactoryCommonNavigator(Context context) {
            super(context);
        }

        @Override
        public void onAttachToMagicIndicator() {
            super.onAttachToMagicIndicator();
            // Runs after the base attach step so that getTitleContainer returns the container the
            // base navigator built.
            layoutTitle(getContext());
        }

        private void layoutTitle(Context context) {
            final LinearLayout titleContainer = getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // A blank bitmap dimen20 pixels wide and 1 pixel high serves as the divider, so its
            // width becomes the gap between adjacent titles; SHOW_DIVIDER_MIDDLE puts no gap at
            // the two ends.
            int pixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dimen20);
            titleContainer.setDividerDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(pixelOffset, 1, Bitmap.Config.ALPHA_8)));
            final FrameLayout frameLayout = ((FrameLayout) titleContainer.getParent());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            // Stretches the container's parent to full width so the centered case below has the
            // whole bar to center in.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.setLayoutParams(layoutParams);
            // The choice of layout needs measured sizes, so it waits until just before the next
            // draw.
            titleContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        final int childCount = titleContainer.getChildCount();
                        System.out.println("AppFactoryMagicIndicator  childCount " + childCount);
                        final int width = titleContainer.getWidth();
                        for (int i = 0; i < childCount - 1; i++) {
                            final View childAt = titleContainer.getChildAt(i);
                            final int right = childAt.getRight();
                            if (right > width) {
                                break;
                            }
                        }
                        // With more than three titles the row takes its natural width and starts
                        // at the left edge. With three or fewer it is made as wide as the
                        // navigator's parent, and the titles are centered; for example, two short
                        // titles sit in the middle of the bar.
                        if (childCount > 3) {
                            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) titleContainer.getLayoutParams();
                            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            titleContainer.setGravity(Gravity.NO_GRAVITY);
                            titleContainer.setLayoutParams(layoutParams1);
                        } else {
                            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) titleContainer.getLayoutParams();
                            ViewGroup parent = (ViewGroup) getParent();
                            layoutParams1.width = parent.getWidth();
                            titleContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                            titleContainer.setLayoutParams(layoutParams1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener is removed after one pass, even after a caught exception, so
                    // the layout is chosen once per attach; returning true lets this draw go
                    // ahead.
                    titleContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        @Override
        public void setAdapter(CommonNavigatorAdapter adapter) {
            super.setAdapter(adapter);
        }
    }


    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int index, String title);
    }
}
