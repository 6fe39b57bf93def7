/*
 * Static wrappers around Android Log that write everything under the "FLLog" tag, gated by one
 * shared enabled flag. The Throwable variants turn the stack trace into text and print it between
 * separator lines.
 */
package ixnotra.stream.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 日志打印，封装打印过程
 */
public class Logger
{
    /**
     * Shared switch checked by every method; when false, nothing is written.
     */
    private static boolean enabled = true;
 
    
    public static void logError(String log) {
        if (enabled){
            Log.e("FLLog", log);
        }        
    }
 
    /**
     * Log.d[DEBUG]调试
     *
     * @param log log打印的信息
     */
    public static void logDebug(String log) {
        if (enabled){
            Log.d("FLLog", log);
        }
    }
 
  
 
    /**
     * 错误信息
     *
     * @param e Throwable
     */
    public static void logError(Throwable e) {
        if (enabled){
            // Passes a null tag so the default banner line is used as the heading.
            logError(null, e);
        }
    }
 
    /**
     * 错误信息
     *
     * @param tag tag
     * @param e   Throwable
     */
    public static void logError(String tag, Throwable e) {
        if (enabled){
            // Null throwables and UnknownHostException are dropped without any output.
            if (e == null || e instanceof UnknownHostException) {
                return;
            }
        }
        else {
            return;
        }
        // printStackTrace fills the StringWriter, so the whole trace becomes one string for a
        // single Log.e call.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        String text = stringWriter.toString();
        // A null or empty tag is replaced by a banner line.
        if (tag == null || tag.equals("")){
            tag = "================error!==================";
        }
        Log.e("FLLog","==================================");
        Log.e("FLLog",tag);
        Log.e("FLLog",text);
        Log.e("FLLog","-----------------------------------");
    }

    
}
