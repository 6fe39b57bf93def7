/*
 * Carries one catalog between screens. It is a bean with getters and setters that also implements
 * Parcelable, so it can travel in fragment arguments, and IAdapterTitle, so its name labels a tab.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, so
 * adding or moving a field means changing both in step. Child catalogs are nested CatalogItems
 * written and read with the same CREATOR, so a whole tab tree round-trips through one parcel.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.assembly.adapter.IAdapterTitle;
import com.ixnevex.reslib.enums.AfpAdCatalog;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.StyleOther;
import com.ixnevex.reslib.model.LBSItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalog (column) of content: its id, its name shown on its tab, the catalog type that picks its
 * screen (AppModuleUtils) and the navigate it was opened from. Children are the third-level tabs.
 */
public class CatalogItem implements Parcelable, IAdapterTitle {

    private String catid;
    private String catname;
    private String catalog_type;
    private int catalogStyle;
    private String logo;
    /**
     * Starts empty rather than null, but the parcel constructor replaces it with whatever
     * createStringArrayList returns, so a null list written out comes back as null.
     */
    private ArrayList<String> icon = new ArrayList<>();
    private int icon_width;
    private int icon_height;
    private String lbsNavigateDataId;
    private LBSItem lbsItem;
    private ArrayList<LBSItem> lbsItemList;
    /**
     * Defaults to -1 and keeps its value through parceling; getNavigateArgs overwrites it with the
     * navigate's value.
     */
    private int lbs_ide = -1;
    private Navigate navigate;
    private StyleOther styleOther;
    private AfpAdCatalog afpAdCatalog;
    /**
     * These are the third-level tabs; getViewContentFragment shows a sub-navigation whenever this
     * list is non-empty. It starts empty, but setCatalogItems or the parcel constructor can leave
     * it null.
     */
    private ArrayList<CatalogItem> catalogItems = new ArrayList<>();

    public CatalogItem() {
    }

    /**
     * Each read must match the type and position of its write, or every later field is misread.
     */
    protected CatalogItem(Parcel in) {
        catid = in.readString();
        catname = in.readString();
        catalog_type = in.readString();
        catalogStyle = in.readInt();
        logo = in.readString();
        icon = in.createStringArrayList();
        icon_width = in.readInt();
        icon_height = in.readInt();
        lbsNavigateDataId = in.readString();
        // Each nested parcelable is read with its own class's loader, so its CREATOR can be found.
        lbsItem = in.readParcelable(LBSItem.class.getClassLoader());
        lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
        lbs_ide = in.readInt();
        navigate = in.readParcelable(Navigate.class.getClassLoader());
        styleOther = in.readParcelable(StyleOther.class.getClassLoader());
        afpAdCatalog = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        // Each child tab is rebuilt through this class's CREATOR, so nesting goes as deep as the
        // data does.
        catalogItems = in.createTypedArrayList(CREATOR);
    }

    /**
     * Writes the fields in the order the parcel constructor reads them; flags are passed on to the
     * nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
        dest.writeString(catname);
        dest.writeString(catalog_type);
        dest.writeInt(catalogStyle);
        dest.writeString(logo);
        dest.writeStringList(icon);
        dest.writeInt(icon_width);
        dest.writeInt(icon_height);
        dest.writeString(lbsNavigateDataId);
        dest.writeParcelable(lbsItem, flags);
        dest.writeTypedList(lbsItemList);
        dest.writeInt(lbs_ide);
        dest.writeParcelable(navigate, flags);
        dest.writeParcelable(styleOther, flags);
        dest.writeParcelable(afpAdCatalog, flags);
        dest.writeTypedList(catalogItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };

    /**
     * Tab adapters label the tab with the catalog name.
     */
    @Override
    public String getTitle() {
        return catname;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatalog_type() {
        return catalog_type;
    }

    public void setCatalog_type(String catalog_type) {
        this.catalog_type = catalog_type;
    }

    public int getCatalogStyle() {
        return catalogStyle;
    }

    public void setCatalogStyle(int catalogStyle) {
        this.catalogStyle = catalogStyle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returns the stored list itself, so changes made through it change this item.
     */
    public List<String> getIcon() {
        return icon;
    }

    public void setIcon(ArrayList<String> icon) {
        this.icon = icon;
    }

    public int getIcon_width() {
        return icon_width;
    }

    public void setIcon_width(int icon_width) {
        this.icon_width = icon_width;
    }

    public int getIcon_height() {
        return icon_height;
    }

    public void setIcon_height(int icon_height) {
        this.icon_height = icon_height;
    }

    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    public ArrayList<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    public void setLbsItemList(ArrayList<LBSItem> lbsItemList) {
        this.lbsItemList = lbsItemList;
    }

    public int getLbs_ide() {
        return lbs_ide;
    }

    public void setLbs_ide(int lbs_ide) {
        this.lbs_ide = lbs_ide;
    }

    public LBSItem getLbsItem() {
        return lbsItem;
    }

    public void setLbsItem(LBSItem lbsItem) {
        this.lbsItem = lbsItem;
    }

    public Navigate getNavigate() {
        return navigate;
    }

    public void setNavigate(Navigate navigate) {
        this.navigate = navigate;
    }

    public StyleOther getStyleOther() {
        return styleOther;
    }

    public void setStyleOther(StyleOther styleOther) {
        this.styleOther = styleOther;
    }

    public AfpAdCatalog getAfpAdCatalog() {
        return afpAdCatalog;
    }

    public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
        this.afpAdCatalog = afpAdCatalog;
    }

    /**
     * Returns the stored list itself, which may be null after setCatalogItems(null) or parceling.
     */
    public List<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public void setCatalogItems(ArrayList<CatalogItem> catalogItems) {
        this.catalogItems = catalogItems;
    }
}
