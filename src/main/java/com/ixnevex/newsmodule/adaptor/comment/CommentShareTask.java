/*
 * Builds a plain-text ACTION_SEND intent from a ShareCommentItem and starts the system chooser
 * right away, inside the constructor, so creating the object is the share.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.content.Context;
import android.content.Intent;

import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;

/**
 * Shares a comment at once, through the system's share chooser (the platforms' SDKs cannot be had).
 */
public class CommentShareTask {

    public CommentShareTask(Context context, ShareViewHolder holder, ShareCommentItem item) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, item.newsTitle);
        // The text is the nickname, a colon and the content, then the article title and the link
        // on their own lines; the link first goes through ShareGridClickUtil.handleShareUrlParam.
        send.putExtra(Intent.EXTRA_TEXT, item.nickname + ": " + item.content + "\n" + item.newsTitle + "\n"
                + ShareGridClickUtil.handleShareUrlParam(item.shareUrl));
        Intent chooser = Intent.createChooser(send, item.newsTitle);
        // NEW_TASK lets startActivity work when context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
