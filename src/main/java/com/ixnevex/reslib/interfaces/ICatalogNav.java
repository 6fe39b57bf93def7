/*
 * Read-only accessors for a navigate or one of its child catalogs: its type, ids, name, category
 * and style, its ad and ambush data, and its location items. Code that builds a screen can
 * therefore take either kind through one type.
 */
package com.ixnevex.reslib.interfaces;

import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.reslib.enums.AfpAdCatalog;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.StyleOther;
import com.ixnevex.reslib.model.LBSItem;

import java.util.ArrayList;

/**
 * What a navigate and its children have in common, so one factory can build a screen for either.
 */
public interface ICatalogNav {

    int getSnavigate_type();

    String getLbsNavigateDataId();

    ArrayList<Ambush> getAmbushList();

    StyleOther getStyleOther();

    AfpAdCatalog getAfpAdCatalog();

    Navigate getNavigate();

    LBSItem getLbsItem();

    ArrayList<LBSItem> getLbsItemList();

    int getLbs_ide();

    String getCategory();

    String getId();

    String getName();

    int getStyle();
}
