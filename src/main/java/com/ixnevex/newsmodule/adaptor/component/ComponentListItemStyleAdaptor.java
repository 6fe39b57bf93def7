/*
 * Adapts a list of ComponentItem entries for a ListView-style container, turning each server
 * component into a row whose layout and binder are chosen by its widget number. getView inflates
 * the layout from getLayoutResID when no recycled view is given, then decideShowComponentItem
 * passes the view to the show method for that widget. Each show method keeps its holder in the
 * view's tag, creating it on first use. It then copies shared adapter state onto the holder, such
 * as catalogItem, fragmentName, the parent's first-add flag or the small-video listener, and binds
 * the item. The dispatch switch, getViewTypeX and getLayoutResID must be kept in step when a
 * widget is added.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.component.ComponentType;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.JingHuaItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaItemViewHolder;
import com.ixnevex.newsmodule.interfaces.ComponentParent;
import com.ixnevex.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class ComponentListItemStyleAdaptor extends NewsListItemBaseAdaptor<ComponentItem> {
    /**
     * Passed as otherData to the gongge, Table1 and equal-banner holders on every bind; it stays
     * null unless the owner assigns it.
     */
    public String fragmentName;
    /**
     * Handed to SmallVideoHolder on each bind, so a listener set later reaches a row at that row's
     * next bind.
     */
    OnSmallVideoPlayListner mOnSmallVideoPlayListner;

    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner onSmallVideoPlayListner) {
        this.mOnSmallVideoPlayListner = onSmallVideoPlayListner;
    }

    public ComponentListItemStyleAdaptor(Context context) {
        super(context);
    }

    public ComponentListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context);
        // This catalog is copied onto most holders at every bind.
        this.catalogItem = catalogItem;
    }

    public ComponentListItemStyleAdaptor() {

    }


    /**
     * Entries whose other_field.trigger is 2 are drawn only while the global isTodayFirst flag is
     * set; otherwise null is returned for the row. Example: other_field {"trigger":2} with
     * isTodayFirst false gives null. A component without other_field, or without trigger in it,
     * keeps the default 1 and is drawn.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComponentItem componentItem = getItem(position);
        try {
            int trigger = 1;
            // optJSONObject returns null for a missing key, which leaves trigger at 1.
            if (componentItem.orginDataObject.optJSONObject("other_field") != null) {
                trigger = componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger", 1);
            }
            if (trigger == 2 && !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                return null;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // A recycled view is reused as it is. The view type from getItemViewType is what makes it
        // carry this widget's layout and holder.
        if (convertView == null) {
            if (getItem(position) == null) {
                return null;
            }
            // Inflating with a null root ignores the layout parameters declared on the layout's
            // root element.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position).getWidget()), null);
        }
        decideShowComponentItem(parent, convertView, getItem(position));
        return convertView;
    }

    /**
     * Widgets without a case here get the none layout from getLayoutResID and are left unbound.
     * 99993 and 999912 share the equal-banner binder but use different layouts and view types (3
     * and 20). Any exception thrown while binding goes to FileUtil.saveCrashInfo2FileDaemon
     * instead of reaching the list. This includes a ClassCastException from a tag holding another
     * holder type.
     */
    public void decideShowComponentItem(ViewGroup parent, View convertView, ComponentItem componentItem) {
        Log.i(getClass().getSimpleName(), "decideShowComponentItem  componentItem.getWidget()==>" + componentItem.getWidget());
        try {
            switch (componentItem.getWidget()) {
                case 99995:
                    showSliceLineComponent(convertView, componentItem);
                    break;
                case 99996:
                    showCatalogEssenceComponent(convertView, componentItem);
                    break;
                case 1000008:
                    showCatalogEssenceGridComponent(convertView, componentItem);
                    break;
                case 99991:
                    showgonggeComponent(parent, convertView, componentItem);
                    break;
                case 999911:
                    showTable1Component(convertView, componentItem);
                    break;
                case 99992:
                    showGroupingpalaceComponent(parent, convertView, componentItem);
                    break;
                case 99993:
                case 999912:
                    showEqualbannerComponent(parent, convertView, componentItem);
                    break;
                case 99994:
                    showAloneTitileComponent(convertView, componentItem);
                    break;
                case 99997:
                    showTongLanStyleComponent(convertView, componentItem);
                    break;
                case 99998:
                    showTongLanHengFuComponent(convertView, componentItem);
                    break;
                case 999910:
                    showScrollbroadcastComponent(convertView, componentItem);
                    break;
                case 99999:
                    showScrollbroadcastStyleComponent(convertView, componentItem);
                    break;
                case 999913:
                    showSmallVideoComponent(convertView, componentItem);
                    break;
                case 999916:
                    showSubscribe16Data(convertView, componentItem);
                    break;
                case 999917:
                    showSubscribe17Data(convertView, componentItem);
                    break;
                case 999919:
                    setCPType19Data(convertView, componentItem);
                    break;
                case 999920:
                    showPreViewComponent(convertView, componentItem);
                    break;
                case 999921:
                    setCPType21Data(convertView, componentItem);
                    break;
                case 999922:
                    setCPType22Data(convertView, componentItem);
                    break;
                case 999914:
                    showTableChooseNavigateComponent(convertView, componentItem);
                    break;
            }
        } catch (Exception e) {
            FileUtil.saveCrashInfo2FileDaemon(e);
        }
    }

    private void showPreViewComponent(View convertView, ComponentItem componentItem) {
        // Every show method follows this pattern. The holder stored in the view's tag is reused,
        // and the cast relies on the view having been inflated for the same widget.
        PreviewCarouselViewHolder previewCarouselViewHolder = (PreviewCarouselViewHolder) convertView
                .getTag();
        if (previewCarouselViewHolder == null) {
            previewCarouselViewHolder = new PreviewCarouselViewHolder(convertView);
            convertView.setTag(previewCarouselViewHolder);
        }
        previewCarouselViewHolder.catalogItem = this.catalogItem;
        previewCarouselViewHolder.bindViewHolder(componentItem);
    }


    public void setCPType19Data(View convertview, ComponentItem componentItem) {
        Component19Style component22Holder = (Component19Style) convertview.getTag();
        if (component22Holder == null) {
            component22Holder = new Component19Style(convertview, true);
            convertview.setTag(component22Holder);
        }
        component22Holder.setData(componentItem);
    }


    private void showSubscribe16Data(View convertView, ComponentItem componentItem) {
        ComponentSubscribe16Style componentSubscribe16Style = (ComponentSubscribe16Style) convertView
                .getTag();
        if (componentSubscribe16Style == null) {
            componentSubscribe16Style = new ComponentSubscribe16Style(convertView);
            convertView.setTag(componentSubscribe16Style);
        }
        componentSubscribe16Style.catalogItem = this.catalogItem;
        componentSubscribe16Style.setViewHolderData(componentItem);
    }


    public void setCPType21Data(View converview, ComponentItem componentItem) {
        CptSubscribeSwitchStyle cptsubswtichhodler = (CptSubscribeSwitchStyle) converview.getTag();
        if (cptsubswtichhodler == null) {
            cptsubswtichhodler = new CptSubscribeSwitchStyle(converview);
            converview.setTag(cptsubswtichhodler);
        }
        cptsubswtichhodler.setViewHolderData(componentItem);
    }

    public void setCPType22Data(View converview, ComponentItem componentItem) {
        // This adapter assigns no catalogItem to the holder; while it is null, a tap on the
        // holder's label passes a new CatalogItem.
        Component22Holder component22Holder = (Component22Holder) converview.getTag();
        if (component22Holder == null) {
            component22Holder = new Component22Holder(converview);
            converview.setTag(component22Holder);
        }
        component22Holder.setViewHolderData(componentItem);
    }

    private void showSubscribe17Data(View convertView, ComponentItem componentItem) {
        ComponentSubscribe17Style componentSubscribe17Style = (ComponentSubscribe17Style) convertView
                .getTag();
        if (componentSubscribe17Style == null) {
            componentSubscribe17Style = new ComponentSubscribe17Style(convertView);
            convertView.setTag(componentSubscribe17Style);
        }
        componentSubscribe17Style.catalogItem = this.catalogItem;
        componentSubscribe17Style.setViewHolderData(componentItem);
    }

    private void showSmallVideoComponent(View convertView, ComponentItem componentItem) {
        SmallVideoHolder mSmallVideoHolder = (SmallVideoHolder) convertView.getTag();
        if (mSmallVideoHolder == null) {
            mSmallVideoHolder = new SmallVideoHolder(convertView);
            convertView.setTag(mSmallVideoHolder);
        }
        mSmallVideoHolder.catalogItem = this.catalogItem;
        mSmallVideoHolder.setViewHolderData(componentItem);
        // The listener is assigned after setViewHolderData, so a newly created holder has none
        // while its first bind runs.
        mSmallVideoHolder.setOnSmallVideoPlayListner(mOnSmallVideoPlayListner);
    }

    private void showScrollbroadcastComponent(View convertView, ComponentItem componentItem) {
        ScrollbroadcastHolder scrollbroadcastHolder = (ScrollbroadcastHolder) convertView
                .getTag();
        if (scrollbroadcastHolder == null) {
            scrollbroadcastHolder = new ScrollbroadcastHolder(convertView);
            convertView.setTag(scrollbroadcastHolder);
        }
        scrollbroadcastHolder.catalogItem = this.catalogItem;
        scrollbroadcastHolder.setViewHolderData(componentItem);
    }

    private void showScrollbroadcastStyleComponent(View convertView, ComponentItem componentItem) {
        ScrollbroadcasStyletHolder scrollbroadcastHolder = (ScrollbroadcasStyletHolder) convertView
                .getTag();
        if (scrollbroadcastHolder == null) {
            scrollbroadcastHolder = new ScrollbroadcasStyletHolder(convertView);
            convertView.setTag(scrollbroadcastHolder);
        }
        scrollbroadcastHolder.catalogItem = this.catalogItem;
        scrollbroadcastHolder.setViewHolderData(componentItem);
    }

    /**
     * The component item is not read. The grid gets a new, empty JingHuaItem carrying only the
     * catalog, or a fresh CatalogItem when this adapter has none, while the holder's own
     * catalogItem is given the field as it is, null included.
     */
    protected void showCatalogEssenceGridComponent(View convertView, ComponentItem componentItem) {
        JingHuaItemViewHolder jingHuaColumnItemViewHolder = (JingHuaItemViewHolder) convertView
                .getTag();
        if (jingHuaColumnItemViewHolder == null) {
            jingHuaColumnItemViewHolder = new JingHuaItemViewHolder(convertView);
            convertView.setTag(jingHuaColumnItemViewHolder);
        }
        JingHuaItem jingHuaItem = new JingHuaItem();
        jingHuaItem.catalogItem = this.catalogItem != null ? this.catalogItem : new CatalogItem();
        jingHuaColumnItemViewHolder.catalogItem = this.catalogItem;
        jingHuaColumnItemViewHolder.setItemJingHuaData(jingHuaItem, mContext);
    }

    /**
     * 组件信息：分割线
     *
     * @param convertView
     * @param data
     */
    protected void showSliceLineComponent(View convertView, ComponentItem data) {
        SliceLineHolder sliceLineHolder = (SliceLineHolder) convertView.getTag();
        if (sliceLineHolder == null) {
            sliceLineHolder = new SliceLineHolder(convertView);
            convertView.setTag(sliceLineHolder);
        }
        sliceLineHolder.setViewHolderData(data);
    }


    /**
     * parentIsFirstAdded is refreshed only when the list's parent implements ComponentParent. With
     * any other parent, the holder keeps the value from its earlier bind or its initial value.
     */
    protected void showgonggeComponent(ViewGroup parent, View convertView, ComponentItem data) {
        GonggeHolder gonggeHolder = (GonggeHolder) convertView.getTag();
        if (gonggeHolder == null) {
            gonggeHolder = new GonggeHolder(convertView);
            convertView.setTag(gonggeHolder);
        }
        gonggeHolder.otherData = fragmentName;
        if (parent != null && parent instanceof ComponentParent) {
            gonggeHolder.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }
        gonggeHolder.setViewHolderData(data);
    }

    /**
     * Widget 999911 gets fragmentName, but no parent flag and no catalog.
     */
    protected void showTable1Component(View convertView, ComponentItem componentItem) {
        Table1ListHolder table1ListHolder = (Table1ListHolder) convertView.getTag();
        if (table1ListHolder == null) {
            table1ListHolder = new Table1ListHolder(convertView);
            convertView.setTag(table1ListHolder);
        }
        table1ListHolder.otherData = fragmentName;
        table1ListHolder.setViewHolderData(componentItem);
    }


    /**
     * Same first-add handling as the gongge row, but this holder receives the catalog rather than
     * fragmentName.
     */
    protected void showGroupingpalaceComponent(ViewGroup parent, View convertView, ComponentItem data) {
        Groupingpalacehodler groupingpalacehodler = (Groupingpalacehodler) convertView.getTag();
        if (groupingpalacehodler == null) {
            groupingpalacehodler = new Groupingpalacehodler(convertView);
            convertView.setTag(groupingpalacehodler);
        }
        if (parent != null && parent instanceof ComponentParent) {
            groupingpalacehodler.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }
        groupingpalacehodler.catalogItem = this.catalogItem;
        groupingpalacehodler.setViewHolderData(data);
    }


    /**
     * Used for both 99993 and 999912. The holder gets fragmentName rather than the catalog, plus
     * the parent's first-add flag when the parent is a ComponentParent.
     */
    protected void showEqualbannerComponent(ViewGroup parent,
                                            View convertView, ComponentItem data) {
        EqualbannerHodler equalbannerHodler = (EqualbannerHodler) convertView.getTag();
        if (equalbannerHodler == null) {
            equalbannerHodler = new EqualbannerHodler(convertView);
            convertView.setTag(equalbannerHodler);
        }
        if (parent != null && parent instanceof ComponentParent) {
            equalbannerHodler.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }
        equalbannerHodler.otherData = fragmentName;
        equalbannerHodler.setViewHolderData(data);
    }

    /**
     * 组件信息：精华版块
     *
     * @param convertView
     * @param data
     */
    protected void showCatalogEssenceComponent(View convertView, ComponentItem data) {
        CatalogEssenceHolder catalogEssenceHolder = (CatalogEssenceHolder) convertView
                .getTag();
        if (catalogEssenceHolder == null) {
            catalogEssenceHolder = new CatalogEssenceHolder(convertView);
            convertView.setTag(catalogEssenceHolder);
        }
        catalogEssenceHolder.catalogItem = this.catalogItem;
        catalogEssenceHolder.setViewHolderData(data);
    }

    /**
     * 单标题样式
     **/
    protected void showAloneTitileComponent(View convertView, ComponentItem data) {

        AloneTitileHolder aloneTitileHolder = (AloneTitileHolder) convertView
                .getTag();
        if (aloneTitileHolder == null) {
            aloneTitileHolder = new AloneTitileHolder(convertView);
            convertView.setTag(aloneTitileHolder);
        }
        aloneTitileHolder.catalogItem = this.catalogItem;
        aloneTitileHolder.setViewHolderData(data);
    }

    /***** 同栏样式 ****/
    protected void showTongLanStyleComponent(View convertView, ComponentItem data) {
        TongLanStyleHolder aloneTitileHolder = (TongLanStyleHolder) convertView
                .getTag();
        if (aloneTitileHolder == null) {
            aloneTitileHolder = new TongLanStyleHolder(convertView);
            convertView.setTag(aloneTitileHolder);
        }
        aloneTitileHolder.catalogItem = this.catalogItem;
        aloneTitileHolder.setViewHolderData(data);
    }

    /***** 同栏横幅 ****/
    protected void showTongLanHengFuComponent(View convertView, ComponentItem data) {
        TongLanHengFuHolder aloneTitileHolder = (TongLanHengFuHolder) convertView
                .getTag();
        if (aloneTitileHolder == null) {
            aloneTitileHolder = new TongLanHengFuHolder(convertView);
            convertView.setTag(aloneTitileHolder);
        }
        aloneTitileHolder.catalogItem = this.catalogItem;
        aloneTitileHolder.setViewHolderData(data);
    }

    /** The tab component (widget 999914): its tabs choose the list below the components. */
    protected void showTableChooseNavigateComponent(View convertView, ComponentItem componentItem) {
        ChooseTableComponentHolder chooseTableComponentHolder = (ChooseTableComponentHolder) convertView.getTag();
        if (chooseTableComponentHolder == null) {
            chooseTableComponentHolder = new ChooseTableComponentHolder(convertView);
            convertView.setTag(chooseTableComponentHolder);
        }
        chooseTableComponentHolder.catalogItem = this.catalogItem;
        chooseTableComponentHolder.setViewHolderData(componentItem);
    }


    /**
     * The ListView allows view types only in the range 0 to getViewTypeCount() - 1, so
     * ComponetLength must be larger than the largest index from getViewTypeX, which is currently
     * 20.
     */
    @Override
    public int getViewTypeCount() {
        return ComponentType.ComponetLength;
    }

    /**
     * Example: widget 999922 gives type 18, 99993 gives 3 and 999912 gives 20, so the two
     * equal-banner layouts are never recycled into each other.
     */
    @Override
    public int getItemViewType(int position) {
        ComponentItem componentItem = getItem(position);
        return getViewTypeX(componentItem);
    }


    public int getViewTypeX(ComponentItem componentItem) {
        return getViewTypeX(componentItem.getWidget());
    }

    // maps a widget id to its view type index; unknown widgets share type 0
    public int getViewTypeX(int componentType) {
        // The cases use each index from 1 to 20 exactly once and leave 0 to the default. A new
        // widget with its own layout would take 21, and ComponetLength must then be above 21.
        int type = 0;
        switch (componentType) {
            case 99996:
                type = 5;
                break;
            case 1000008:
                type = 7;
                break;
            case 99991:
                type = 2;
                break;
            case 99992:
                type = 6;
                break;
            case 99993:
                type = 3;
                break;
            case 999912:
                type = 20;
                break;
            case 999910:
                type = 9;
                break;
            case 99994:
                type = 4;
                break;
            case 99997:
                type = 1;
                break;
            case 99998:
                type = 8;
                break;
            case 99999:
                type = 10;
                break;
            case 999911:
                type = 11;
                break;
            case 999913:
                type = 12;
                break;
            case 999916:
                type = 14;
                break;
            case 999919:
                type = 13;
                break;
            case 999917:
                type = 16;
                break;
            case 999920:
                type = 15;
                break;
            case 999921:
                type = 17;
                break;
            case 999922:
                type = 18;
                break;
            case 999914:
                type = 19;
                break;
        }
        return type;
    }

    /**
     * Widgets without a case get the none layout. The layout names do not follow the binders:
     * 99991, bound by GonggeHolder, inflates assenbly_viewpager, and 99992, bound by
     * Groupingpalacehodler, inflates assembly_gongge. 999912 inflates component_tabstyle2 while
     * 99993, bound by the same holder, inflates assembly_equalbanner.
     */
    public int getLayoutResID(int componentType) {
        int layoutId = R.layout.aappfactory_itemliststyle_component_none;
        switch (componentType) {
            case 99995:
                layoutId = R.layout.aappfactory_itemliststyle_component_sliceline;
                break;
            case 1000008:
                layoutId = R.layout.aappfactory_jinghualist_itemgridview;
                break;
            case 99991:
                layoutId = R.layout.assenbly_viewpager;
                break;
            case 99992:
                layoutId = R.layout.assembly_gongge;
                break;
            case 99996:
                layoutId = R.layout.aappfactory_itemliststyle_component_jinghua;
                break;
            case 99994:
                layoutId = R.layout.aappfactory_itemliststyle_component_alonetitle;
                break;
            case 99997:
                layoutId = R.layout.aappfactory_component_style_tonglanstyle;
                break;
            case 99998:
                layoutId = R.layout.aappfactory_component_style_tonglanhengfu;
                break;
            case 99993:
                layoutId = R.layout.assembly_equalbanner;
                break;
            case 999912:
                layoutId = R.layout.component_tabstyle2;
                break;
            case 999910:
                layoutId = R.layout.ass_scrollbraadcast;
                break;
            case 99999:
                layoutId = R.layout.ass_scrollbraadcaststly;
                break;
            case 999911:
                layoutId = R.layout.component_tabstyle1;
                break;
            case 999913:
                layoutId = R.layout.small_video_list_layout;
                break;
            case 999916:
                layoutId = R.layout.component_subcribe16;
                break;
            case 999919:
                layoutId = R.layout.componenttype19;
                break;
            case 999917:
                layoutId = R.layout.component_subcribe17;
                break;
            case 999920:
                layoutId = R.layout.componenttype20;
                break;
            case 999921:
                layoutId = R.layout.cpt_sub_switch_style;
                break;
            case 999922:
                    layoutId=R.layout.component_type22;
                break;
            case 999914:
                layoutId = R.layout.component_choosetable;
                break;
        }
        return layoutId;
    }
}
