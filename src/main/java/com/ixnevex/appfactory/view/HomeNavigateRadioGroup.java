/*
 * Builds the home screen's bottom navigation bar as a radio group. loadTabels turns each
 * ModuleItem into a HomeNavigateRadioBtn through getTableItemHomeNavigateRadioBtn. That method
 * sizes the button and colours it from the item's Navigate or the app server config. It then adds
 * the button to the group directly or inside a HomeNavigateLinear wrapper. A hierarchy listener
 * gives each added IRadioButtonShell child an id and the group's own child check listener, read by
 * reflection, so wrapped buttons still take part in single selection, and each check change is
 * passed on to every HomeNavigateLinear child.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.widget.RadioButtonGroupX;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:首页底部导航条
 */
public class HomeNavigateRadioGroup extends RadioButtonGroupX {

    /**
     * Kept from the constructor because the button builders create new views and read server
     * config with it.
     */
    protected Context context;

    /**
     * Passes group-level check changes on to wrapped tabs: each HomeNavigateLinear child receives
     * the group and the new checked id so it can update itself.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof HomeNavigateLinear) {
                    ((HomeNavigateLinear) child).onCheckedChanged(group, checkedId);
                }
            }
        }
    };

    public HomeNavigateRadioGroup(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors end here; the hierarchy listener must be in place before any child is
     * added, or those children get no id and no check listener.
     */
    private void init(Context context) {
        this.context = context;
        setOnHierarchyChangeListener(new HierarchyChangeListener());
        setOnCheckedChangeListener(checkedChangeListener);
    }

    public HomeNavigateRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Adds one tab per item in list order and returns the buttons in the same order, so result
     * index i matches moduleItems index i. Wrapped tabs return the inner button, not the
     * HomeNavigateLinear added to the group. An empty list adds nothing and returns an empty list.
     */
    public List<HomeNavigateRadioBtn> loadTabels(List<ModuleItem> moduleItems) {
        List<HomeNavigateRadioBtn> homeNavigateRadioBtns = new ArrayList<HomeNavigateRadioBtn>();
        for (int i = 0; i < moduleItems.size(); i++) {
            HomeNavigateRadioBtn homeNavigateRadioBtn = null;
            ModuleItem moduleItem = moduleItems.get(i);
            if (homeNavigateRadioBtn == null) {
                homeNavigateRadioBtn = getTableItemHomeNavigateRadioBtn(moduleItem, i);
                homeNavigateRadioBtn.updateEffDrawable();
                homeNavigateRadioBtn.setDefaultState(moduleItem);
                // The item type is stored under a dedicated tag key so other code can tell tabs
                // apart from the view alone.
                homeNavigateRadioBtn.setTag(R.id.tag_radio_ModuleItem_type, moduleItem.type);
                homeNavigateRadioBtns.add(homeNavigateRadioBtn);
            } else {
                homeNavigateRadioBtn.updateEffDrawable();
                homeNavigateRadioBtn.setDefaultState(moduleItem);
                homeNavigateRadioBtn.setTag(R.id.tag_radio_ModuleItem_type, moduleItem.type);
                homeNavigateRadioBtns.add(homeNavigateRadioBtn);
            }

            // 设置默认选中项
            if (i == 0)
                homeNavigateRadioBtn.setChecked(true);
            // Only items with a normal-state image URL trigger an image load; otherwise the
            // drawable set by updateEffDrawable stays.
            if (!TextUtils.isEmpty(moduleItem.imgNormalUrl)) {
                homeNavigateRadioBtn.loadUnCheckedImg(moduleItem);
            }
            homeNavigateRadioBtn.setEllipsize(TextUtils.TruncateAt.END); // 折叠点:结尾
            // When the tenant id equals the tenant_jiangxi resource and that title font has been
            // loaded, every tab gets it; a null font leaves the default typeface.
            String currentTenantid = getResources().getString(R.string.tenantid);
            if (currentTenantid.equals(getResources().getString(R.string.tenant_jiangxi))
                    && AppDoSomething.doSomething.getJianxiTitleFont() != null) {
                homeNavigateRadioBtn.setTypeface(AppDoSomething.doSomething.getJianxiTitleFont());
            }
        }
        invalidate();
        return homeNavigateRadioBtns;
    }

    /**
     * Creates the button, adds it (wrapped or not) to this group and returns the inner button for
     * the caller to configure; the index argument is not read here.
     */
    protected HomeNavigateRadioBtn getTableItemHomeNavigateRadioBtn(ModuleItem moduleItem, int i) {
        HomeNavigateRadioBtn homeNavigateRadioBtn;
        homeNavigateRadioBtn = new HomeNavigateRadioBtn(context);
        HomeNavigateLinear parent = null;
        // The button is wrapped only when all three hold: a Navigate exists, its back-to-top flag
        // is on, and its icon is non-empty; the wrapper then becomes the group's child.
        if (moduleItem.navigate != null && moduleItem.navigate.getIs_back_top()
                && !TextUtils.isEmpty(moduleItem.navigate.getBack_top_icon())) {
            parent = new HomeNavigateLinear(context);
            parent.addRadioButtonX(homeNavigateRadioBtn, moduleItem.navigate.getBack_top_icon());
        }
        int navigateHeight = getResources().getDimensionPixelSize(R.dimen.home_bottom_btn_size);
        RadioGroup.LayoutParams ly;
        // Every tab has width 0 and weight 1, so tabs share the bar width equally. A big-icon tab
        // uses the taller dimen55 height, and resetBgDrawable gets that height minus half the
        // bottom padding, plus the height, e.g. 110 and padding 20 give 100 and 110.
        if (moduleItem.isBigIco) {
            int b = getResources().getDimensionPixelSize(R.dimen.dimen55);
            ly = new LayoutParams(0, b);
            ly.weight = 1.0f;
            homeNavigateRadioBtn.resetBgDrawable(b - getPaddingBottom() / 2, b);
        } else {
            int a = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height_);
            ly = new LayoutParams(0, a);
            ly.weight = 1.0f;
        }
        ly.gravity = Gravity.BOTTOM;
        homeNavigateRadioBtn.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 居中显示
        homeNavigateRadioBtn.setSingleLine(true);
        // Without a Navigate the colours fall back to the label colour resource and the server's
        // main colour.
        homeNavigateRadioBtn.uncheckedTextColor = moduleItem.navigate != null ? Nav2ParserKt.parseUnSelectedTxtColor(moduleItem.navigate, context) : getResources().getColor(R.color.home_bottom_label_color);
        homeNavigateRadioBtn.checkedTextColor = moduleItem.navigate != null ? Nav2ParserKt.parseSelectedTxtColor(moduleItem.navigate, context) : AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        homeNavigateRadioBtn.drawableType = 2;
        // text
        if (!moduleItem.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 2) {
            // Text is shown only in style 2 and never on a big-icon tab.
            homeNavigateRadioBtn.setText(moduleItem.name);
        }
        // Style 2 sets text to the nav font size in pixels. Any other style shrinks the tab to the
        // dimen25 height, zeroes the text and marks it image-only.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 2) {
            float textSize = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigate_fontsize);
            homeNavigateRadioBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            ly.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen25);
            // The margin is read before the next line zeroes the text size; in the other order it
            // would always be 0.
            ly.topMargin = (int) homeNavigateRadioBtn.getTextSize() / 2;
            homeNavigateRadioBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.f);
            ly.gravity = 16;
            homeNavigateRadioBtn.isOnlyImg = true;
        }
        if (parent != null) {
            addView(parent, ly);
        } else {
            addView(homeNavigateRadioBtn, ly);
        }
        return homeNavigateRadioBtn;
    }

    /**
     * For frame values "1" and "8" this builds a text tab labelled by membership state; other
     * frames use the normal builder. It changes the item and the global navigate at position, so
     * position must be a valid index into that list.
     */
    protected HomeNavigateRadioBtn setPersonCenterRadioBtn4TableStyle(ModuleItem item, int position) {
        HomeNavigateRadioBtn personRadioButton;
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame())
                || "8".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame())) {// 以文字形式添加个人中心按钮
            personRadioButton = new HomeNavigateRadioBtn(context);

            float textSize = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigate_fontsize);
            float density = getResources().getDisplayMetrics().density;
            // setTextSize without a unit takes sp, so dividing the pixel size by density keeps it
            // the same at font scale 1; at density 2, 24px becomes 12.
            textSize = textSize / density;
            personRadioButton.setTextSize(textSize);

            int navigateHeight = getResources().getDimensionPixelSize(R.dimen.home_bottom_btn_size);

            int a = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height_);
            RadioGroup.LayoutParams ly = new LayoutParams(0, a);
            ly.weight = 1.0f;
            ly.gravity = Gravity.BOTTOM;
            personRadioButton.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 居中显示
            personRadioButton.setSingleLine(true);
            personRadioButton.uncheckedTextColor = getResources().getColor(R.color.home_bottom_label_color);
            personRadioButton.checkedTextColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
            personRadioButton.drawableType = 2;
            // 判断是否有名字
            String moreName = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMember().getName();
            // An empty member name falls back to the mine string.
            if (TextUtils.isEmpty(moreName)) {
                moreName = context.getResources().getString(R.string.mine);
            }
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getIs_member() > 0) {
                //开启会员,导航名字使用会员中心名称
                personRadioButton.setText(moreName);
                // The type is written to both the item and the global navigate entry, so the two
                // agree afterwards.
                item.type = "13";
                ((Navigate) AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().get(position)).setCategory("13");
            } else {
                //未开启会员,显示更多
                personRadioButton.setText(R.string.more);
                item.type = "more";
                ((Navigate) AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().get(position)).setCategory("more");
            }
            personRadioButton.updateEffDrawable();
            //设置默认图片
            setPersonalMoreDefaultDrawable(personRadioButton);
            addView(personRadioButton, ly);
            // The first member icon becomes the normal URL and the second the pressed URL; when
            // fewer exist, empty strings are used.
            List<String> icon = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMember().getIcon();
            item.imgNormalUrl = icon.size() > 0 ? icon.get(0) : "";
            item.imgPressUrl = icon.size() > 1 ? icon.get(1) : "";
        } else {
            personRadioButton = getTableItemHomeNavigateRadioBtn(item, position);
        }
        return personRadioButton;
    }

    private void setPersonalMoreDefaultDrawable(HomeNavigateRadioBtn personRadioButton) {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getIs_member() > 0) {
            personRadioButton.setUserCenterDrawable();
        } else {
            personRadioButton.setMoreDrawable();
        }
    }

    /**
     * Wires each IRadioButtonShell child into RadioGroup's single-selection logic, which only
     * hooks direct RadioButton children.
     */
    class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        /**
         * Cached once found. If reflection fails it stays null, and each later add or remove tries
         * again.
         */
        CompoundButton.OnCheckedChangeListener listener;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == HomeNavigateRadioGroup.this && child instanceof IRadioButtonShell) {
                // RadioGroup tracks the checked child by id, so a child without one gets a
                // generated id.
                if (child.getId() == View.NO_ID) {
                    int id = View.generateViewId();
                    child.setId(id);
                }
                getListener();
                if (listener != null) {
                    ((IRadioButtonShell) child).setOnCheckedChangeWidgetListener(listener);
                }
            }
        }

        // 通过反射取得RadioGroup内部的子项选中监听
        private void getListener() {
            if (listener == null) {
                try {
                    // Goes two class levels up from the runtime class to reach the field
                    // RadioGroup declares, then reads this instance's value.
                    Field field = HomeNavigateRadioGroup.this.getClass().getSuperclass().getSuperclass().getDeclaredField("mChildOnCheckedChangeListener");
                    field.setAccessible(true);
                    listener = (CompoundButton.OnCheckedChangeListener) field.get(HomeNavigateRadioGroup.this);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Clears the listener on removed shells so they stop reporting checks to this group.
            getListener();
            if (parent == HomeNavigateRadioGroup.this) {
                if (child instanceof IRadioButtonShell) {
                    ((IRadioButtonShell) child).setOnCheckedChangeWidgetListener(null);
                }
            }
        }
    }
}
