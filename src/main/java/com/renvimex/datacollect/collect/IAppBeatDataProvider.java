/*
 * Callback that supplies the string fields added to each app heartbeat.
 */
package com.renvimex.datacollect.collect;

import java.util.Map;

/**
 * Gives the app heartbeat its custom fields on each beat.
 */
public interface IAppBeatDataProvider {

    Map<String, String> getCustomAppBeatData();
}
