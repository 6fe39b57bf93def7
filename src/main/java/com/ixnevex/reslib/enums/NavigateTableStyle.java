/*
 * Holds ints, two color strings and two NavigateTableColor values that Navigate keeps as
 * second_navigate and three_navigate, and carries them between components as a Parcelable. The
 * protected Parcel constructor and writeToParcel must use the same field order, since values carry
 * no names. CREATOR calls that constructor, and each nested color is written with writeParcelable
 * so its own CREATOR can rebuild it.
 */
package com.ixnevex.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigateTableStyle implements Parcelable {

    private int navigate_show_size;
    private NavigateTableColor navigate_show_unselected;
    private String navigate_show_underline_color;
    private String background_color;
    private int navigate_num;
    private int navigate_show_underline;
    private int is_show;
    private int three_navigate_type;
    private int height;
    private int navigate_show_spacing;
    private int style;
    private NavigateTableColor navigate_show_selected;

    /**
     * Public constructor for building an instance in code; the Parcel constructor is protected and
     * is normally reached through CREATOR.
     */
    public NavigateTableStyle(){}
    /**
     * Field order here must match writeToParcel: is_show, height, three_navigate_type,
     * background_color, style, navigate_num, spacing, underline color, size, underline, then
     * selected and unselected colors.
     */
    protected NavigateTableStyle(Parcel in) {
        is_show = in.readInt();
        height = in.readInt();
        three_navigate_type = in.readInt();

        background_color = in.readString();

        style = in.readInt();

        navigate_num = in.readInt();
        navigate_show_spacing = in.readInt();
        navigate_show_underline_color = in.readString();

        navigate_show_size = in.readInt();
        navigate_show_underline = in.readInt();

        // Reads the selected color before the unselected one, the same order writeToParcel uses;
        // either may come back null if null was written.
        navigate_show_selected = in.readParcelable(NavigateTableColor.class.getClassLoader());
        navigate_show_unselected = in.readParcelable(NavigateTableColor.class.getClassLoader());
    }

    /**
     * Changing the order or adding a field here needs the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_show);
        dest.writeInt(height);
        dest.writeInt(three_navigate_type);

        dest.writeString(background_color);
        dest.writeInt(style);
        dest.writeInt(navigate_num);
        dest.writeInt(navigate_show_spacing);

        dest.writeString(navigate_show_underline_color);
        dest.writeInt(navigate_show_size);
        dest.writeInt(navigate_show_underline);
        dest.writeParcelable(navigate_show_selected, flags);
        dest.writeParcelable(navigate_show_unselected, flags);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Navigate reads its two NavigateTableStyle fields through it.
     */
    public static final Creator<NavigateTableStyle> CREATOR = new Creator<NavigateTableStyle>() {
        @Override
        public NavigateTableStyle createFromParcel(Parcel in) {
            return new NavigateTableStyle(in);
        }

        @Override
        public NavigateTableStyle[] newArray(int size) {
            return new NavigateTableStyle[size];
        }
    };

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getThree_navigate_type() {
        return three_navigate_type;
    }

    public void setThree_navigate_type(int three_navigate_type) {
        this.three_navigate_type = three_navigate_type;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getNavigate_num() {
        return navigate_num;
    }

    public void setNavigate_num(int navigate_num) {
        this.navigate_num = navigate_num;
    }

    public int getNavigate_show_spacing() {
        return navigate_show_spacing;
    }

    public void setNavigate_show_spacing(int navigate_show_spacing) {
        this.navigate_show_spacing = navigate_show_spacing;
    }

    public String getNavigate_show_underline_color() {
        return navigate_show_underline_color;
    }

    public void setNavigate_show_underline_color(String navigate_show_underline_color) {
        this.navigate_show_underline_color = navigate_show_underline_color;
    }

    public int getNavigate_show_size() {
        return navigate_show_size;
    }

    public void setNavigate_show_size(int navigate_show_size) {
        this.navigate_show_size = navigate_show_size;
    }

    public int getNavigate_show_underline() {
        return navigate_show_underline;
    }

    public void setNavigate_show_underline(int navigate_show_underline) {
        this.navigate_show_underline = navigate_show_underline;
    }


    public NavigateTableColor getNavigate_show_selected() {
        return navigate_show_selected;
    }

    public void setNavigate_show_selected(NavigateTableColor navigate_show_selected) {
        this.navigate_show_selected = navigate_show_selected;
    }

    public NavigateTableColor getNavigate_show_unselected() {
        return navigate_show_unselected;
    }

    public void setNavigate_show_unselected(NavigateTableColor navigate_show_unselected) {
        this.navigate_show_unselected = navigate_show_unselected;
    }

    /**
     * Pairs a color string with an int type; parceled as color then type, and the constructor
     * reads them in that order.
     */
    public static class NavigateTableColor implements Parcelable {

        private String color;
        private int type;

        public NavigateTableColor(){}
        protected NavigateTableColor(Parcel in) {
            color = in.readString();
            type = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(color);
            dest.writeInt(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable in NavigateTableStyle to rebuild the selected and unselected
         * colors.
         */
        public static final Creator<NavigateTableColor> CREATOR = new Creator<NavigateTableColor>() {
            @Override
            public NavigateTableColor createFromParcel(Parcel in) {
                return new NavigateTableColor(in);
            }

            @Override
            public NavigateTableColor[] newArray(int size) {
                return new NavigateTableColor[size];
            }
        };

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
