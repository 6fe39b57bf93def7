/*
 * Chooses grid column counts from item counts and packs an item-type spec int, with a mode in the
 * top 8 bits and a size in the low 24. calculateSpanCount stands alone. makeItemTypeSpec, getMode
 * and getSize share MODE_MASK, so a value built by one is split correctly by the other two.
 */
package com.ixnevex.newsmodule.utils;

import android.support.annotation.IntDef;
import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GridLayoutSpanCountUtils {

    /**
     * Sizes 0 and 1 give 1 column, and 2 and 4 give 2; every other size, including 3, 5 and
     * negatives, gives 3. For example, 4 items sit 2 by 2, while 5 use 3 columns.
     */
    public static int calculateSpanCount(int size) {
        int calculatedSpanCount;
        switch (size) {
            case 0:
            case 1: {
                calculatedSpanCount = 1;
            }
            break;

            case 2:
            case 4: {
                calculatedSpanCount = 2;
            }
            break;

            default: {
                calculatedSpanCount = 3;
            }
            break;
        }
        return calculatedSpanCount;
    }

    public static class ItemTypeSpec {

        /**
         * Bit shift of {@link #MODE_MASK} to get to the mode bits.
         */
        public static final int MODE_SHIFT = 24;

        /**
         * Bits of the mode used for masking.
         */
        private static final int MODE_MASK = 0xff << MODE_SHIFT;

        public static final int MODEL_NO_ONE = 0;
        /**
         * Each MODEL_n is n already shifted into the mode bits, for example MODEL_TWO = 2 << 24 =
         * 0x02000000, so it compares directly with getMode's result.
         */
        public static final int MODEL_ONE = 1 << MODE_SHIFT;
        public static final int MODEL_TWO = 2 << MODE_SHIFT;
        public static final int MODEL_THREE = 3 << MODE_SHIFT;
        public static final int MODEL_FOUR = 4 << MODE_SHIFT;
        public static final int MODEL_FIVE = 5 << MODE_SHIFT;
        public static final int MODEL_SIX = 6 << MODE_SHIFT;
        public static final int MODEL_SEVEN = 7 << MODE_SHIFT;
        public static final int MODEL_EIGHT = 8 << MODE_SHIFT;
        public static final int MODEL_NINE = 9 << MODE_SHIFT;
        public static final int MODEL_10 = 10 << MODE_SHIFT;
        public static final int MODEL_11 = 11 << MODE_SHIFT;
        public static final int MODEL_12 = 12 << MODE_SHIFT;
        public static final int MODEL_13 = 13 << MODE_SHIFT;
        public static final int MODEL_14 = 14 << MODE_SHIFT;
        public static final int MODEL_15 = 15 << MODE_SHIFT;

        /**
         * Source retention: lint uses these values to check annotated ints, and the annotation is
         * absent at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({
                MODEL_NO_ONE,
                MODEL_ONE,
                MODEL_TWO,
                MODEL_THREE,
                MODEL_FOUR,
                MODEL_FIVE,
                MODEL_SIX,
                MODEL_SEVEN,
                MODEL_EIGHT,
                MODEL_NINE,
                MODEL_10,
                MODEL_11,
                MODEL_12,
                MODEL_13,
                MODEL_14,
                MODEL_15,
        })
        public @interface ItemTypeSpecMode {
        }

        // mode 为模式序号（0-255），会被移到高 8 位
        public static int makeItemTypeSpec(@IntRange(from = 0, to = 255) int mode, @IntRange(from = 0, to = (1 << MODE_SHIFT) - 1)
                int size) {
            // Only the low 8 bits of mode and the low 24 bits of size survive, so mode 1 with size
            // 2 gives 0x01000002; a size above 0xFFFFFF loses its high bits instead of spilling
            // into the mode, and modes 128 to 255 make the result negative.
            return ((mode << MODE_SHIFT) & MODE_MASK) | (size & ~MODE_MASK);
        }

        public static int getMode(int measureSpec) {
            // Returns the mode still shifted, so compare it with the MODEL_ constants and not with
            // 0 to 255.
            return (measureSpec & MODE_MASK);
        }

        public static int getSize(int measureSpec) {
            return (measureSpec & ~MODE_MASK);
        }


        /**
         * Appends a label for a matched mode, then the shifted mode and the size;
         * makeItemTypeSpec(1, 2) prints "MeasureSpec: MODEL_ONE 16777216 size is 2", and unmatched
         * modes get no label.
         */
        public static String toString(int measureSpec) {
            int mode = getMode(measureSpec);
            int size = getSize(measureSpec);

            StringBuilder sb = new StringBuilder("MeasureSpec: ");

            if (mode == MODEL_NO_ONE) {
                sb.append("MODEL_NO_ONE ");
            } else if (mode == MODEL_ONE) {
                sb.append("MODEL_ONE ");
            } else if (mode == MODEL_THREE) {
                sb.append("MODEL_THREE ");
            } else if (mode == MODEL_FOUR) {
                sb.append("MODEL_FOUR ");
            } else if (mode == MODEL_FIVE) {
                sb.append("MODEL_FIVE ");
            } else if (mode == MODEL_SIX) {
                sb.append("MODEL_SIX ");
            } else if (mode == MODEL_SEVEN) {
                sb.append("MODEL_SEVEN ");
            } else if (mode == MODEL_EIGHT) {
                sb.append("MODEL_EIGHT ");
            } else if (mode == MODEL_NINE) {
                sb.append("MODEL_NINE ");
            } else if (mode == MODEL_10) {
                sb.append("MODEL_10 ");
            } else if (mode == MODEL_11) {
                sb.append("MODEL_11 ");
            } else if (mode == MODEL_12) {
                sb.append("MODEL_12 ");
            } else if (mode == MODEL_13) {
                sb.append("MODEL_13 ");
            } else if (mode == MODEL_14) {
                sb.append("MODEL_14 ");
            } else if (mode == MODEL_15) {
                sb.append("MODEL_15 ");
            }
            sb.append(mode).append(" size is ");
            sb.append(size);
            return sb.toString();
        }
    }
}
