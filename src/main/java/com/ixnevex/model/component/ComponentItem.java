/*
 * Models one list-page component, filled either by parse from an org.json object or by fastjson
 * through its getters and setters. parse copies the known keys, keeps nested values as JSON text
 * and keeps the whole object in orginDataObject. A parcel carries that JSON text plus type, and
 * the reading constructor runs parse again, so parse's key handling decides what survives a
 * parcel.
 */
package com.ixnevex.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.reslib.enums.StyleOther;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A DIY component of a list page (banner, grid, tabs, float button...): widget picks its row style,
 * element holds its entries (articles or navigates) as JSON text. Read with parse or with fastjson.
 */
public class ComponentItem implements Parcelable {

    private String id;
    private String title;
    private int widget;
    private int page;
    private int show_more;
    private int title_type;
    private int text_align;
    private String other_field;
    private String element;
    private String navigate;
    /** The names of the catalog the component belongs to (the full and the short one). */
    public String name;
    public String sname;
    private String navigate_id;
    private String category;
    private int style;
    private StyleOther style_other;
    /** The row type a list adaptor gave this component. */
    public int type;
    public ShowSwitch mShowSwitch;
    /**
     * Excluded from fastjson in both directions, so fastjson text never nests the source object
     * and fastjson reads never set it.
     */
    @JSONField(serialize = false, deserialize = false)
    public JSONObject orginDataObject;
    /** orginDataObject as text. */
    @JSONField(serialize = false, deserialize = false)
    public String orginData;

    public ComponentItem() {
    }

    public ComponentItem parse(JSONObject json) {
        // The opt methods return empty text or 0 for a missing key, so these fields never hold
        // null after parse.
        id = json.optString("id");
        title = json.optString("title");
        widget = json.optInt("widget");
        page = json.optInt("page");
        show_more = json.optInt("show_more");
        title_type = json.optInt("title_type");
        text_align = json.optInt("text_align");
        // These three fields stay null when the key is absent. Any value that is present, whether
        // object, array or text, is stored as its JSON text, so an element array becomes the
        // string of that array. A JSON null becomes the text "null".
        other_field = json.has("other_field") ? String.valueOf(json.opt("other_field")) : null;
        element = json.has("element") ? String.valueOf(json.opt("element")) : null;
        navigate = json.has("navigate") ? String.valueOf(json.opt("navigate")) : null;
        name = json.optString("name");
        sname = json.optString("sname");
        navigate_id = json.optString("navigate_id");
        category = json.optString("category");
        style = json.optInt("style");
        JSONObject styleOther = json.optJSONObject("style_other");
        // style_other goes from org.json to a fastjson-bound StyleOther by way of its text; an
        // absent or non-object value leaves it null.
        style_other = styleOther == null ? null : com.alibaba.fastjson.JSONObject.parseObject(styleOther.toString(), StyleOther.class);
        // Keeps the source object so writeToParcel can send it unchanged, including keys that
        // parse ignores.
        orginDataObject = json;
        return this;
    }

    /** Adds the components of a reply's "components" array (none when it is null) to list. */
    public static void addAll(JSONArray components, List<ComponentItem> list) {
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject item = components.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so list may gain fewer items than the
            // array holds.
            if (item != null) {
                list.add(new ComponentItem().parse(item));
            }
        }
    }

    protected ComponentItem(Parcel in) {
        String json = in.readString();
        // Reads in the order writeToParcel writes: the JSON text first, then type.
        type = in.readInt();
        try {
            parse(new JSONObject(json));
        } catch (JSONException e) {
            // The JSONObject constructor throws before parse runs, so text that won't parse leaves
            // every field at its default; the item is still created.
            orginDataObject = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Prefers the original JSON. An item built through setters has none, so fastjson writes it
        // from its getters and public fields, without the two excluded ones. Its property names
        // match the keys that parse reads on the receiving side.
        dest.writeString(orginDataObject != null ? orginDataObject.toString() : JSON.toJSONString(this));
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComponentItem> CREATOR = new Creator<ComponentItem>() {
        @Override
        public ComponentItem createFromParcel(Parcel in) {
            return new ComponentItem(in);
        }

        @Override
        public ComponentItem[] newArray(int size) {
            return new ComponentItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidget() {
        return widget;
    }

    public void setWidget(int widget) {
        this.widget = widget;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getShow_more() {
        return show_more;
    }

    public void setShow_more(int show_more) {
        this.show_more = show_more;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    /** 1: the title centred, 2: no title bar. */
    public int getText_align() {
        return text_align;
    }

    public void setText_align(int text_align) {
        this.text_align = text_align;
    }

    public String getOther_field() {
        return other_field;
    }

    public void setOther_field(String other_field) {
        this.other_field = other_field;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getNavigate() {
        return navigate;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }

    public String getSname() {
        return sname;
    }

    /** The catalog (navigate) the component belongs to, its category and style. */
    public String getNavigate_id() {
        return navigate_id;
    }

    public void setNavigate_id(String navigate_id) {
        this.navigate_id = navigate_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public StyleOther getStyle_other() {
        return style_other;
    }

    public void setStyle_other(StyleOther style_other) {
        this.style_other = style_other;
    }
}
