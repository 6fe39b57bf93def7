// Stand-in for SmartRefreshLayout 1.x (not served): the header type handed to header-move callbacks.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing in this stub, unlike the library's header interface.
 */
public interface RefreshHeader {
}
