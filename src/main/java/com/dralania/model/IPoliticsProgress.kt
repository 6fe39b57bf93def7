/*
 * The step's status is an Int, turned into a string to look up its name.
 */
package com.dralania.model

/** A step a question went through (operationStatus as in R.string.politics_status). */
interface IPoliticsProgress {
    val operationStatus: Int
    val content: String?
    val createTime_format: String?
}
