/*
 * Answers to getPoliticList come back through the PoliticsListListener passed in. That listener is
 * nullable, so a call can go out with nobody to hear the answer.
 */
package com.dralania.controller

/**
 * Where a politics list gets its pages from (all questions, the user's, a navigate's); page size 15.
 * Implementations are Parcelable so that a list fragment can take one in its arguments.
 */
interface IPoliticListController {
    fun getPoliticList(operationStatus: String, pageNumber: Int, orderField: String, authorId: String?,
                       listListener: PoliticsListListener?, navId: String?, title: String?)

    /** Ends the requests still running. */
    fun destory()
}
