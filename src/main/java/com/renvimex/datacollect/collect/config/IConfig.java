/*
 * The one value the engine reads from a changed configuration: the user id.
 */
package com.renvimex.datacollect.collect.config;

/**
 * What the engine takes from a configuration change.
 */
public interface IConfig {

    String getUserId();
}
