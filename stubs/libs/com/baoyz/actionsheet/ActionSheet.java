// Stand-in for ActionSheet 1.x (not served): the sheet type and the listener that the project's classes implement.
package com.baoyz.actionsheet;

/** The project only implements and stores the listener; no caller builds or shows a sheet. */
public class ActionSheet {

    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
