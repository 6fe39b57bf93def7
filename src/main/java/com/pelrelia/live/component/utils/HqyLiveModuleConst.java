/*
 * Shared, reassignable ARGB theme colours; the dialogs tint their backgrounds with ThemeBgColor.
 */
package com.pelrelia.live.component.utils;

public class HqyLiveModuleConst {

	public static int ThemeStatusBarColor = 0xFF58C5C0;
	public static int ThemeBgColor = 0xFF58C5C0;
	public static int ThemeTxtColor = 0xFF58C5C0;
}
