/*
 * Sends debug and error lines to Android's log under one tag.
 */
package com.fenmetix.libsupersdk.util

import android.util.Log

object LogUtil {
    private const val TAG = "SuperSDK"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
