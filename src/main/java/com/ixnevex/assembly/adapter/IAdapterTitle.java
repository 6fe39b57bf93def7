/*
 * Supplies the text a pager tab shows; CatalogContentFragmentAdapter reads it by position.
 */
package com.ixnevex.assembly.adapter;

public interface IAdapterTitle {

    String getTitle();
}
