/*
 * Shows one gift event as an animated card. setGiftMsg fills the avatar, sender name, gift icon,
 * coloured gift name and count, and show attaches the card to a parent and runs one display cycle.
 * A cycle zooms in from the left over 700 ms, holds for 2000 ms, zooms out to the right over 700
 * ms, then sets isEnd back to true and notifies the hide listener. isEnd() reports whether the
 * card is free for another show().
 */
package com.pelrelia.live.component.view.giftanim;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * description:    显示用户赠送的礼物
 */

public class GiftSendAffect extends FrameLayout {

    /**
     * True while no cycle is running. show() clears it at the start and only the zoom-out end
     * callback sets it again, so a show() call made mid-cycle is ignored rather than queued.
     */
    boolean isEnd = true;
    public boolean isEnd() {
        return isEnd;
    }

    CircleImageView hqyLiveSendGiftUserIcon;
    TextView  hqyLiveSendGiftUserName;
    ImageView hqyLiveUserSendGiftImage;
    TextView  hqyLiveSendGiftName;
    TextView  hqyGiftSendCount;

    /**
     * Handles returned by playOn for the current cycle's entrance and exit; hideAnimator keeps the
     * previous cycle's value until the hold elapses.
     */
    public YoYo.YoYoString  showAnimator;
    public YoYo.YoYoString  hideAnimator;
    Context mContext;

    public GiftSendAffect(@NonNull Context context) {
        super(context);
        initGiftAnimLayout(context);
    }

    public GiftSendAffect(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGiftAnimLayout(context);
    }

    /**
     * Inflates the layout with this view as root so its children become children of the card, then
     * caches the five child views. Both constructors call it, and setGiftMsg relies on the cached
     * views and mContext being set.
     */
    void initGiftAnimLayout(Context context){
        this.mContext=context;
        LayoutInflater.from(context).inflate(R.layout.hqylive_giftshow_layout, this);
        hqyLiveSendGiftUserIcon = (CircleImageView) findViewById(R.id.hqyLiveSendGiftUserIcon);
        hqyLiveSendGiftUserName = (TextView) findViewById(R.id.hqyLiveSendGiftUserName);
        hqyLiveUserSendGiftImage = (ImageView) findViewById(R.id.hqyLiveUserSendGiftImage);
        hqyLiveSendGiftName = (TextView) findViewById(R.id.hqyLiveSendGiftName);
        hqyGiftSendCount = (TextView) findViewById(R.id.hqyGiftSendCount);
    }

    /**
     * 显示动画
     */
    public void show(ViewGroup p,ViewGroup.LayoutParams layoutParams) {
        if(isEnd) {
            isEnd = false ;
            // The card stays attached after a cycle ends, so repeated shows reuse the same parent.
            // The given layoutParams apply only on the first attach or after clear().
            if(getParent()==null) {
                p.addView(this, layoutParams);
            }
            showAnimator = YoYo.with( Techniques.ZoomInLeft)
                    .duration(700)
                    .pivot(Float.MAX_VALUE,Float.MAX_VALUE)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                           try {
                               // The hold is posted on the main looper, not on this view, so the
                               // zoom-out runs and ends the cycle even when clear() has detached
                               // the card meanwhile.
                               new Handler(Looper.getMainLooper()).postDelayed(
                                       new Runnable() {
                                           public void run() {
                                              hideAnimator = YoYo.with( Techniques.ZoomOutRight)
                                                      .duration(700)
                                                      .pivot(Float.MAX_VALUE,Float.MAX_VALUE)
                                                      .interpolate(new AccelerateDecelerateInterpolator())
                                                      .onEnd(new YoYo.AnimatorCallback() {
                                                          @Override
                                                          public void call(Animator animator) {
                                                              isEnd = true;

                                                              if (onAffectHideListener != null) {

                                                                  onAffectHideListener.onAffectEnd();

                                                              }
                                                          }
                                                      }).playOn(GiftSendAffect.this);
                                              }
                                       }, 2000); // 2 second
                           }catch (Exception ex){
                           }
                        }
                    })
                    .playOn(this);
        }
    }

    /**
     * Fills the card from one message without starting any animation; show() is what makes it
     * visible.
     */
    public void setGiftMsg(HqyIMMsgEntity giftMsg){
        GlideUtils.loadUrl(giftMsg.getUserAvatar(),
                hqyLiveSendGiftUserIcon,null,
                ContextCompat.getDrawable(mContext,R.mipmap.hqy_live_defaultusericon));
       hqyLiveSendGiftUserName.setText(giftMsg.getSendName());
       // Gift icons are looked up by name, e.g. gift type 3 resolves the mipmap named
       // hqylive_gift_3. When the lookup gives an id that is not positive, the image view keeps
       // its previous picture.
       int resId= ViewUtils.getResId(mContext,"hqylive_gift_"+giftMsg.getGiftType(),"mipmap");
        if(resId>0){
            hqyLiveUserSendGiftImage.setImageResource(resId);
        }

        String giftName=giftMsg.getGiftName();
        String giftFormatStr=mContext.getResources().getString(R.string.hqylive_giftshow_name,giftName);

        SpannableString spannableString=new SpannableString(giftFormatStr);
        // The coloured range is measured from the end of the formatted text, so the string
        // resource must place the gift name last. For a formatted "sent Rose" (9 chars) and name
        // "Rose" (4), the span covers 5 to 9.
        int startIndex=(giftFormatStr.length()-giftName.length());
        int endIndex=startIndex+giftName.length();

        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(mContext.getResources().getColor(R.color.hqy_giftname_color));
        spannableString.setSpan(foregroundColorSpan,startIndex,endIndex,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        hqyLiveSendGiftName.setText(spannableString);
        hqyGiftSendCount.setText("X"+giftMsg.getGiftCount());
    }


    /**
     * Removes the card from its current parent only. It does not reset isEnd, so a cycle in
     * progress still counts as running until its exit animation ends.
     */
    public void clear(){
        if(getParent()!=null){
            ((ViewGroup)getParent()).removeView(this);
        }
    }


    /**
     * Notified once at the end of each cycle, after isEnd is true again; when null, no one is
     * told.
     */
    OnAffectHideListener onAffectHideListener;

    public void setOnAffectHideListener(OnAffectHideListener hideListener){
        this.onAffectHideListener = hideListener;
    }

    public interface OnAffectHideListener {
        void onAffectEnd();
    }

}
