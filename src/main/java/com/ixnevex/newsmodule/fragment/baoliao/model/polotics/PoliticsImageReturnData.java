/*
 * A single list of id strings that starts empty rather than null; the getter returns the list
 * itself.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.polotics;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids the server gave the uploaded images, in upload order.
 */
public class PoliticsImageReturnData {
    private List<String> returnIDs = new ArrayList<>();

    public List<String> getReturnIDs() {
        return returnIDs;
    }
}
