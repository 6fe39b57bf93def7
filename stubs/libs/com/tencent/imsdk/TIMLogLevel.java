// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: log levels.
package com.tencent.imsdk;

public enum TIMLogLevel {
    DEBUG
}
