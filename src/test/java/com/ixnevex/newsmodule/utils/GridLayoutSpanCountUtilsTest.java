/*
 * Checks that packing mode 1 with size 2 equals MODEL_ONE ORed with 2, and that getMode and
 * getSize recover MODEL_ONE and 2.
 */
package com.ixnevex.newsmodule.utils;

import org.junit.Assert;
import org.junit.Test;

public class GridLayoutSpanCountUtilsTest {

    @Test
    public void testMakeItemTypeSpec() {

        int makeItemTypeSpec = GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(
                1, 2
        );

        Assert.assertEquals(makeItemTypeSpec, GridLayoutSpanCountUtils.ItemTypeSpec.MODEL_ONE | 2);
        Assert.assertEquals(GridLayoutSpanCountUtils.ItemTypeSpec.getMode(makeItemTypeSpec), GridLayoutSpanCountUtils.ItemTypeSpec.MODEL_ONE);
        Assert.assertEquals(GridLayoutSpanCountUtils.ItemTypeSpec.getSize(makeItemTypeSpec), 2);
    }
}
