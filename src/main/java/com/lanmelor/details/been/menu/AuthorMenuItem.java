/*
 * Describes one author menu entry with its name, type, link and nested children. It is
 * Serializable so ZiMenTiMenuItemActivity can receive it through the intent extra "data".
 */
package com.lanmelor.details.been.menu;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of an author's menu. type 1: the author's content under this entry; 2: the questions
 * to the author; 3: the web page link. A bottom-menu entry with children opens them as a list.
 */
public class AuthorMenuItem implements Serializable {
    public String name;
    public int type;
    public String link;
    public List<AuthorMenuItem> children;
}
