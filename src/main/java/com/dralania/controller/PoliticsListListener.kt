/*
 * Receives one page of a politics list, or an error message instead.
 */
package com.dralania.controller

import com.dralania.model.list.PoliticListListResult

interface PoliticsListListener {
    fun getPoliticListResult(result: PoliticListListResult)

    fun getPoliticListError(msg: String)
}
