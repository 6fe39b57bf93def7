/*
 * Receives a question's detail: the parsed result, or an error message instead.
 */
package com.dralania.controller

import com.dralania.model.detail.PoliticsDetailResult

interface PoliticsDetailListener {
    fun getPoliticDetailResult(result: PoliticsDetailResult)

    fun getPoliticDetailError(msg: String)
}
