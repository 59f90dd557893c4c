package net.zalmeza.ria60it.log

import android.util.Log

import timber.log.Timber

/**
 * Logs warnings and errors only, under the caller's tag.
 */
class ReleaseTree : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "ZalmeZa", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}
