/*
 * Builds the bottom tabs from the configuration's navigates: one ModuleItem per navigate in list
 * order, then the tab bar, then the fragments.
 */
package com.ixnevex.appfactory.activity.home;

import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.List;

/**
 * The plain home: one bottom tab per navigate of the configuration, the first one shown.
 */
public class HomeTableActivity extends HomeActivityBase {

    @Override
    protected void initDefaultStyle() {
        List<Navigate> navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates();
        for (Navigate navigate : navigates) {
            // The first icon is the normal one and the second the checked one; a navigate with one
            // icon gets a null checked icon, and one with none gets two nulls.
            String normalIcon = navigate.icon.size() > 0 ? navigate.icon.get(0) : null;
            String checkedIcon = navigate.icon.size() > 1 ? navigate.icon.get(1) : null;
            ModuleItem item = new ModuleItem(navigate.name, normalIcon, checkedIcon, normalIcon, checkedIcon,
                    navigate.category, navigate.isBigIco);
            item.navigate = navigate;
            moduleItems.add(item);
        }
        // Runs after the loop so every item is in moduleItems, and initTableFragment then gets the
        // same list the items came from.
        loadTabels();
        initTableFragment(navigates);
    }
}
