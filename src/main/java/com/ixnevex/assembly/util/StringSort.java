/*
 * Sorts request parameters and joins them as key=value pairs for signing.
 */
package com.ixnevex.assembly.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters in key order, as the request signature is computed over them.
 */
public class StringSort {

    public static Map<String, String> sortMap(Map<String, String> map) {
        // A TreeMap sorts keys by String order, which is case-sensitive: "B" comes before "a".
        return new TreeMap<>(map);
    }

    /**
     * "k1=v1&k2=v2" in the map's order.
     */
    public static String getMapSortKeyValue(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are not escaped, and an empty map gives "".
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    // area: news
    /** "k1=v1&k2=v2" with the keys sorted. */
    public static String getMapSortKeyAndValue(Map<String, String> map) {
        // Example: {b=2, a=1} gives "a=1&b=2".
        return getMapSortKeyValue(sortMap(map));
    }

    /** The MD5 of the text's UTF-8 bytes, in lowercase hex. */
    public static String MD5Convert(String text) {
        return com.ixnevex.reslib.util.Md5Encryption.md5(text);
    }
}
