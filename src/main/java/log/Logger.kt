/*
 * Writes debug messages to logcat under one fixed tag.
 */
package log

import android.util.Log

object Logger {
    fun log(msg: String) {
        Log.d("qifo", msg)
    }
}
