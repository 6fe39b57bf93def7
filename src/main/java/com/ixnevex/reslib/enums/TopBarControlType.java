/*
 * Holds a single constant, navigate; the string it matches on the wire is kept in value.
 */
package com.ixnevex.reslib.enums;

/**
 * The kinds of control a custom top bar can hold; value is the type string the server sends.
 */
public enum TopBarControlType {
    navigate("navigate");

    public final String value;

    TopBarControlType(String value) {
        this.value = value;
    }
}
