/*
 * Turns a tapped list item into an explicit Intent and starts it. itemIntent picks the target
 * class by type and adds the shared extras, each OpenItemNewsHandle overload adds its own extras,
 * and start launches the result. Targets are set by class-name string, so a missing activity fails
 * only at start time and is just logged. A null context, a null item or the no-link type produce
 * no Intent, and nothing opens.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.ixnevex.model.news.CatalogItem;

/**
 * Opens the screen of a tapped list item by its type: 2 the photo gallery, 15 the micro-live, 11 the
 * audio page, 1008611 nothing (a row that is not a link), any other type the article page, which also shows links and H5 items; a
 * catalog (CatalogItem) opens as its own page (NavigateActivity). The
 * screens are named by class so a list can open them whichever module holds them; each gets the
 * item ("data") and its catalog ("catalog").
 */
public class NewsItemClickUtils {

    /**
     * These class names are used with Intent.setClassName against the caller's package.
     */
    public static final String IMAGE_TEXT_DETAIL = "com.ixnevex.newsmodule.activity.ImageTextDetailActivity";
    public static final String GROUP_PHOTO_DETAIL = "com.ixnevex.newsmodule.activity.GroupPhotoNewsDetailActivity";
    public static final String MICRO_LIVE = "com.ixnevex.newsmodule.activity.microlive.MicroLiveActivity";
    public static final String AUDIO_VOD = "com.ixnevex.newsmodule.activity.AudioVodActivity";
    /** A micro-live: a timeline of short reports with pictures, and its video streams. */
    public static final int TYPE_MICRO_LIVE = 15;
    /** An audio on demand (NewsTypeTitle's audio-on-demand label). */
    public static final int TYPE_AUDIO_VOD = 11;
    /** A row that only shows (e.g. the "6" album groups' items rewritten by the component list). */
    public static final int TYPE_NO_LINK = 1008611;

    /**
     * Opens the gallery at index 0, as not opened from a picture.
     */
    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem catalogItem) {
        OpenItemNewsHandle(context, type, item, catalogItem, 0, false);
    }

    /** index: the picture a gallery opens at; isImgNewsJump: the gallery was opened from a picture. */
    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem catalogItem, int index, boolean isImgNewsJump) {
        // This check runs before type is looked at, so a CatalogItem item opens navigation
        // whatever type says.
        if (context != null && item instanceof CatalogItem) {
            // a catalog among the items (a VOD album's programme) opens as its own page
            ComponentClickUtils.openNavigate(context, ((CatalogItem) item).getCatname(), ((CatalogItem) item).getCatid(), true, null);
            return;
        }
        Intent intent = itemIntent(context, type, item, catalogItem);
        // index and isImgNewsJump matter only to the gallery (type 2); other screens get neither
        // extra.
        if (intent != null && type == 2) {
            intent.putExtra("index", index);
            intent.putExtra("isImgNewsJump", isImgNewsJump);
        }
        start(context, intent, type);
    }

    /** From a component: tag and isShare go to the article page (its tag label, sharing allowed). */
    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem catalogItem, int tag, boolean fromComponent, boolean isShare) {
        // Unlike the other overload, this one does not redirect a CatalogItem item to navigation;
        // it goes through itemIntent like any other item.
        Intent intent = itemIntent(context, type, item, catalogItem);
        if (intent != null) {
            intent.putExtra("tag", tag);
            intent.putExtra("fromComponent", fromComponent);
            intent.putExtra("isShare", isShare);
        }
        start(context, intent, type);
    }

    private static Intent itemIntent(Context context, int type, Parcelable item, CatalogItem catalogItem) {
        // Returns null for TYPE_NO_LINK rows, so start does nothing for them.
        if (context == null || item == null || type == TYPE_NO_LINK) {
            return null;
        }
        Intent intent = new Intent();
        // Type 2 gives the gallery, 15 the micro-live and 11 the audio page; any other value, for
        // example 1 or 0, falls through to the article page.
        intent.setClassName(context, type == 2 ? GROUP_PHOTO_DETAIL : type == TYPE_MICRO_LIVE ? MICRO_LIVE
                : type == TYPE_AUDIO_VOD ? AUDIO_VOD : IMAGE_TEXT_DETAIL);
        intent.putExtra("data", item);
        intent.putExtra("catalog", catalogItem);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent, int type) {
        if (intent == null) {
            return;
        }
        // A class missing from the app throws ActivityNotFoundException. It is logged with the
        // type, so the tap does nothing instead of crashing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("NewsItemClickUtils", "no screen for item type " + type);
        }
    }
}
