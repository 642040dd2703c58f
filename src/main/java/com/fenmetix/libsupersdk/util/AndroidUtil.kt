package com.fenmetix.libsupersdk.util

import android.content.Context
import android.content.pm.PackageManager

object AndroidUtil {
    /** The application's <meta-data> value under [key], or "" where there is none. */
    fun getAppMetaData(context: Context, key: String): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key) ?: ""
}
