/*
 * Shows a bottom-sheet dialog with an optional title bar, a close button and a ListView as wide as
 * the screen, and passes list taps to a listener the caller supplies after the sheet closes. The
 * views are built in onCreate, which the dialog runs on its first show. So showTitle must be set
 * before that first show, and setListAdaptor and the list field work only after the dialog has
 * been shown once.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.newsmodule.R;

public class AudioVodRelativeBottomFragment<T> extends BottomSheetDialog {

    protected BaseAdaptor<T> adaptor;

    protected AdapterView.OnItemClickListener listener;

    public static final int StreamMode = 1;
    public static final int AudioListMode = 2;

    public int mode = StreamMode;

    protected Context mContext;

    public AudioVodRelativeBottomFragment(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_aduio_streamsheet, null);
        setContentView(contentView);
        // showTitle is read only here, so a later change does not affect the title bar of a dialog
        // that has already been created.
        contentView.findViewById(R.id.frame_title).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        audio_bottom_list = (ListView) Utility.findViewById(contentView, R.id.audio_bottom_list);
        audio_bottom_list.setHeaderDividersEnabled(false);//去掉listview第一个header divider
        audio_bottom_list.setDivider(null);//去掉分割线
        audio_bottom_list.setFooterDividersEnabled(false);
        audio_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes first and then the tap is forwarded unchanged; with no listener
                // set, a tap only closes the sheet.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        // The root view and, below, the list both get a minimum width equal to the display width
        // in pixels, so the sheet fills the screen horizontally.
        contentView.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        audio_bottom_list.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs on one pre-draw pass only;
                // returning true lets that frame draw, and requestLayout applies the new minimum
                // width on the next layout.
                audio_bottom_list.getViewTreeObserver().removeOnPreDrawListener(this);
                audio_bottom_list.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
                audio_bottom_list.requestLayout();
                return true;
            }
        });
        ImageView imageViewClose = Utility.findViewById(contentView, R.id.image_close);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected View contentView;
    boolean showTitle;

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public ListView audio_bottom_list;


    /**
     * audio_bottom_list is assigned only in onCreate, so this call needs the dialog to have been
     * shown at least once.
     */
    public void setListAdaptor(BaseAdaptor<T> adaptor) {
        this.adaptor = adaptor;
        audio_bottom_list.setAdapter(adaptor);
    }

    public void show(View view) {
        // Dismissing first means a call made while the sheet is open shows it again from the
        // start.
        dismiss();
        int windowheight = mContext.getResources().getDisplayMetrics().heightPixels;
        show();
    }

    public void setListviewBackgroundColor(@ColorInt int color) {
        // The list exists only after onCreate, so a colour set before the first show is dropped.
        if (audio_bottom_list != null) {
            audio_bottom_list.setBackgroundColor(color);
        }
    }

    /**
     * showTitle is set before show(), so it reaches the title bar only when this call is the one
     * that first creates the dialog.
     */
    public void show(View view, boolean showTitle) {
        this.showTitle = showTitle;
        show();
    }
}
