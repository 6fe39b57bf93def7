/*
 * A bottom-navigation radio button whose unchecked and checked images come from a ModuleItem,
 * either as drawable resources, as drawables found by a local file name, or as images loaded by
 * URL through GlideUtils. Each image is scaled in one of two ways. Small icons are scaled to a
 * fixed height and stored as uncheckedDrawable and checkedDrawable. Big icons, or any icon when
 * first_navigate_style is 1, are stored as uncheckedBgDrawable and checkedBgDrawable instead. When
 * no pressed image exists, the checked image is derived from the unchecked one and tinted with the
 * app's main color. After resetBgDrawable(width, height) is called, initBgDrawable builds a
 * StateListDrawable of both background images, each centred in a bitmap the size of the view.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.FileUtil;
import com.pelrelia.live.component.utils.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * Keeps image state in fields of RadioButtonX and fills them through updateEffDrawable and
 * setTint, so the methods here must run before the button is drawn with its new images.
 */
public class HomeNavigateRadioBtn extends RadioButtonX {
    public static final String TAG = HomeNavigateRadioBtn.class.getSimpleName();
    //是否包含只有图片或者图标没有文字的item
    public boolean isOnlyImg = false;
    protected Context context;
    /**
     * Set only by resetBgDrawable(width, height); while true, initBgDrawable builds the custom
     * centred background instead of the superclass one.
     */
    boolean reset;
    /**
     * Target size passed to scaleImage when the background images are rebuilt; stays zero until
     * resetBgDrawable(width, height) is called.
     */
    float targetBgWidth;
    float targetBgHeight;

    public HomeNavigateRadioBtn(Context context) {
        super(context);
        this.context = context;
    }

    public HomeNavigateRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeNavigateRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 设置导航栏按钮的默认状态
     *
     * @param item 导航栏按钮的数据
     */
    public void setDefaultState(final ModuleItem item) {
        // A positive res id names the tab's images (the normal one, and the pressed one when its id is
        // positive too). Otherwise the else branch builds a new item with positive ids and calls this
        // method once more, which then takes this branch.
        if (item.imgNormalResId > 0) {
            BitmapDrawable uncheckedDrawable = (BitmapDrawable) getResources().getDrawable(item.imgNormalResId);
            BitmapDrawable checkedDrawable;
            Log.e("ADFGH", "setDefaultState2 uncheckedDrawable  " + this.uncheckedDrawable);
            // Small icons on a style other than 1 go to the icon fields, scaled to the fixed
            // navigation height; otherwise the image becomes the background, and style 1 puts it
            // inside a full-slot composite.
            if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                this.uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(uncheckedDrawable.getBitmap()));
                Log.e("ADFGH", "setDefaultState uncheckedDrawable  " + this.uncheckedDrawable);
            } else {
                uncheckedDrawable.setAntiAlias(true);
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                    uncheckedBgDrawable = new BitmapDrawable(uncheckedDrawable.getBitmap());
                } else {
                    uncheckedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(uncheckedDrawable.getBitmap()));
                }
            }
            if (item.imgPressResId > 0) {
                checkedDrawable = (BitmapDrawable) getResources().getDrawable(item.imgPressResId);
                if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                    this.checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(checkedDrawable.getBitmap()));
                } else {
                    checkedDrawable.setAntiAlias(true);
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                        checkedBgDrawable = new BitmapDrawable(checkedDrawable.getBitmap());
                    } else {
                        checkedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(checkedDrawable.getBitmap()));
                    }
                }
                // Both states have their own images here, so no tint is applied; setTint only runs
                // when the checked image is derived.
                updateEffDrawable();
            } else {
                if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                    // With no pressed image, the checked state reuses the unchecked bitmap, and
                    // setTint below gives it the main color so the two states still differ.
                    checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(Bitmap.createBitmap(uncheckedDrawable.getBitmap())));
                    this.checkedDrawable = checkedDrawable;
                } else {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                        checkedDrawable = new BitmapDrawable(getResources(), uncheckedDrawable.getBitmap());
                        checkedBgDrawable = checkedDrawable;
                    } else {
                        checkedDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(uncheckedDrawable.getBitmap()));
                        checkedBgDrawable = checkedDrawable;
                    }
                }
                updateEffDrawable();
                //着色背景颜色
                setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
            }
        } else {//再走一遍
            //先看是否有本地资源，有的话加载本地资源，没有的话使用默认资源
            if (!TextUtils.isEmpty(item.imgNormalLocalPath)) {
                // The file name without its suffix is looked up as a drawable resource. If only
                // the normal image resolves, checkId stays non-positive, and the recursive call
                // takes the no-pressed-image branch and tints a copy of the normal image.
                int normalId = Utility.getResId(context, FileUtil.getFileNameNoSuffix(item.imgNormalLocalPath), "drawable");
                int checkId = Utility.getResId(context, FileUtil.getFileNameNoSuffix(item.imgPressLocalPath), "drawable");
                // Falling back replaces both ids together, so a found pressed image is never
                // paired with the default normal image.
                if (normalId <= 0) {
                    normalId = R.drawable.default_navigate_normal;
                    checkId = R.drawable.default_navigate_checked;
                }
                // The rebuilt item carries positive resource ids, so this recursive call takes the
                // first branch and does not loop.
                setDefaultState(new ModuleItem(item.name, normalId, checkId, item.imgNormalUrl, item.imgPressUrl, item.type, item.isBigIco));
            } else {
                setDefaultState(new ModuleItem(item.name, R.drawable.default_navigate_normal, R.drawable.default_navigate_checked, item.imgNormalUrl, item.imgPressUrl, item.type, item.isBigIco));
            }
        }

    }

    /**
     * 缩放加载进来的bitmap，达到不压缩的目的
     */
    private Bitmap zoomeBitmap(Bitmap bitmap) {
        float newW;
        //这里首先判断，自定义导航栏是否在XML文件中添加了文字说明，如果添加了自定义的文字，根据目前设定的字体大小和padding值，侧个导航按钮可以放的下图片的大小
        if (getCompoundPaddingTop() > 0) {
            float scale = getCompoundPaddingTop() / (float) bitmap.getHeight();
            newW = scale * bitmap.getWidth();
        } else {
            //这里计算绘制图片的最大大小(高度)，动态的得出按钮内部控件间的合理间距
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingtop);
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingbottom);
            // Button height minus the container padding; the text height and drawable padding are
            // then subtracted to give the room left for the icon.
            int height = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height) - paddingTop - paddingBottom;
            float scale = (height - Utility.getTextViewHeight(this) - getCompoundDrawablePadding()) / (float) bitmap.getHeight();
            newW = scale * bitmap.getWidth();
        }
        int newH = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);
        // Width follows the bitmap's aspect ratio at the fixed height. For example, a 48x32 bitmap
        // with a 24 px target height gives 24 / 32 * 48 = 36, so the result is 36x24.
        newW = newH / (float) bitmap.getHeight() * bitmap.getWidth();
        Bitmap newBitmap = BitmapUtil.zoomBitmap(bitmap, newW, newH);
        return newBitmap;
    }

    /**
     * Does the same scaling as the no-padding branch of zoomeBitmap, and is used for the fixed
     * user-center and more icons. As there, the final width comes only from
     * home_bottom_navigatbtn_height and the aspect ratio.
     */
    public Bitmap zoomeBitmap4PersonMore(Bitmap bitmap) {
        float newW;
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingtop);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingbottom);
        int height = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height) - paddingTop - paddingBottom;
        float scale = (height - Utility.getTextViewHeight(this) - getCompoundDrawablePadding()) / (float) bitmap.getHeight();
        newW = scale * bitmap.getWidth();
        int newH = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);
        newW = newH / (float) bitmap.getHeight() * bitmap.getWidth();
        Bitmap newBitmap = BitmapUtil.zoomBitmap(bitmap, newW, newH);
        return newBitmap;
    }

    public void loadUnCheckedImg(final ModuleItem item) {
        // The load is asynchronous, so the fields change after this method returns, and
        // postInvalidate schedules the redraw from whatever thread the callback runs on.
        GlideUtils.loadUrl(item.imgNormalUrl, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void failed() {
                super.failed();
                // On failure the item's resource ids or local path are used, so a tab still gets
                // images, falling back to the default navigation drawables.
                setDefaultState(item);
                postInvalidate();
            }

            @Override
            public void success(Drawable drawable) {
                super.success(drawable);
                // Only BitmapDrawable results are usable because every later step works on the
                // bitmap; any other drawable type is handled as a failure.
                if (drawable == null || !(drawable instanceof BitmapDrawable)) {
                    failed();
                } else {
                    BitmapDrawable uncheckedDrawable;
                    if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                        uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(((BitmapDrawable) drawable).getBitmap()));
                        HomeNavigateRadioBtn.this.uncheckedDrawable = uncheckedDrawable;
                    } else {
                        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            // On a style other than 1 the loaded drawable is stored without
                            // scaling; it is resized later in initDefaultImg when a background
                            // reset was requested.
                            uncheckedDrawable = (BitmapDrawable) drawable;
                            uncheckedBgDrawable = uncheckedDrawable;
                        } else {
                            uncheckedDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(((BitmapDrawable) drawable).getBitmap()));
                            uncheckedBgDrawable = uncheckedDrawable;
                        }
                    }
                    Log.d(TAG, "load unchecked res complete " + item.imgNormalUrl);
                    // With no pressed URL, the checked image is a tinted copy of the unchecked
                    // one. Otherwise loadCheckedImg runs next, which relies on the unchecked
                    // fields set above.
                    if (TextUtils.isEmpty(item.imgPressUrl)) {
                        if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(uncheckedDrawable.getBitmap()));
                            checkedDrawable = Utility.tintDrawable(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), checkedDrawable);
                        } else {
                            // This local shadows the field, so in the background case the tinted
                            // copy is stored only in checkedBgDrawable.
                            Drawable checkedDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(uncheckedDrawable.getBitmap()));
                            checkedDrawable = Utility.tintDrawable(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), checkedDrawable);
                            checkedBgDrawable = checkedDrawable;
                        }
                        updateEffDrawable();
                        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
                        postInvalidate();
                    } else {
                        loadCheckedImg(item);
                    }
                }
            }
        });
    }

    //加载选中状态图片资源
    private void loadCheckedImg(final ModuleItem item) {
        GlideUtils.loadUrl(item.imgPressUrl, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void failed() {
                super.failed();

                // Falls back to the unchecked image already stored by loadUnCheckedImg, the only
                // caller, so those fields are set and hold BitmapDrawables when this runs.
                if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                    checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(Bitmap.createBitmap(((BitmapDrawable) uncheckedDrawable).getBitmap())));
                } else {
                    checkedBgDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(((BitmapDrawable) uncheckedBgDrawable).getBitmap()));
                }
                updateEffDrawable();
                // The fallback image is a copy of the unchecked one, so the main-color tint is
                // what marks the checked state.
                setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
                postInvalidate();
            }

            @Override
            public void success(Drawable drawable) {
                super.success(drawable);
                if (drawable == null || !(drawable instanceof BitmapDrawable)) {
                    failed();
                } else {
                    if (!item.isBigIco && AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                        // A pressed image loaded successfully is used as it is, without setTint,
                        // matching the resource path where both images are given.
                        checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(((BitmapDrawable) drawable).getBitmap()));
                    } else {
                        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            checkedBgDrawable = (BitmapDrawable) drawable;
                        } else {
                            checkedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(((BitmapDrawable) drawable).getBitmap()));
                        }
                    }
                    updateEffDrawable();
                    Log.d(TAG, "load checked res complete  " + item.imgPressUrl);
                }
                postInvalidate();
            }
        });
    }

    /**
     * 缩放加载进来的bitmap，达到不压缩的目的
     */
    protected Bitmap zoomEmptyTxtDrawable(Bitmap bitmap) {
        // The composite is one navigation slot wide, the screen width divided by the number of
        // configured navigates; for example, 1080 px across 4 navigates gives 270.
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = displayWidth / AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().size();
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dimen25);
        int newH = context.getResources().getDimensionPixelOffset(R.dimen.dimen25);
        int newW = newH;
        //创建背景
        Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawBitmap(bgBitmap, 0, 0, paint);
        //前景
        //顶部填充
        int paddingVertical = 2;
        // The icon is forced into a square whose side is the dimen25 size, regardless of its
        // aspect ratio.
        Bitmap newBitmap = BitmapUtil.zoomBitmap(bitmap, newW, newW);
        // Centres the icon horizontally in its slot; with a 270 px slot and a 50 px icon, the left
        // offset is (270 - 50) / 2 = 110, and the top offset is the fixed 2 px.
        int paddingHorizontal = (width - newW) / 2;
        canvas.drawBitmap(newBitmap, paddingHorizontal, paddingVertical, paint);
        return bgBitmap;
    }

    public void setUserCenterDrawable() {
        // The checked image comes from its own resource, not a tinted copy; setTint is still
        // applied afterwards with the main color.
        BitmapDrawable uncheckedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.mine_unchecked);
        this.uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(uncheckedDrawable.getBitmap()));
        BitmapDrawable checkedDrawable;
        BitmapDrawable minecheckedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.mine_checked_red);
        Bitmap bitmap = Bitmap.createBitmap(minecheckedDrawable.getBitmap());
        checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(bitmap));
        this.checkedDrawable = checkedDrawable;
        updateEffDrawable();
        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
    }

    public void setMoreDrawable() {
        // Built the same way as setUserCenterDrawable, but with the more_unchecked and
        // more_checked resources.
        BitmapDrawable uncheckedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.more_unchecked);
        this.uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(uncheckedDrawable.getBitmap()));
        BitmapDrawable checkedDrawable;
        checkedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.more_checked);
        checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(checkedDrawable.getBitmap()));
        this.checkedDrawable = checkedDrawable;
        updateEffDrawable();
        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
    }

    //计算背景图片的绘制区域,背景绘制中心small Drawable
    protected Drawable initDefaultImg(Drawable drawable, float width, float height) {
        //设置Drawable可以绘制的矩形区域
        //设置大小
        int imgwidth = getWidth();
        // Uses the view's current size, so it must run after layout; resetBgDrawable makes sure of
        // this before calling it.
        int imgheight = getHeight();
        Bitmap bitmap2 = Bitmap.createBitmap(imgwidth, imgheight, Bitmap.Config.ARGB_8888);
        Drawable drawable2 = new BitmapDrawable(bitmap2);
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawColor(0x00000000, PorterDuff.Mode.ADD);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, imgwidth, imgheight), paint);
        //获得最适宜的源点和变换点
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // First stretches the image to exactly targetBgWidth by targetBgHeight, which may change
        // its aspect ratio; the fitting below then keeps whatever ratio this produces.
        bitmap = scaleImage(bitmap, width, height);
        Matrix matrix = new Matrix();
        float x;
        float y;
        // Shrinks the image with one uniform scale only when it is too large for the view, then
        // centres it. For example, a 120x160 image in a 200x100 view exceeds only the height: the
        // scale is 100 / 160 = 0.625, giving 75x100 at x = 62.5, y = 0.
        if (bitmap.getHeight() > imgheight || bitmap.getWidth() > imgwidth) {
            float scaleH = 1f;
            float scaleW = 1f;
            if (bitmap.getHeight() > imgheight && bitmap.getWidth() > imgwidth) {
                scaleW = scaleH = (imgheight * 1f) / bitmap.getHeight();
            } else if (bitmap.getHeight() > imgheight) {
                scaleW = scaleH = (imgheight * 1.f) / bitmap.getHeight();
            } else if (bitmap.getWidth() > imgwidth) {
                scaleW = scaleH = (imgwidth * 1.f) / bitmap.getWidth();
            }

            float w = bitmap.getWidth() * scaleW;
            float h = bitmap.getHeight() * scaleH;
            //偏移到中心
            x = (imgwidth - w) / 2.f;
            y = (imgheight - h) / 2.f;
            matrix.postScale(scaleW, scaleH);
        } else {
            // An image that already fits is only centred, never enlarged.
            x = (imgwidth - bitmap.getWidth()) / (2.f);
            y = (imgheight - bitmap.getHeight()) / (2.f);
        }
        // postTranslate is applied after postScale, so the offsets are in view pixels and are not
        // scaled.
        matrix.postTranslate(x, y);

        paint.setColor(Color.RED);

        canvas.drawBitmap(bitmap, matrix, paint);
        drawable2.draw(canvas);
        return drawable2;
    }

    public Bitmap scaleImage(Bitmap bm, float newWidth, float newHeight) {
        // 如果图像不为空
        if (bm != null) {
            // 获取图像的宽，高
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 计算缩放比例
            float scaleWidth = newWidth / width;
            float scaleHeight = newHeight / height;
            // Returns the same object when both scales are 1. Otherwise a filtered copy is made;
            // for example, 50x50 to 100x40 uses scales 2 and 0.8.
            if (scaleWidth != scaleHeight || scaleWidth != 1) {
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图像
                bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
                if (bm != null & !bm.isRecycled()) {

                }
            } else {
                return bm;
            }
        }
        return bm;
    }

    @Override
    protected void initBgDrawable() {
        // The flag is never cleared here, so once resetBgDrawable(width, height) has been called,
        // every later initBgDrawable rebuilds the centred background.
        if (reset) {
            resetBgDrawable();
            Log.d(TAG, "initBgDrawable  reset" + "  targetBgWidth:  " + targetBgWidth + "  targetBgHeight: " + targetBgHeight);
        } else {
            super.initBgDrawable();
        }
    }

    //重置背景图片大小
    public void resetBgDrawable(float width, float height) {
        // Only records the request; the background is rebuilt the next time initBgDrawable runs.
        this.reset = true;
        this.targetBgWidth = width;
        this.targetBgHeight = height;
        Log.d(TAG, "resetBgDrawable  width  " + width + "  height " + height);
    }

    private void resetBgDrawable() {
        // Before layout the width is 0 and initDefaultImg could not create its bitmap, so the work
        // waits for the first pre-draw pass.
        if (getWidth() <= 0) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so it runs once; if the view is still
                    // unmeasured, it re-registers through the recursive call.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
                        Drawable ucd = uncheckedBgDrawable;
                        ucd = initDefaultImg(uncheckedBgDrawable, targetBgWidth, targetBgHeight);
                        Drawable cd = checkedBgDrawable;
                        cd = initDefaultImg(checkedBgDrawable, targetBgWidth, targetBgHeight);
                        StateListDrawable bgDrawable = new StateListDrawable();
                        // StateListDrawable uses the first state set that matches, so the checked
                        // image is tested before the unchecked one.
                        bgDrawable.addState(STATE_CHECKED, cd);
                        bgDrawable.addState(STATE_UNCHECKED, ucd);
                        HomeNavigateRadioBtn.this.bgDrawable = bgDrawable;
                        invalidateDrawable();
                        Log.d(TAG, "resetBgDrawable  onPreDraw");
                    } else {
                        resetBgDrawable();
                    }
                    // Returning true lets the current frame draw; invalidateDrawable has already
                    // asked for a redraw with the new background.
                    return true;
                }
            });
        } else {
            // The view is already laid out, so the background is built at once from the stored
            // target size.
            Drawable ucd = uncheckedBgDrawable;
            ucd = initDefaultImg(uncheckedBgDrawable, targetBgWidth, targetBgHeight);
            Drawable cd = checkedBgDrawable;
            cd = initDefaultImg(checkedBgDrawable, targetBgWidth, targetBgHeight);
            StateListDrawable bgDrawable = new StateListDrawable();
            bgDrawable.addState(STATE_CHECKED, cd);
            bgDrawable.addState(STATE_UNCHECKED, ucd);
            HomeNavigateRadioBtn.this.bgDrawable = bgDrawable;
            invalidateDrawable();
            Log.d(TAG, "resetBgDrawable  normal");
        }
    }
}
