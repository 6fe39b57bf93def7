/*
 * Downloads the file at a given URL to a fixed cache path and avoids repeating that work. A call
 * returns early if the process flag is set, or if the URL saved in default shared preferences
 * matches and the file is usable. Otherwise it deletes the old file and starts an asynchronous
 * xUtils GET. Only a successful download with a non-null result saves the URL and sets the flag;
 * cancellation and errors are only logged, so the next call tries again.
 */
package com.pelrelia.asr

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log

import com.pelrelia.app.user.net.SSLSocketClient
import com.ixnevex.assembly.util.FileUtil

import java.io.File

import kotlin.jvm.JvmStatic

import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

class BsgDownload {
    companion object {

        const val TAG = "BsgDownload"

        /**
         * Process-wide; once true, every later call returns at once, whatever path it is given.
         */
        var cached = false

        @JvmStatic
        val SavePath: String = FileUtil.CACHE + "offline_word.bsg"

        @JvmStatic
        @Synchronized
        fun downloadBsg(path : String, context: Context) {
            if (cached) return
            // 地址与已保存的一致且文件可用时视为已缓存
            if (PreferenceManager.getDefaultSharedPreferences(context.applicationContext).getString("BsgDownload", "") == path &&
                FileUtil.isFileEnable(SavePath)) {
                cached = true
                return
            }
            // Deletes whatever file is at SavePath before saving a new one there.
            FileUtil.delFile(SavePath)
            val requestParams = RequestParams(path)
            requestParams.setSaveFilePath(SavePath)
            requestParams.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory())
            x.http().get(requestParams, object : Callback.CommonCallback<File> {
                override fun onFinished() {
                }

                // A null result leaves both the preference and the flag unchanged.
                override fun onSuccess(result: File?) {
                    if (result != null) {
                        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
                            .putString("BsgDownload", path).apply()
                        cached = true
                        Log.w(TAG , "下载完成")
                    }
                }

                override fun onCancelled(cex: Callback.CancelledException?) {
                    Log.w(TAG , "${cex?.message}")
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    Log.w(TAG , "${ex?.message}")
                }
            })
        }
    }
}
