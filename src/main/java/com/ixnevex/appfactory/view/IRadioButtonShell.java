/*
 * Lets the tab group reach a wrapped button: it attaches the button's check listener and passes on
 * group check changes.
 */
package com.ixnevex.appfactory.view;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * A view that wraps a tab button inside the tab group: the group talks to the button through it.
 */
public interface IRadioButtonShell {

    void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener);

    void onCheckedChanged(RadioGroup group, int checkedId);
}
