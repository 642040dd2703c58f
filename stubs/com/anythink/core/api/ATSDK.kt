// Stand-in for the TopOn ad SDK's core: no ad network is reached.
package com.anythink.core.api

import android.content.Context
import org.json.JSONObject

object ATSDK {
    internal var appId: String? = null

    fun init(context: Context, appId: String, appKey: String) {
        this.appId = appId
    }
}

class ATAdInfo(val topOnPlacementId: String) {
    override fun toString(): String = JSONObject().put("topOnPlacementId", topOnPlacementId).toString()
}

class AdError(val fullErrorInfo: String)
