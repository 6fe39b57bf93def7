/*
 * Turns one chat message into styled text for a row of the live message list. setMsg picks a
 * builder by message type: system text is shown as is, while join, gift and chat messages are
 * built from string resources with coloured spans for the sender name, gift name and count. Chat
 * and gift rows also start with a user-level badge, drawn as an image span when the level is 0 to
 * 5 and a matching mipmap exists.
 */
package com.pelrelia.live.component.view.holder.livemsg;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.ViewUtils;

public class HqyLiveMsgListItemHolder extends RecyclerView.ViewHolder {

    TextView hqyLiveMsgItem;

    public HqyLiveMsgListItemHolder(View itemView) {
        super(itemView);
        hqyLiveMsgItem=(TextView) itemView.findViewById(R.id.hqyLiveMsgItem);
    }

    /**
     * A type matching none of the four branches leaves the TextView untouched, so a reused row
     * keeps the text of the message it last showed.
     */
    public void setMsg(HqyIMMsgEntity msgEntity){
        if(msgEntity.getMsgType()==HqyIMMsgEntity.MsgType.SYSTEM.getValue()){
            hqyLiveMsgItem.setText(msgEntity.getMsgText());
        }else if(msgEntity.getMsgType()==HqyIMMsgEntity.MsgType.JOIN_ROOM.getValue()){
            hqyLiveMsgItem.setText(parseJointRoomMsg(msgEntity));
        }else if(msgEntity.getMsgType()==HqyIMMsgEntity.MsgType.SEND_GIFT.getValue()){
            hqyLiveMsgItem.setText(parseGiftSendMsg(msgEntity));
        }else if(msgEntity.getMsgType()==HqyIMMsgEntity.MsgType.TXT_MSG.getValue()){
            hqyLiveMsgItem.setText(parseUserSendMsg(msgEntity));
        }
    }

    /**
     * Joins the welcome text and the formatted join line and colours the first occurrence of the
     * sender name. For example, "Hi " + "Tom joined" gives a span from 3 to 6; with an empty name
     * no span is added.
     */
    public final CharSequence parseJointRoomMsg(HqyIMMsgEntity msgEntity) {
        String welcome=itemView.getResources().getString(R.string.hqylive_welcome);
        String joinRoom= itemView.getResources().getString(R.string.hqylive_joinroom,msgEntity.getSendName());
        SpannableString spannableString=new SpannableString(welcome+joinRoom);

        if(!TextUtils.isEmpty(msgEntity.getSendName())){
            StringBuffer buffer=new StringBuffer(welcome+joinRoom);
            int startIndex= buffer.indexOf(msgEntity.getSendName());
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqylive_msgname_graycolor));
            spannableString.setSpan(foregroundColorSpan,startIndex,startIndex+msgEntity.getSendName().length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public final CharSequence parseUserSendMsg(HqyIMMsgEntity msgEntity) {

        String bodyFormat =  itemView.getResources().getString(R.string.hqylive_sender,msgEntity.getSendName());

        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();

        SpannableString textSpanSb = new SpannableString(bodyFormat+"  "+msgEntity.getMsgText());

        if(!TextUtils.isEmpty(msgEntity.getSendName())) {
            // The indexOf of a string in itself is always 0, so the grey span runs over the whole
            // formatted sender prefix and stops before the two spaces and the message text.
            int startIndex = bodyFormat.indexOf(bodyFormat);
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqylive_msgname_graycolor));
            textSpanSb.setSpan(foregroundColorSpan,startIndex,startIndex+ bodyFormat.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //用户等级
        if( msgEntity.getSendLevel()>=0&& msgEntity.getSendLevel()<6) {
            int levelId = ViewUtils.getResId(itemView.getContext(), "hqylive_userlvel_" + msgEntity.getSendLevel(), "mipmap");
            if(levelId>0) {
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), levelId);
                // Bounds must be set because an ImageSpan draws the drawable at its bounds, which
                // start empty; the intrinsic size keeps the icon at its natural dimensions.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable);
                String imgText = "图标\t";
                SpannableString spannableImageTxt = new SpannableString(imgText);
                // The image replaces only the first two characters (length 3 minus 1), so the
                // trailing tab stays as plain text and separates the badge from the name.
                spannableImageTxt.setSpan(imageSpan, 0, imgText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableImageTxt);
            }
        }

        // Appended after the badge, so the badge leads the row.
        spannableStringBuilder.append(textSpanSb);

        return spannableStringBuilder;
    }

    public final CharSequence parseGiftSendMsg(HqyIMMsgEntity msgEntity) {

        // The tab falls inside the grey span, since the span covers the whole prefix from index 0.
        String bodyFormat =  msgEntity.getSendName() + "\t";

        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();

        SpannableString textSpanSb = new SpannableString(bodyFormat);

        if(!TextUtils.isEmpty(msgEntity.getSendName())) {
            int startIndex = bodyFormat.indexOf(bodyFormat);
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqylive_msgname_graycolor));
            textSpanSb.setSpan(foregroundColorSpan,startIndex,startIndex+ bodyFormat.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //用户等级
        if( msgEntity.getSendLevel()>=0&& msgEntity.getSendLevel()<6) {
            int levelId = ViewUtils.getResId(itemView.getContext(), "hqylive_userlvel_" + msgEntity.getSendLevel(), "mipmap");
            if(levelId>0) {
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), levelId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable);
                String imgText = "图标\t";
                SpannableString spannableImageTxt = new SpannableString(imgText);
                spannableImageTxt.setSpan(imageSpan, 0, imgText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableImageTxt);
            }
        }

        spannableStringBuilder.append(textSpanSb);

        // After the badge and sender come the fixed send text, the gift name in the gift colour
        // and the formatted count in its own colour. For example: badge, "Tom\t", send text,
        // "Rose", then the count line for 5.
        SpannableString giftSendMsg=new SpannableString(itemView.getResources().getString(R.string.hqy_msg_sendgift));

        SpannableString giftNameSpan=new SpannableString(msgEntity.getGiftName());
        giftNameSpan.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqy_giftname_color)),0,giftNameSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString giftSendCount = new SpannableString(itemView.getResources().getString(R.string.hqylive_msg_sendgift_countformat,msgEntity.getGiftCount()));
        giftSendCount.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.hqylive_giftcount_color)),0,giftSendCount.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(giftSendMsg);
        spannableStringBuilder.append(giftNameSpan);
        spannableStringBuilder.append(giftSendCount);

        return spannableStringBuilder;
    }

}
