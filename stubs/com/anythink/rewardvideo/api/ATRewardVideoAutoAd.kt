// Stand-in for the TopOn ad SDK's reward videos: a placement is ready once ATSDK is initialised,
// and showing it plays it through at once, rewarded.
package com.anythink.rewardvideo.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

object ATRewardVideoAutoAd {
    private val ready = mutableSetOf<String>()

    fun init(context: Context, placementIds: Array<String>, listener: ATRewardVideoAutoLoadListener) {
        for (id in placementIds) {
            if (ATSDK.appId == null) {
                listener.onRewardVideoAutoLoadFail(id, AdError("ATSDK.init has not run"))
            } else {
                ready += id
                listener.onRewardVideoAutoLoaded(id)
            }
        }
    }

    fun isAdReady(placementId: String): Boolean = placementId in ready

    /**
     * All four callbacks run before show returns here; in the TopOn SDK the ad plays in its own
     * screen and these callbacks arrive later as it plays.
     */
    fun show(activity: Activity, placementId: String, listener: ATRewardVideoAutoEventListener) {
        val info = ATAdInfo(placementId)
        listener.onRewardedVideoAdPlayStart(info)
        listener.onReward(info)
        listener.onRewardedVideoAdPlayEnd(info)
        listener.onRewardedVideoAdClosed(info)
    }
}

abstract class ATRewardVideoAutoEventListener {
    abstract fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?)
    abstract fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?)
    abstract fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?)
    abstract fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?)
    abstract fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?)
    abstract fun onReward(atAdInfo: ATAdInfo?)
}

interface ATRewardVideoAutoLoadListener {
    fun onRewardVideoAutoLoaded(placementId: String?)
    fun onRewardVideoAutoLoadFail(placementId: String?, adError: AdError?)
}
