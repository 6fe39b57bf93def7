/*
 * A plain Serializable bean with getters and setters; unlike the other models here it has no
 * Parcel support.
 */
package com.ixnevex.reslib.model;

import java.io.Serializable;

/**
 * A navigate label colour from the server configuration: a colour string and its transparency.
 */
public class NavFontColor implements Serializable {

    public String color;
    /**
     * Starts at 1, and any instance keeps that value until setTransparency is called.
     */
    public float transparency = 1f;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }
}
