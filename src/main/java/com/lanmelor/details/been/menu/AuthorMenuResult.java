/*
 * Model of the author-menu reply, nested so a JSON mapper fills state, then data, then meta with
 * its two menu lists.
 */
package com.lanmelor.details.been.menu;

import java.util.List;

/** The reply of an author's menus: "data.meta.top_menu" (the page's tabs) and "bottom_menu". */
public class AuthorMenuResult {
    public boolean state;
    public Data data;

    public static class Data {
        public Meta meta;
    }

    public static class Meta {
        public List<AuthorMenuItem> top_menu;
        public List<AuthorMenuItem> bottom_menu;
    }
}
