/*
 * Shows a row of third-level navigation tabs above a container that holds one child fragment at a
 * time. initArgs reads the "catalog" item and, when it has children, reads the height, mode,
 * spacing and colors from its three_navigate config. initOther then paints the bar background,
 * clears any earlier child and builds one radio button per child item. Checking a button stores
 * its index and swaps the fragment in bottomFragment through the child fragment manager. The state
 * callbacks and hidden changes are passed on to whichever fragment is current, and
 * replaceLBSFragment lets a caller put a different fragment and item into the current slot.
 */
package com.ixnevex.newsmodule.fragment.navigate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.view.XThirdContainer;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.widget.RadioButton4ThirdNavigate;
import com.ixnevex.assembly.widget.RadioGroupX;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.HomePageEntrance;

import java.lang.reflect.Field;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 锤子三级导航
 */

public class HammerNavigateSub extends HqySBFragment implements INaviateState, IHammerNavigate4LBS, RadioGroupX.LayoutComplete {

    XThirdContainer thirdContainer;
    RadioGroupX innerRadioGroup;
    HorizontalScrollView ourScrollView;
    FrameLayout bottomFragment;
    FragmentManager fragmentManager;
    Fragment currentFragment;
    List<CatalogItem> childNavigates;
    /**
     * Color strings taken from the config; setNavigateStyle parses them and falls back to a
     * resource color when parsing fails.
     */
    protected String navigate_show_unselected_color, navigate_show_selected_color, background_color;
    /**
     * A zero navigateHeight or spacing means "use the default dimension" in addItems. A non-zero
     * height comes from the config and is rescaled there.
     */
    protected int navigate_show_selected_type, navigate_show_unselected_type, navigateHeight, spacing;
    /**
     * Holds the unchecked text color of the last button styled; fullScreenSize mixes it into the
     * rounded outline color.
     */
    int checkedColor;
    View mViewLine;

    /**
     * These are compared against three_navigate_type from the config. A value outside 1 to 3
     * matches none of the mode branches in addItems, so the buttons get no text or image.
     */
    final int Mode_Text = 1, Mode_Img = 2, Mode_Rect = 3;
    int currentMode = Mode_Text;

    /**
     * Makes fullScreenSize act only once, even if the radio group reports layout completion
     * several times.
     */
    boolean handled = false;

    @Override
    public int getLayoutResID() {

        return R.layout.fragment_third_navigate;
    }

    @Override
    public void initView() {


        thirdContainer = (XThirdContainer) findViewById(R.id.thirdContainer);
        innerRadioGroup = (RadioGroupX) findViewById(R.id.innerRadioGroup);
        // Registers for the layout-complete callback, which arrives as fullScreenSize.
        innerRadioGroup.setLayoutComplete(this);

        ourScrollView = (HorizontalScrollView) findViewById(R.id.ourScrollView);
        mViewLine = findViewById(R.id.mViewLine);


        bottomFragment = (FrameLayout) findViewById(R.id.bottomFragment);

    }

    CatalogItem catalogItem;

    @Override
    protected void initArgs() {
        super.initArgs();
        // Uses the same "catalog" key that onSaveInstanceState writes.
        catalogItem = getFragmentArguments().getParcelable("catalog");
        // childNavigates is assigned only for a non-empty child list; otherwise it keeps its
        // earlier value, which starts out null.
        if (catalogItem != null && catalogItem.getCatalogItems() != null && catalogItem.getCatalogItems().size() > 0) {
            childNavigates = catalogItem.getCatalogItems();
        }


        // Style values are parsed only when there are children to show; otherwise the fields stay
        // zero or null and later code uses its defaults.
        if (childNavigates != null && childNavigates.size() > 0) {
            parseGrandChildNavigateStyle(catalogItem);
        }


        // Cached here, but changedThirdNavigate and replaceLBSFragment fetch it again, because
        // onDetach clears the fragment's internal child manager.
        fragmentManager = getChildFragmentManager();

    }

    protected void parseGrandChildNavigateStyle(CatalogItem catalogItem) {

        if (catalogItem.getNavigate() != null && catalogItem.getNavigate().getThree_navigate() != null) {
            navigateHeight = catalogItem.getNavigate().getThree_navigate().getHeight();
            // The config type replaces the default text mode.
            currentMode = catalogItem.getNavigate().getThree_navigate().getThree_navigate_type();
            this.background_color = catalogItem.getNavigate().getThree_navigate().getBackground_color();

            spacing = catalogItem.getNavigate().getThree_navigate().getNavigate_show_spacing();

            // Both colors start as the app's theme color, so a missing or unmatched style type
            // keeps the theme color.
            navigate_show_unselected_color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor();

            navigate_show_selected_color = navigate_show_unselected_color;


            if (catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected() != null) {
                navigate_show_unselected_type = catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected().getType();
                // Only type 2 supplies an explicit unselected color.
                if (navigate_show_unselected_type == 2) {
                    navigate_show_unselected_color = catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected().getColor();
                }
            }

            if (catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected() != null) {
                navigate_show_selected_type = catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected().getType();

                // Type 1 copies the unselected color, which may already be the config color. Type
                // 3 uses its own color, and any other type keeps the theme color. Example:
                // unselected type 2 with "#333333" and selected type 1 gives "#333333" for both.
                if (navigate_show_selected_type == 1) {
                    //继承


                    navigate_show_selected_color = navigate_show_unselected_color;

                } else if (navigate_show_selected_type == 3) {
                    navigate_show_selected_color = catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected().getColor();

                }
            }


        }


    }

    @Override
    protected void initOther() {
        super.initOther();
        // Order matters: the background is set first, any leftover child is removed, and addItems
        // checks the first button, which loads its fragment.
        setNavigateBgColor();

        removeOld();
        addItems();

    }

    @Override

    public void choosed() {
        // Passes the parent's chosen state down to the shown child.
        if (currentFragment != null && currentFragment instanceof INaviateState) {
            ((INaviateState) currentFragment).choosed();
        }
    }

    @Override
    public void unChosoed() {
        if (currentFragment != null && currentFragment instanceof INaviateState) {
            ((INaviateState) currentFragment).unChosoed();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is forwarded by hand so the current child learns that the tab was hidden
        // or shown.
        if (currentFragment != null) {
            currentFragment.onHiddenChanged(hidden);
        }

    }

    @Override
    public void replaceLBSFragment(CatalogItem catalogItem, Fragment failFragment, Fragment successFragment) {
        // Does nothing until some tab has loaded a fragment.
        if (currentFragment != null) {
            try {
                fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (currentFragment != null) {
                    // commitNow removes the old child at once, before the replacement transaction
                    // starts.
                    fragmentTransaction.remove(currentFragment).commitNowAllowingStateLoss();
                }
                fragmentManager.executePendingTransactions();

                fragmentTransaction = fragmentManager.beginTransaction();
                currentFragment = successFragment;
                fragmentTransaction.replace(R.id.bottomFragment, currentFragment).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();

                // Storing the new item in place means that reselecting this tab later builds its
                // fragment from the replacement item.
                if (currentIndex < childNavigates.size()) {
                    childNavigates.set(currentIndex, catalogItem);
                }

                // Only text mode relabels the button; image and rect buttons keep what they
                // already show.
                if (currentMode == Mode_Text) {
                    ((RadioButton) innerRadioGroup.getChildAt(currentIndex)).setText(catalogItem.getCatname());
                }

                if (currentFragment instanceof INaviateState) {
                    ((INaviateState) currentFragment).choosed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void addItems() {

        // The default spacing is dimen20. A configured spacing is used unchanged as padding.
        if (spacing == 0) {
            spacing = getActivity().getResources().getDimensionPixelOffset(R.dimen.dimen20);
        } else {

            if (!Utility.isAdMachine(getActivity())) {
            }
        }

        // Example: a configured height of 120 becomes dpToPx(40) on a normal device. On an ad
        // machine the raw value is kept.
        if (navigateHeight == 0) {
            navigateHeight = getResources().getDimensionPixelSize(R.dimen.dimen40);
        } else {

            if (!Utility.isAdMachine(getActivity())) {
                navigateHeight = Utility.dpToPx(getActivity(), navigateHeight / 3.0f);

            }
        }

        // Text mode fixes the group height at dimen40 and clears the container padding, whatever
        // navigateHeight is.
        if (currentMode == Mode_Text) {
            bottomFragment.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerRadioGroup.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen40);
            innerRadioGroup.setLayoutParams(params);

        }

        for (int i = 0; i < childNavigates.size(); i++) {
            final int idx = i;

            RadioGroup.LayoutParams lp;
            // Rect mode creates at most navigate_num buttons, and the return leaves the whole
            // method. Example: with navigate_num 3 and five children, idx 3 gives 4 > 3, so only
            // three buttons exist.
            if (currentMode == Mode_Rect) {
                if (idx + 1 > this.catalogItem.getNavigate().getThree_navigate().getNavigate_num()) {
                    return;
                }

                lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getActivity().getResources().getDimensionPixelOffset(R.dimen.dimen32));

            } else {
                lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }


            RadioButton4ThirdNavigate inner = new RadioButton4ThirdNavigate(getActivity());


            lp.gravity = Gravity.CENTER;


            // This local shadows the catalogItem field. Inside the loop it is the child item,
            // while the rect limit above reads the field.
            CatalogItem catalogItem = childNavigates.get(i);
            // A transparent button drawable hides the radio circle, so only the text or image
            // shows.
            inner.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (currentMode == Mode_Text || currentMode == Mode_Rect) {
                // A single tab gets no side padding. This overwrites the spacing field for the
                // rest of the loop.
                if (childNavigates.size() == 1)
                    spacing = 0;
                inner.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize));

                inner.setText(catalogItem.getCatname());

                if (currentMode == Mode_Rect) {
                    mViewLine.setVisibility(View.GONE);
                    int padding_big = getActivity().getResources().getDimensionPixelOffset(R.dimen.dimen22);
                    inner.setPaddingRelative(padding_big, 0, padding_big, 0);
                } else {
                    inner.setPaddingRelative(spacing, 0, spacing, 0);
                }


            } else if (currentMode == Mode_Img) {
                mViewLine.setVisibility(View.GONE);
                // Icon index 0 is the normal image and index 1 the checked image. A missing entry
                // leaves an empty URL.
                String img_nor = "";
                String img_cur = "";
                if (catalogItem.getIcon() != null && catalogItem.getIcon().size() > 0) {
                    img_nor = catalogItem.getIcon().get(0);
                }

                if (catalogItem.getIcon() != null && catalogItem.getIcon().size() > 1) {
                    img_cur = catalogItem.getIcon().get(1);
                }

                inner.index = i;
                // The returned size, worked out from the icon's width and height and the bar
                // height, sets the button's layout size. Its width-to-height ratio is passed to
                // the placeholder.
                ImageSize img_size = inner.setNoralUrl(img_nor, new int[]{catalogItem.getIcon_width(), catalogItem.getIcon_height()}, navigateHeight);
                inner.setCheckedUrl(img_cur, new int[]{catalogItem.getIcon_width(), catalogItem.getIcon_height()}, navigateHeight);
                lp.width = img_size.getWidth();
                lp.height = img_size.getHeight();//设置默认图片,默认图背景:
                inner.initDefault(AppFactoryGlobalConfig.getDefaultImagLoadBackground(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), lp.width / (lp.height * 1.0f));
                inner.setMinWidth(lp.width);
                inner.setMinHeight(lp.height);


            }


            inner.setSingleLine(true);

            setNavigateStyle(inner);

            inner.updateEffDrawable();

            // Unchecked events are ignored; only the newly checked button updates currentIndex and
            // loads its fragment.
            inner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        currentIndex = idx;
                        changedThirdNavigate(idx);
                    }
                }
            });
            innerRadioGroup.addView(inner, lp);
            // Checking the first button after it is added fires the listener, so index 0 loads
            // during initOther.
            if (idx == 0) {

                inner.setChecked(true);
            }
        }

    }

    private boolean isHomeActivityInstance() {
        boolean res = false;
        if (getActivity() != null) {
            String clazzName = getActivity().getClass().getName();
            res = HomePageEntrance.HomeActivityClasses.contains(clazzName);
        }

        return res;

    }

    protected void setNavigateStyle(RadioButton4ThirdNavigate radioButton) {

        AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();

        int color = 0;

        try {
            // Any parse failure, including a null string, falls back to light_black_color.
            color = Color.parseColor(navigate_show_unselected_color);

        } catch (Exception e) {
            color = getResources().getColor(R.color.light_black_color);

        }

        radioButton.setTextColor(color);
        radioButton.uncheckedTextColor = color;

        int selectedColor = color;


        // If the selected color fails to parse, it stays equal to the unselected color.
        try {
            selectedColor = Color.parseColor(navigate_show_selected_color);
        } catch (Exception e) {


        }
        radioButton.checkedTextColor = selectedColor;

        checkedColor = radioButton.uncheckedTextColor;

        if (currentMode == Mode_Rect) {

            // The checked background is tinted with the unchecked text color and the unchecked
            // background with the checked text color.
            radioButton.checkedBgDrawable = Utility.tintDrawable(radioButton.uncheckedTextColor, ContextCompat.getDrawable(getActivity(), R.drawable.third_nav_checked_rect));

            radioButton.uncheckedBgDrawable = Utility.tintDrawable(radioButton.checkedTextColor, ContextCompat.getDrawable(getActivity(), R.drawable.third_nav_unchecked_rect));

            return;
        }
    }

    int currentIndex = 0;

    /**
     * Removes the current child synchronously, builds the new fragment from the item at index, and
     * puts it into bottomFragment. executePendingTransactions runs before choosed so the new child
     * is attached when it is told it is selected. Exceptions are printed and swallowed, and
     * currentFragment may already point at the new fragment.
     */
    protected void changedThirdNavigate(int index) {


        try {
            fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment).commitNowAllowingStateLoss();
            }

            currentFragment = AppModuleUtils.getViewContentFragment(getActivity(), childNavigates.get(index));

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.bottomFragment, currentFragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            if (currentFragment instanceof INaviateState) {
                ((INaviateState) currentFragment).choosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the catalog under the key that initArgs reads.
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDetach() {

        super.onDetach();
        try {
            // Clears the support Fragment's private child manager through reflection, so the next
            // attach creates a fresh one. If the field is absent or not writable, the error is
            // only printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The child is removed before the superclass tears this fragment down.
        removeOld();
        super.onDestroy();
    }

    protected void removeOld() {
        // Without an activity the transaction is skipped, but the reference is still cleared
        // below.
        if (getActivity() != null && currentFragment != null) {
            try {
                FragmentTransaction tr = getChildFragmentManager().beginTransaction();
                tr.remove(currentFragment).commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentFragment = null;
    }

    protected void setNavigateBgColor() {
        int color;
        try {
            // A null or invalid background string falls back to white.
            color = Color.parseColor(background_color);
        } catch (Exception e) {
            color = getResources().getColor(R.color.white);
        }
        ourScrollView.setBackgroundColor(color);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    /**
     * Called when the radio group finishes layout; it only does something in rect mode, and only
     * once. The outline color is checkedColor mixed with a 0.2 transparency value. When value is
     * false, the group draws its own rounded outline with radius dimen45. When true, the scroll
     * view background becomes a round stroke drawable dimen1 wide.
     */
    @Override
    public void fullScreenSize(boolean value) {
        if (currentMode == Mode_Rect && !handled) {
            handled = true;
            thirdContainer.setNeedClip(value);
            thirdContainer.postInvalidate();


            int mixcolor = Utility.mergeColor(checkedColor, Utility.getTransParent(0.2f));
            Drawable d1 = DefaultBgUtil.generateRoundStrokeShapeDrawable(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen45), getActivity().getResources().getDimension(R.dimen.dimen1), mixcolor);
            if (!value) {
                innerRadioGroup.color = mixcolor;
                innerRadioGroup.needDraw = true;
                innerRadioGroup.radius = getActivity().getResources().getDimensionPixelSize(R.dimen.dimen45);
                innerRadioGroup.postInvalidate();
            } else {
                ourScrollView.setBackground(d1);

            }
        }
    }
}
