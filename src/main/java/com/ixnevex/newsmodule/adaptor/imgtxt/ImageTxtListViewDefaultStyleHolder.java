/*
 * Finds every view of the row once; setBaseNewsItemData then fills them from an ArticleItem on
 * each bind. Text labels show only with non-empty text, hits and comments only above zero. A
 * gallery of three pictures or more wins over the logo, which gives at most one picture on the
 * chosen side. Every visibility is set both ways on each call, so nothing carries over from the
 * row's previous item.
 */
package com.ixnevex.newsmodule.adaptor.imgtxt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsTypeTitle;
import com.pelrelia.live.component.utils.GlideUtils;

import org.json.JSONArray;

/**
 * The default image-text news row (layout aappfactory_itemliststyle_basedefaultstyle): title, type
 * label, source, date, hits and comment count, with no picture, one picture (on the right, or on the
 * left in left-image mode) or, for a gallery of three pictures or more, three pictures under the title.
 */
public class ImageTxtListViewDefaultStyleHolder {

    public TextView newsTitle;
    public TextView newsDescription;
    public TextView newsTypeLabel;
    public TextView newsReferNameLabel;
    public TextView newsPubdate;
    public View hitContainer;
    public TextView newsHitCountLabel;
    public TextView newsCommentLabel;
    public TextView newsTypeCommentNum;
    public View listDivider;
    public ImageView newsLeftImage;
    public ImageView newsRightImage;
    public View newsImageGroup;
    /**
     * Always three slots, matching the three URLs groupPictures returns; the loop in
     * setBaseNewsItemData indexes both arrays with the same i.
     */
    public ImageView[] newsGroupImages;

    public ImageTxtListViewDefaultStyleHolder(View view) {
        newsTitle = Utility.findViewById(view, R.id.newsTitle);
        newsDescription = Utility.findViewById(view, R.id.newsDescription);
        newsTypeLabel = Utility.findViewById(view, R.id.newsTypeLabel);
        newsReferNameLabel = Utility.findViewById(view, R.id.newsReferNameLabel);
        newsPubdate = Utility.findViewById(view, R.id.newsPubdate);
        hitContainer = Utility.findViewById(view, R.id.hitContainer);
        newsHitCountLabel = Utility.findViewById(view, R.id.newsHitCountLabel);
        newsCommentLabel = Utility.findViewById(view, R.id.newsCommentLabel);
        newsTypeCommentNum = Utility.findViewById(view, R.id.newsTypeCommentNum);
        listDivider = Utility.findViewById(view, R.id.listDivider);
        newsLeftImage = Utility.findViewById(view, R.id.newsLeftImage);
        newsRightImage = Utility.findViewById(view, R.id.newsRightImage);
        newsImageGroup = Utility.findViewById(view, R.id.newsImageGroup);
        newsGroupImages = new ImageView[]{Utility.findViewById(view, R.id.newsGroupImage1),
                Utility.findViewById(view, R.id.newsGroupImage2), Utility.findViewById(view, R.id.newsGroupImage3)};
    }

    public void setBaseNewsItemData(ViewGroup view, ArticleItem item, boolean showComment, boolean leftImgMode) {
        // Also makes the whole row visible again.
        view.setVisibility(View.VISIBLE);
        newsTitle.setText(item.getTitle());
        show(newsDescription, item.getSummary());
        show(newsTypeLabel, NewsTypeTitle.newstypetitle(item.getType(), view.getContext()));
        show(newsReferNameLabel, item.getReferName());
        show(newsPubdate, item.getPublishdate());
        // The hit count comes from the item's raw JSON; optInt gives 0 when "hits" is absent or
        // not a number, and a missing raw object also counts as 0, which hides the hit box.
        int hits = item.orginDataObject == null ? 0 : item.orginDataObject.optInt("hits");
        hitContainer.setVisibility(hits > 0 ? View.VISIBLE : View.GONE);
        newsHitCountLabel.setText(String.valueOf(hits));
        // Example: showComment false with 12 comments hides both labels, true with 0 comments
        // hides them too, and only true with 12 shows them; the count text is set even while
        // hidden.
        boolean comments = showComment && item.getCommentCount() > 0;
        newsCommentLabel.setVisibility(comments ? View.VISIBLE : View.GONE);
        newsTypeCommentNum.setVisibility(comments ? View.VISIBLE : View.GONE);
        newsTypeCommentNum.setText(String.valueOf(item.getCommentCount()));
        listDivider.setVisibility(View.VISIBLE);

        String[] pictures = groupPictures(item);
        // Example: type 2 with five images gives three gallery URLs and hides both single
        // pictures; type 2 with two images and a logo falls through to the single picture.
        boolean group = pictures != null;
        boolean single = !group && !TextUtils.isEmpty(item.getLogo());
        newsImageGroup.setVisibility(group ? View.VISIBLE : View.GONE);
        for (int i = 0; group && i < newsGroupImages.length; i++) {
            GlideUtils.loadUrl(pictures[i], newsGroupImages[i]);
        }
        // leftImgMode picks which ImageView holds the single picture; the other one is always
        // hidden, so at most one side shows.
        ImageView picture = leftImgMode ? newsLeftImage : newsRightImage;
        (leftImgMode ? newsRightImage : newsLeftImage).setVisibility(View.GONE);
        picture.setVisibility(single ? View.VISIBLE : View.GONE);
        if (single) {
            GlideUtils.loadUrl(item.getLogo(), picture);
        }
    }

    /** The first three pictures of a gallery item (type 2) that has three or more, else null. */
    private static String[] groupPictures(ArticleItem item) {
        if (item.getType() != 2) {
            return null;
        }
        try {
            // getImage is read as a JSON array whose entries are objects with a "src" field; text
            // that is not an array, or an entry that is not an object, throws and is caught below.
            JSONArray images = new JSONArray(item.getImage());
            if (images.length() < 3) {
                return null;
            }
            String[] pictures = new String[3];
            for (int i = 0; i < 3; i++) {
                // Only the first three entries are read even when there are more; optString means
                // an entry without "src" does not throw.
                pictures[i] = images.getJSONObject(i).optString("src");
            }
            return pictures;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the text even when hiding, so a hidden label never keeps text from an earlier bind.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
