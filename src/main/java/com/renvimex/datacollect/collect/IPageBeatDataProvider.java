/*
 * Supplies each page heartbeat with its string fields and the name of the page it belongs to.
 */
package com.renvimex.datacollect.collect;

import java.util.Map;

/**
 * Gives the page heartbeat of the page on screen its fields and the page's name.
 */
public interface IPageBeatDataProvider {

    Map<String, String> getPageBeatData();

    String getPageName();
}
