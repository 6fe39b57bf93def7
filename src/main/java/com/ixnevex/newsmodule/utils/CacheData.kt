/*
 * saveData and readData share cacheName, so a page saved for one fragment class and id is read
 * back only by the same class and id; the file lives under FileUtil.CACHE.
 */
package com.ixnevex.newsmodule.utils

import android.support.v4.app.Fragment
import com.ixnevex.assembly.util.FileUtil
import com.ixnevex.model.news.BaseMessageReciver
import org.json.JSONObject

/** The file that keeps the first page of a list, per screen class and id. */
private fun cacheName(fragment: Fragment, id: String?) = "list_" + fragment.javaClass.simpleName + "_" + id + ".json"

/** Keeps a list's first page (the reply's text) so the next start can show it at once. */
fun saveData(fragment: Fragment, id: String?, json: String?) {
    if (id == null || json == null) return
    FileUtil.saveData(json, FileUtil.CACHE, cacheName(fragment, id))
}

/** The kept first page read into a new reply object, or null when none is kept or it is unreadable. */
fun <T : BaseMessageReciver> readData(fragment: Fragment, id: String?, clazz: Class<T>): T? {
    // A null id, empty text, or any exception while building or reading the object gives null.
    if (id == null) return null
    val text = FileUtil.readTextFile(FileUtil.CACHE + cacheName(fragment, id))
    if (text.isNullOrEmpty()) return null
    return try {
        // clazz needs a no-argument constructor; without one, the exception also ends in null.
        val data = clazz.newInstance()
        data.readFromJson(JSONObject(text))
        data
    } catch (e: Exception) {
        null
    }
}
