/*
 * Sends Timber logs to standard output via println instead of Android's Log, prefixing a bracketed
 * priority name; when no tag is given, DebugTree builds one from the caller's stack frame.
 */
package de.galdabex.utils.timber

import android.util.Log.ASSERT
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import timber.log.Timber

class TestTree : Timber.DebugTree() {

    override fun createStackElementTag(element: StackTraceElement): String? =
        "${element.className.substringAfterLast(".")}.${element.methodName}(${element.fileName}:${element.lineNumber})"

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val priorityPrefix = when (priority) {
            VERBOSE -> "[Verbose] "
            DEBUG -> "[DEBUG] "
            INFO -> "[Info] "
            WARN -> "[WARNING] "
            ERROR -> "[ERROR] "
            ASSERT -> "[ASSERT] "
            else -> ""
        }
        println("$priorityPrefix $tag $message ${t?.message ?: ""}")
    }
}
