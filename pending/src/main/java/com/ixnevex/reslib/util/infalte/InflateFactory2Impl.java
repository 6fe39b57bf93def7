/*
 * Hooks into layout inflation so inflated views get the app font and an extra custom attribute.
 * The constructor hands the base class the Activity only when it is an AppCompatActivity and adds
 * one more name to the inherited set of checked attributes. createAttribute then picks the handler
 * for each attribute name. updateFuckBuyMark later walks the views the base class recorded.
 * destory drops the Activity, so createAttribute must not run after it.
 */
package com.ixnevex.reslib.util.infalte;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.IAttribute;
import com.google.android.factory2.model.InflatedView;
import com.google.android.factory2.view.layoutInflate.Factory2Impl;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.reslib.R;
import com.ixnevex.reslib.util.AppFontToolKt;

import java.util.Set;

public class InflateFactory2Impl extends Factory2Impl {
    Activity activity;

    public InflateFactory2Impl(@NonNull Activity appCompatActivity) {
        // Passes null to the base class for an Activity that is not an AppCompatActivity, while
        // the field below still keeps the original Activity.
        super(appCompatActivity instanceof AppCompatActivity ? (AppCompatActivity) appCompatActivity : null);
        activity = appCompatActivity;
        // Adds the custom attribute name to the inherited needCheckedAttributes set, next to what
        // the base class already holds.
        needCheckedAttributes.add("fuck_buy_tag");
    }

    @Override
    public void handleAttribute(AttributeSet attrs, View view) {
        super.handleAttribute(attrs, view);
        // After the base handling, every TextView gets the app font, whatever attributes it
        // declared.
        if (view != null && view instanceof TextView) {
            AppFontToolKt.setTextViewFont((TextView) view);
        }
    }

    @Override
    public IAttribute createAttribute(String attrName) {
        IAttribute result;
        // While this check matches, every attribute name gets null, including textSize and the
        // custom tag.
        if (Utility.checkLanguageCodeEquals(activity.getResources().getString(R.string.language_jx), activity)) {//禁用适配器
            result = null;
        } else if (Attribute.AttributeNameEnum.textSize.toString().equals(attrName))
            result = new TextSize4AdapterTitle();
        else if ("fuck_buy_tag".equals(attrName))
            result = new FuckByMarkView(activity);
        else
            result = super.createAttribute(attrName);
        return result;
    }

    @Override
    public void destory() {
        // Any later createAttribute call would throw here, because it reads resources through this
        // field.
        activity=null;
        super.destory();
    }

    /**
     * Desc: 更新标记
     *
     * @param bool 带标记的控件是否可用
     */
    public void updateFuckBuyMark(boolean bool) {
        // Visits every recorded view; a view holding several FuckByMarkView attributes is simply
        // set to the same state again.
        Set<InflatedView> inflatedViews=getInflatedViews();
        for (InflatedView inflatedView:inflatedViews){
            Set<IAttribute> iAttributes=inflatedView.attributes;
            for (IAttribute iAttribute:iAttributes){
                if (iAttribute instanceof FuckByMarkView){
                    inflatedView.view.setEnabled(bool);
                }
            }
        }
    }
}
