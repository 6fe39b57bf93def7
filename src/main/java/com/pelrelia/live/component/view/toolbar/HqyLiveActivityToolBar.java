/*
 * Replaces Toolbar's own title handling with an inflated layout that holds a left icon, a centre
 * title and a right title. These are filled from XML attributes or from the setters below. init
 * clears Toolbar's title and content insets, inflates the layout into this view and caches the
 * three child views. The title setters then write to those cached views instead of to the Toolbar
 * title.
 */
package com.pelrelia.live.component.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;

/**
 * @Desc: 当前内容框的titleBar
 * @Review: All base on {@link Toolbar}
 */

public class HqyLiveActivityToolBar extends Toolbar {

    public HqyLiveActivityToolBar(Context context) {
        super(context);
        init(context, null);
    }

    public HqyLiveActivityToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HqyLiveActivityToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Makes sure the inflate and the attribute reads happen at most once per instance.
     */
    boolean isInit = false;

    ImageView hqyLiveToolBarLeftIcon;

    TextView hqyLiveToolBarTitle;

    TextView hqyLiveToolBarRightTitle;

    protected void init(Context context, AttributeSet attrs) {

        if (!isInit) {
            isInit = true;
            // Calls the superclass directly, because the override below would write to the custom
            // title instead. The empty title keeps Toolbar from showing its own title view.
            super.setTitle("");
            // Setting every content inset to zero lets the inflated layout span the full width,
            // with no start gap with or without a navigation icon.
            setContentInsetsAbsolute(0, 0);
            setContentInsetsRelative(0, 0);
            setContentInsetStartWithNavigation(0);

            LayoutInflater.from(context).inflate(R.layout.hqylive_activitytoolbar, this);
            // The first child is the root of the inflated layout, and it is tinted with the theme
            // background colour.
            getChildAt(0).setBackgroundColor(HqyLiveModuleConst.ThemeBgColor);
            // Replaces any id given in XML, so lookups by hqyLiveToolBar find this bar.
            setId(R.id.hqyLiveToolBar);
            hqyLiveToolBarLeftIcon = findViewById(R.id.hqyLiveToolBarLeftIcon);
            hqyLiveToolBarRightTitle = findViewById(R.id.hqyLiveToolBarRightTitle);
            hqyLiveToolBarTitle = findViewById(R.id.hqyLiveToolBarTitle);
            hqyLiveToolBarTitle.getPaint().setFakeBoldText(true);


            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HqyLiveActivityToolBar);
                Drawable drawable;
                drawable = ta.getDrawable(R.styleable.HqyLiveActivityToolBar_hqytoolbar_lefticon);
                if (drawable != null) {
                    hqyLiveToolBarLeftIcon.setImageDrawable(drawable);
                }
                String titleName = ta.getString(R.styleable.HqyLiveActivityToolBar_hqytoolbar_titlename);
                // A missing attribute gives null, and the title text is then left empty.
                setTitle(titleName);
                String righTtitleName = ta.getString(R.styleable.HqyLiveActivityToolBar_hqytoolbar_righttitle);
                setRightTitle(righTtitleName);
                ta.recycle();
            }
        }
    }


    /**
     * Does nothing while the title view is still null. That happens when the method runs before
     * init, for instance from the superclass constructor.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (hqyLiveToolBarTitle != null) {
            hqyLiveToolBarTitle.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int resId) {
        if (hqyLiveToolBarTitle != null) {
            hqyLiveToolBarTitle.setText(resId);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (hqyLiveToolBarRightTitle != null) {
            hqyLiveToolBarRightTitle.setText(title);
        }
    }

    public void setRightTitle(@StringRes int resId) {
        if (hqyLiveToolBarRightTitle != null) {
            hqyLiveToolBarRightTitle.setText(resId);
        }
    }

    /**
     * GONE is turned into INVISIBLE, so the right title keeps its space in the layout. VISIBLE and
     * INVISIBLE pass through unchanged.
     */
    public void setRightTitleVisible(int visible) {
        if (visible == View.GONE) {
            visible = View.INVISIBLE;
        }
        if (hqyLiveToolBarRightTitle != null) {
            hqyLiveToolBarRightTitle.setVisibility(visible);
        }
    }


    public void setHqyLiveToolBarRightTitleClickListener(OnClickListener listener) {
        if (hqyLiveToolBarRightTitle != null) {
            hqyLiveToolBarRightTitle.setOnClickListener(listener);
        }
    }

    public void setHqyLiveToolBarLeftIconClickListener(OnClickListener listener) {
        if (hqyLiveToolBarLeftIcon != null) {
            hqyLiveToolBarLeftIcon.setOnClickListener(listener);
        }
    }
}
