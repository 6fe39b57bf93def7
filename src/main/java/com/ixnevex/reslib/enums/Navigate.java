/*
 * Holds one navigation entry and its nested child entries as a plain data model that can pass
 * between Android components in a Parcel or go through Java serialization. Parcel data carries
 * values without names, so the Parcel constructor and writeToParcel must list the same fields in
 * the same order. CREATOR hands an incoming Parcel to that constructor, and CategoryChildren
 * repeats the same pattern for each child level, recursing through its own list. Both classes
 * implement ICatalogNav, so code written against that interface can read id, name, style, location
 * items and ad data from a top entry or a child alike.
 */
package com.ixnevex.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.reslib.interfaces.ICatalogNav;
import com.ixnevex.reslib.model.LBSItem;
import com.ixnevex.reslib.model.NavBarBackground;
import com.ixnevex.reslib.model.NavFontColor;
import com.ixnevex.reslib.model.Top_bar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Some fields are public and also have accessors, others are private and reached only through
 * accessors; both paths read and write the same state, and every field except the two font colors
 * is part of the parcel layout below.
 */
public class Navigate implements Parcelable, Serializable, ICatalogNav ,Cloneable {

    public String category;
    public List<CategoryChildren> categoryChildren;
    /**
     * Starts as an empty list, so getIcon is non-null on a default-built object; the Parcel
     * constructor replaces it with whatever list was read.
     */
    public ArrayList<String> icon = new ArrayList<>();
    public String id;
    public boolean isBigIco;
    public String name;
    public String sname;
    public int style;
    public LBSItem lbsItem;
    public ArrayList<LBSItem> lbsItemList;
    /**
     * Defaults to -1 rather than 0, and keeps whatever value it holds through a parcel round trip
     * because it is written as a plain int.
     */
    public int lbs_ide = -1;
    /**
     * Flags such as this one are kept as raw ints; getIs_back_top is the only getter here that
     * turns its int into a boolean.
     */
    private int is_home;
    private Top_bar top_bar;
    private int is_second_navigate;
    private int is_top_bar;
    /**
     * font_selected and font_unselect are neither written nor read by the parcel code, so an
     * object rebuilt from a Parcel has both as null.
     */
    private NavFontColor font_selected;
    private NavFontColor font_unselect;
    private NavBarBackground top_background;
    private NavBarBackground bottom_background;
    public String lbsNavigateDataId;
    public int snavigate_type;
    public ArrayList<Ambush> ambushList;
    public StyleOther styleOther;
    public AfpAdCatalog afpAdCatalog;
    private int special_effect;
    private String quanguodangmei_tag;
    private String more_navigate_logo;
    private String map_lng_lat;
    private String special_effect_icon;
    private NavigateTableStyle second_navigate;
    private NavigateTableStyle three_navigate;
    private int system_bar_text_color = 0;
    public String catid;
    private int is_back_top = 0;
    private String back_top_icon;

    public int getSystem_bar_text_color() {
        return system_bar_text_color;
    }

    public void setSystem_bar_text_color(int system_bar_text_color) {
        this.system_bar_text_color = system_bar_text_color;
    }


    /**
     * Leaves every object field null except icon, which is an empty list; lbs_ide is -1 and the
     * other ints are 0.
     */
    public Navigate() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must be added at the same position in the other, or every later value is read from the wrong
     * slot.
     */
    public Navigate(Parcel in) {
        category = in.readString();
        // createTypedArrayList gives null when a null list was written, so categoryChildren,
        // lbsItemList and ambushList may be null after unparceling.
        categoryChildren = in.createTypedArrayList(CategoryChildren.CREATOR);
        icon = in.createStringArrayList();
        id = in.readString();
        // The boolean travels as one byte: 1 becomes true, 0 false, and any other nonzero byte
        // would also read as true.
        isBigIco = in.readByte() != 0;
        name = in.readString();
        sname = in.readString();
        style = in.readInt();
        // Passing the class loader of the expected type lets Android find the concrete class named
        // in the Parcel; a null written on the other side comes back as null.
        lbsItem = in.readParcelable(LBSItem.class.getClassLoader());
        lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
        lbs_ide = in.readInt();
        is_home = in.readInt();
        top_bar = in.readParcelable(Top_bar.class.getClassLoader());
        is_second_navigate = in.readInt();
        is_top_bar = in.readInt();
        top_background = in.readParcelable(NavBarBackground.class.getClassLoader());
        bottom_background = in.readParcelable(NavBarBackground.class.getClassLoader());
        lbsNavigateDataId = in.readString();
        snavigate_type = in.readInt();
        ambushList = in.createTypedArrayList(Ambush.CREATOR);
        styleOther = in.readParcelable(StyleOther.class.getClassLoader());
        afpAdCatalog = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        special_effect = in.readInt();
        quanguodangmei_tag = in.readString();
        more_navigate_logo = in.readString();
        map_lng_lat = in.readString();
        special_effect_icon = in.readString();
        second_navigate = in.readParcelable(NavigateTableStyle.class.getClassLoader());
        three_navigate = in.readParcelable(NavigateTableStyle.class.getClassLoader());
        system_bar_text_color = in.readInt();
        catid = in.readString();
        is_back_top = in.readInt();
        back_top_icon = in.readString();

    }

    public int getSpecial_effect() {
        return special_effect;
    }

    public String getSpecial_effect_icon() {
        return special_effect_icon;
    }

    public void setSpecial_effect_icon(String special_effect_icon) {
        this.special_effect_icon = special_effect_icon;
    }

    public void setSpecial_effect(int special_effect) {
        this.special_effect = special_effect;
    }

    public String getMore_navigate_logo() {
        return more_navigate_logo;
    }

    public void setMore_navigate_logo(String more_navigate_logo) {
        this.more_navigate_logo = more_navigate_logo;
    }

    /**
     * True only when the stored int is exactly 1; a value of 0 or 2 both give false, while the
     * setter accepts any int unchanged.
     */
    public boolean getIs_back_top() {
        return is_back_top == 1;
    }

    public void setIs_back_top(int is_back_top) {
        this.is_back_top = is_back_top;
    }

    public String getBack_top_icon() {
        return back_top_icon;
    }

    public void setBack_top_icon(String back_top_icon) {
        this.back_top_icon = back_top_icon;
    }


    /**
     * Write order is the contract with the Parcel constructor above: strings, lists, ints and
     * nested parcelables must appear in the same sequence on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeTypedList(categoryChildren);
        dest.writeStringList(icon);
        dest.writeString(id);
        // Encodes isBigIco as 1 or 0 so the constructor can read it back with readByte.
        dest.writeByte((byte) (isBigIco ? 1 : 0));
        dest.writeString(name);
        dest.writeString(sname);
        dest.writeInt(style);
        // writeParcelable records the object's class before its contents, which is what lets
        // readParcelable rebuild the right type; null is allowed and round-trips as null.
        dest.writeParcelable(lbsItem, flags);
        dest.writeTypedList(lbsItemList);
        dest.writeInt(lbs_ide);
        dest.writeInt(is_home);
        dest.writeParcelable(top_bar, flags);
        dest.writeInt(is_second_navigate);
        dest.writeInt(is_top_bar);
        dest.writeParcelable(top_background, flags);
        dest.writeParcelable(bottom_background, flags);
        dest.writeString(lbsNavigateDataId);
        dest.writeInt(snavigate_type);
        dest.writeTypedList(ambushList);
        dest.writeParcelable(styleOther, flags);
        dest.writeParcelable(afpAdCatalog, flags);
        dest.writeInt(special_effect);
        dest.writeString(quanguodangmei_tag);
        dest.writeString(more_navigate_logo);
        dest.writeString(map_lng_lat);
        dest.writeString(special_effect_icon);
        dest.writeParcelable(second_navigate, flags);
        dest.writeParcelable(three_navigate, flags);
        dest.writeInt(system_bar_text_color);
        dest.writeString(catid);
        dest.writeInt(is_back_top);
        dest.writeString(back_top_icon);

    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field; it rebuilds a Navigate through the Parcel constructor
     * and makes arrays for bulk reads.
     */
    public static final Creator<Navigate> CREATOR = new Creator<Navigate>() {
        @Override
        public Navigate createFromParcel(Parcel in) {
            return new Navigate(in);
        }

        @Override
        public Navigate[] newArray(int size) {
            return new Navigate[size];
        }
    };

    public int getIs_home() {
        return is_home;
    }

    public Top_bar getTop_bar() {
        return top_bar;
    }

    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    public int getIs_top_bar() {
        return is_top_bar;
    }

    public NavFontColor getFont_selected() {
        return font_selected;
    }

    public NavFontColor getFont_unselect() {
        return font_unselect;
    }

    public NavBarBackground getTop_background() {
        return top_background;
    }

    public NavBarBackground getBottom_background() {
        return bottom_background;
    }

    public void setIs_home(int is_home) {
        this.is_home = is_home;
    }

    public void setTop_bar(Top_bar top_bar) {
        this.top_bar = top_bar;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    public void setIs_top_bar(int is_top_bar) {
        this.is_top_bar = is_top_bar;
    }


    public void setFont_selected(NavFontColor font_selected) {
        this.font_selected = font_selected;
    }

    public void setFont_unselect(NavFontColor font_unselect) {
        this.font_unselect = font_unselect;
    }


    public void setTop_background(NavBarBackground top_background) {
        this.top_background = top_background;
    }

    public void setBottom_background(NavBarBackground bottom_background) {
        this.bottom_background = bottom_background;
    }

    public NavigateTableStyle getSecond_navigate() {
        return second_navigate;
    }

    public void setSecond_navigate(NavigateTableStyle second_navigate) {
        this.second_navigate = second_navigate;
    }

    public NavigateTableStyle getThree_navigate() {
        return three_navigate;
    }

    public void setThree_navigate(NavigateTableStyle three_navigate) {
        this.three_navigate = three_navigate;
    }


    public String getMap_lng_lat() {
        return map_lng_lat;
    }

    public void setMap_lng_lat(String map_lng_lat) {
        this.map_lng_lat = map_lng_lat;
    }

    public String getQuanguodangmei_tag() {
        return quanguodangmei_tag;
    }

    public void setQuanguodangmei_tag(String quanguodangmei_tag) {
        this.quanguodangmei_tag = quanguodangmei_tag;
    }

    @Override
    public int getSnavigate_type() {
        return snavigate_type;
    }

    public void setSnavigate_type(int snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    @Override
    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    @Override
    public ArrayList<Ambush> getAmbushList() {
        return ambushList;
    }

    @Override
    public StyleOther getStyleOther() {
        return styleOther;
    }

    public void setStyleOther(StyleOther styleOther) {
        this.styleOther = styleOther;
    }

    @Override
    public AfpAdCatalog getAfpAdCatalog() {
        return afpAdCatalog;
    }

    /**
     * Returns the object itself, so callers holding an ICatalogNav can reach the top entry whether
     * they started from a Navigate or from a child.
     */
    @Override
    public Navigate getNavigate() {
        return this;
    }

    public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
        this.afpAdCatalog = afpAdCatalog;
    }

    @Override
    public LBSItem getLbsItem() {
        return lbsItem;
    }

    @Override
    public ArrayList<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    @Override
    public int getLbs_ide() {
        return lbs_ide;
    }

    public void setLbsItem(LBSItem lbsItem) {
        this.lbsItem = lbsItem;
    }

    public void setLbsItemList(ArrayList<LBSItem> lbsItemList) {
        this.lbsItemList = lbsItemList;
    }

    public void setLbs_ide(int lbs_ide) {
        this.lbs_ide = lbs_ide;
    }


    /**
     * Object.clone gives a shallow copy, so lists and nested objects are shared between the
     * original and the copy; any exception from it is caught and null is returned instead.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        Object obj = null;
        try {
            obj = super.clone();
        } catch (Exception e) {

        }

        return obj;
    }

    @Override
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryChildren(List<CategoryChildren> categoryChildren) {
        this.categoryChildren = categoryChildren;
    }

    public boolean isBigIco() {
        return isBigIco;
    }

    public void setBigIco(boolean bigIco) {
        isBigIco = bigIco;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<CategoryChildren> getCategoryChildren() {
        return categoryChildren;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getSname() {
        return sname;
    }

    @Override
    public int getStyle() {
        return style;
    }

    /**
     * Lists most fields, but second_navigate, three_navigate, system_bar_text_color, catid,
     * is_back_top and back_top_icon are not shown.
     */
    @Override
    public String toString() {
        return "Navigate{" +
                "category='" + category + '\'' +
                ", categoryChildren=" + categoryChildren +
                ", special_effect=" + special_effect +
                ", special_effect_icon='" + special_effect_icon + '\'' +
                ", more_navigate_logo='" + more_navigate_logo + '\'' +
                ", icon=" + icon +
                ", id='" + id + '\'' +
                ", isBigIco=" + isBigIco +
                ", name='" + name + '\'' +
                ", sname='" + sname + '\'' +
                ", style=" + style +
                ", lbsItem=" + lbsItem +
                ", lbsItemList=" + lbsItemList +
                ", lbs_ide=" + lbs_ide +
                ", is_home=" + is_home +
                ", top_bar=" + top_bar +
                ", is_second_navigate=" + is_second_navigate +
                ", is_top_bar=" + is_top_bar +
                ", font_selected=" + font_selected +
                ", font_unselect=" + font_unselect +
                ", top_background=" + top_background +
                ", bottom_background=" + bottom_background +
                ", quanguodangmei_tag='" + quanguodangmei_tag + '\'' +
                ", map_lng_lat='" + map_lng_lat + '\'' +
                ", lbsNavigateDataId='" + lbsNavigateDataId + '\'' +
                ", snavigate_type=" + snavigate_type +
                ", ambushList=" + ambushList +
                ", styleOther=" + styleOther +
                ", afpAdCatalog=" + afpAdCatalog +
                '}';
    }

    /**
     * One child level under a Navigate; it can hold further children of the same type, so the tree
     * can be as deep as the data it was built from.
     */
    public static class CategoryChildren implements Serializable, Parcelable, ICatalogNav {
        public String category;
        /**
         * Nested children of this child; parceled recursively with this class's own CREATOR.
         */
        public ArrayList<CategoryChildren> categoryChildrenList;
        public ArrayList<String> icon = new ArrayList<>();
        public String id;
        public String name;
        public String three_navigate_string;
        public int icon_width;
        public int icon_height;
        public LBSItem lbsItem;
        public ArrayList<LBSItem> lbsItemList;
        public int lbs_ide = -1;
        public int style;
        public String lbsNavigateDataId;
        public ArrayList<Ambush> ambushList;
        /**
         * Not written to the parcel, so an unparceled child has this as null until setNavigate is
         * called again.
         */
        public Navigate navigate;
        public int selected;
        public StyleOther styleOther;
        public int snavigate_type;
        public AfpAdCatalog afpAdCatalog;
        /**
         * orderId and selected are plain ints that travel through the parcel and are exposed only
         * through getters.
         */
        public int orderId;

        public CategoryChildren() {
        }

        /**
         * Uses its own field order, different from Navigate's; only writeToParcel in this nested
         * class has to match it.
         */
        public CategoryChildren(Parcel in) {
            category = in.readString();
            id = in.readString();
            name = in.readString();
            lbsItem = in.readParcelable(LBSItem.class.getClassLoader());
            lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
            lbs_ide = in.readInt();
            three_navigate_string = in.readString();
            icon_width = in.readInt();
            icon_height = in.readInt();
            icon = in.createStringArrayList();
            // CREATOR here resolves to CategoryChildren.CREATOR, so each grandchild is rebuilt by
            // this same constructor, one level per call.
            categoryChildrenList = in.createTypedArrayList(CREATOR);
            lbsNavigateDataId = in.readString();
            ambushList = in.createTypedArrayList(Ambush.CREATOR);
            orderId = in.readInt();
            selected = in.readInt();
            snavigate_type = in.readInt();
            style = in.readInt();
            styleOther = in.readParcelable(StyleOther.class.getClassLoader());
            afpAdCatalog = in.readParcelable(AfpAdCatalog.class.getClassLoader());

        }

        /**
         * Must stay in step with the Parcel constructor above; icon is written after the two icon
         * size ints, not near the top as in Navigate.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(category);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeParcelable(lbsItem, flags);
            dest.writeTypedList(lbsItemList);
            dest.writeInt(lbs_ide);
            dest.writeString(three_navigate_string);
            dest.writeInt(icon_width);
            dest.writeInt(icon_height);
            dest.writeStringList(icon);
            // A null list is written as a marker and read back as null rather than as an empty
            // list.
            dest.writeTypedList(categoryChildrenList);
            dest.writeString(lbsNavigateDataId);
            dest.writeTypedList(ambushList);
            dest.writeInt(orderId);
            dest.writeInt(selected);
            dest.writeInt(snavigate_type);
            dest.writeInt(style);
            dest.writeParcelable(styleOther, flags);
            dest.writeParcelable(afpAdCatalog, flags);

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static creator for the child type; Navigate's constructor also uses it when reading
         * categoryChildren.
         */
        public static final Creator<CategoryChildren> CREATOR = new Creator<CategoryChildren>() {
            @Override
            public CategoryChildren createFromParcel(Parcel in) {
                return new CategoryChildren(in);
            }

            @Override
            public CategoryChildren[] newArray(int size) {
                return new CategoryChildren[size];
            }
        };

        public ArrayList<String> getIcon() {
            return icon;
        }

        public String getThree_navigate_string() {
            return three_navigate_string;
        }

        public int getIcon_width() {
            return icon_width;
        }

        public int getIcon_height() {
            return icon_height;
        }

        public ArrayList<CategoryChildren> getCategoryChildrenList() {
            return categoryChildrenList;
        }

        @Override
        public String getLbsNavigateDataId() {
            return lbsNavigateDataId;
        }

        public void setLbsNavigateDataId(String lbsNavigateDataId) {
            this.lbsNavigateDataId = lbsNavigateDataId;
        }

        @Override
        public ArrayList<Ambush> getAmbushList() {
            return ambushList;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getSelected() {
            return selected;
        }

        @Override
        public int getSnavigate_type() {
            return snavigate_type;
        }

        @Override
        public StyleOther getStyleOther() {
            return styleOther;
        }

        public void setStyleOther(StyleOther styleOther) {
            this.styleOther = styleOther;
        }

        @Override
        public AfpAdCatalog getAfpAdCatalog() {
            return afpAdCatalog;
        }

        public void setNavigate(Navigate navigate) {
            this.navigate = navigate;
        }

        /**
         * Unlike Navigate.getNavigate, this returns the reference stored by setNavigate, which is
         * null on a fresh or unparceled child.
         */
        @Override
        public Navigate getNavigate() {
            return navigate;
        }

        public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
            this.afpAdCatalog = afpAdCatalog;
        }

        @Override
        public LBSItem getLbsItem() {
            return lbsItem;
        }

        @Override
        public ArrayList<LBSItem> getLbsItemList() {
            return lbsItemList;
        }

        @Override
        public int getLbs_ide() {
            return lbs_ide;
        }


        /**
         * Plain setters; they do not touch the nested list or the stored navigate reference.
         */
        public void setCategory(String category) {
            this.category = category;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        @Override
        public String getCategory() {
            return category;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getStyle() {
            return style;
        }


    }


}
