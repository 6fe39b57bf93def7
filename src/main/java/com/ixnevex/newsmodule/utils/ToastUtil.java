/*
 * Shows short-duration toasts in several styles: plain text, text placed by a gravity, a centered
 * custom TextView with set size, color and background, and a centered layout that pairs a message
 * with a tinted icon. Every variant shows the toast immediately and keeps no state between calls.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.AppFontToolKt;

/**
 * 土司工具类
 */
public class ToastUtil {
    public static void show(Context context, CharSequence str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * content is a string resource id, resolved by Toast.makeText.
     */
    public static void show(Context context, int content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int content, int gravity) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        // The gravity is applied with zero x and y offsets.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void show(Context context, CharSequence content, int gravity) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 加载指定textsize的toast window
     *
     * @param context
     * @param resid
     */
    public static void showCustomView(Context context, @StringRes int resid) {
        // Resolves the resource to text, then reuses the String overload.
        showCustomView(context, context.getResources().getString(resid));
    }

    //加载指定textsize的toast window
    public static void showCustomView(Context context, String textStr) {
        TextView textView = new TextView(context);
        try {
            // A font-setting failure is ignored, so the toast falls back to the default typeface.
            AppFontToolKt.setTextViewFont(textView);
        } catch (Exception e) {
        }
        textView.setText(textStr);
        // The size is set in pixels from dimen16, so it is not rescaled as an sp value.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dimen16));
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.fontsize_change_toastbg);
        textView.setGravity(Gravity.CENTER);

        // The toast is built with makeText and then setView replaces its default view with the
        // styled TextView above.
        Toast toast = Toast.makeText(context, textStr, Toast.LENGTH_SHORT);
        toast.setText(textStr);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(textView);
        toast.show();
    }

    //显示带着色图标的toast
    public static void showToast(Context context, String text, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, because the view is attached only through toast.setView.
        View tvToast = inflater.inflate(R.layout.attention_toast, null, false);

        TextView tvToastText = tvToast.findViewById(R.id.message);
        tvToastText.setText(text);

        ImageView imageView = tvToast.findViewById(R.id.toast_image);

        // The type argument goes to ViewUtils.tintDrawable together with the opaque dark grey
        // 0xFF333333, and the result becomes the icon.
        Drawable drawableLeft = ViewUtils.tintDrawable(0xFF333333, type, context);
        imageView.setImageDrawable(drawableLeft);

        // A bare Toast is used because its whole view is supplied here rather than built by
        // makeText.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(tvToast);
        toast.show();

    }
}
