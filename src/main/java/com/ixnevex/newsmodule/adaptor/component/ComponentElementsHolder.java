/*
 * Binds a component row. The title view shows the component's title, or hides when it is empty.
 * The entries container is rebuilt from the "element" array of orginDataObject, one inflated
 * TextView per JSON object. Each entry keeps its JSON object as its view tag, which onClick reads
 * back to open that entry. Subclasses override onClick or adjust the entries after calling
 * setViewHolderData.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The row of a component: its title (componentTitle) and its entries (the component's "element"
 * array) in componentElements; a tap on an entry opens it (ComponentClickUtils). Each component
 * style's holder shows its component this way in its own layout.
 */
public class ComponentElementsHolder extends BaseViewHolder implements View.OnClickListener {

    protected TextView componentTitle;
    protected ViewGroup componentElements;
    protected ComponentItem componentItem;

    public ComponentElementsHolder(View view) {
        super(view);
        // Either view may be missing from a subclass's layout; setViewHolderData checks both for
        // null.
        componentTitle = view.findViewById(R.id.componentTitle);
        componentElements = view.findViewById(R.id.componentElements);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        this.componentItem = componentItem;
        if (componentTitle != null) {
            componentTitle.setText(componentItem.getTitle());
            componentTitle.setVisibility(TextUtils.isEmpty(componentItem.getTitle()) ? View.GONE : View.VISIBLE);
        }
        if (componentElements == null) {
            return;
        }
        // Rows are recycled, so old entries are dropped first; without this, each bind would add
        // the entries again.
        componentElements.removeAllViews();
        // No origin object or no element array means no entries. optJSONObject yields null for
        // items that are not objects, so an array such as [object, 5, object] gives two entries.
        JSONArray elements = componentItem.orginDataObject == null ? null : componentItem.orginDataObject.optJSONArray("element");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            if (element == null) {
                continue;
            }
            TextView entry = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.component_element_item, componentElements, false);
            entry.setText(element.optString("title"));
            entry.setTag(element);
            entry.setOnClickListener(this);
            componentElements.addView(entry);
        }
    }

    @Override
    public void onClick(View v) {
        ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, (JSONObject) v.getTag());
    }
}
