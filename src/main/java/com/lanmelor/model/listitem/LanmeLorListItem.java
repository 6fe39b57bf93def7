/*
 * Data holder for one dynamic in an author's list; fastjson fills it from the server's meta array,
 * and rows read it through the getters.
 */
package com.lanmelor.model.listitem;

import java.util.HashMap;
import java.util.Map;

/**
 * A dynamic of an author: its text (dynamicContentDto.content) and, when it published something,
 * the business object: bussnissId and bussnissType (an article's id and type) with the article's
 * title, logo and comment count as JSON in dynamicContent. otherUse keeps what rows build from it.
 */
public class LanmeLorListItem {
    public String id;
    public String bussnissId;
    public int bussnissType;
    public String dynamicContent;
    /**
     * Starts non-null, so getDynamicContentDto().getContent() works on an item whose JSON lacks
     * this field.
     */
    public DynamicContentDto dynamicContentDto = new DynamicContentDto();
    /**
     * Being transient, it is left out of Java serialisation and, by fastjson's default, out of
     * JSON mapping; every item starts with an empty map.
     */
    public transient Map<Integer, Object> otherUse = new HashMap<>();

    public String getBussnissId() {
        return bussnissId;
    }

    public int getBussnissType() {
        return bussnissType;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public DynamicContentDto getDynamicContentDto() {
        return dynamicContentDto;
    }

    public static class DynamicContentDto {
        public String content;

        public String getContent() {
            return content;
        }
    }
}
