/*
 * Feeds a ListView-style list with UserComment rows. setListContentData swaps in the list,
 * getCount reports its size, and getView fills item_user_comment with the comment, title and
 * creation time. A view that the list hands back is reused; a new one is inflated only when none
 * comes.
 */
package com.ixnevex.appfactory.adaptor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.newsmodule.model.UserCommentDataReciver.UserComment;

import java.util.List;

/**
 * Rows of the user's comments: the comment, the article's title and the time.
 */
public class UserCommentitemAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Stored by reference when set, and null until then. A new list shows only after the caller
     * notifies the list, since the setter does not.
     */
    private List<UserComment> listContentData;

    public UserCommentitemAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<UserComment> getListContentData() {
        return listContentData;
    }

    public void setListContentData(List<UserComment> listContentData) {
        this.listContentData = listContentData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached before data is set.
        return listContentData == null ? 0 : listContentData.size();
    }

    @Override
    public Object getItem(int position) {
        return listContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than comments when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, since the ListView attaches the
            // returned view itself.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_user_comment, parent, false);
        }
        UserComment comment = listContentData.get(position);
        ((TextView) convertView.findViewById(R.id.user_comment_content)).setText(comment.content);
        ((TextView) convertView.findViewById(R.id.user_comment_title)).setText(comment.title);
        ((TextView) convertView.findViewById(R.id.user_comment_time)).setText(comment.create_time);
        return convertView;
    }
}
