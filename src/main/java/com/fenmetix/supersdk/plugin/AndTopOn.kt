/*
 * Connects the TopOn rewarded-video auto-load SDK to a Unity game through an event bus. A
 * CreateEvent must arrive first to store the Activity. An InitEvent then reads the app id, key and
 * placement id from the app's manifest metadata and starts the SDK with auto-loading. A
 * PluginEvent of type TopOnRewardVideoAd records the Unity target and shows an ad if one is ready.
 * When the reward fires, the ad info is merged with the request's package, token and product
 * values and sent to Unity as JSON.
 */
package com.fenmetix.supersdk.plugin

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import com.fenmetix.libsupersdk.bus.BusProvider
import com.fenmetix.libsupersdk.bus.Subscribe
import com.fenmetix.libsupersdk.event.CreateEvent
import com.fenmetix.libsupersdk.event.InitEvent
import com.fenmetix.libsupersdk.event.PluginEvent
import com.fenmetix.libsupersdk.util.AndroidUtil
import com.fenmetix.libsupersdk.util.LogUtil
import com.fenmetix.supersdk.SuperSDKMessager
import org.json.JSONObject

class AndTopOn {

    companion object {
        const val TOP_ON_APP_ID = "top_on_appId"
        const val TOP_ON_APP_KEY = "top_on_appKey"
        const val TOP_ON_PLACEMENT_ID = "top_on_placement_Id"
        const val TOP_ON_REWARD_VIDEO_AD = "TopOnRewardVideoAd"
        const val TOP_ON_TOKEN = "Token"
        const val TOP_ON_PACKAGE_ID = "PackageID"
        const val TOP_ON_PRODUCT_ID = "ProductID"
    }

    private var placementId = ""

    /**
     * Registration only happens on the main thread, so an instance built on another thread
     * receives none of the bus events below.
     */
    init {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //主线程订阅该事件
            BusProvider.getInstance().register(this)
        }
    }

    @Subscribe
    fun onCreate(createEvent: CreateEvent) {
        // The cast throws ClassCastException if the event's context is not an Activity.
        mActivity = createEvent.context as Activity
    }

    @Subscribe
    fun init(initEvent: InitEvent) {
        // This relies on onCreate having run first; reading the lateinit mActivity before that
        // throws UninitializedPropertyAccessException.
        val appId: String? = AndroidUtil.getAppMetaData(mActivity, TOP_ON_APP_ID)
        val appKey: String? = AndroidUtil.getAppMetaData(mActivity, TOP_ON_APP_KEY)
        placementId = AndroidUtil.getAppMetaData(mActivity, TOP_ON_PLACEMENT_ID)
        // If any value is null or empty, init returns before starting either the SDK or the
        // auto-loader.
        if (appId.isNullOrEmpty() || appKey.isNullOrEmpty() || placementId.isEmpty()) {
            LogUtil.d("TopOn广告插件初始化失败 参数为空")
            return
        }
        ATSDK.init(mActivity.applicationContext, appId, appKey)
        // Auto-loading is started for the one configured placement, and its results go only to
        // adLoadListener, which just logs them.
        ATRewardVideoAutoAd.init(
            mActivity, arrayOf(placementId),
            adLoadListener
        )
    }

    @SuppressLint("StaticFieldLeak")
    private lateinit var mActivity: Activity
    private var unityObj: String? = null
    private var unityPluginCallback: String? = null


    @Subscribe
    fun openTopOnAd(event: PluginEvent) {
        when (event.type) {
            TOP_ON_REWARD_VIDEO_AD -> {
                // These fields are overwritten on every request, so a reward from an earlier shown
                // ad is sent to whichever Unity target was stored last.
                unityObj = event.getParams("UNITY_OBJ")
                unityPluginCallback = event.getParams("UNITY_PLUGIN_CALLBACK")
                showRewardVideoAd(event.params)
            }
        }
    }

    private fun showRewardVideoAd(data: Map<String, String>) {
        // When no ad is ready, the request ends here and nothing is reported back to Unity.
        if (ATRewardVideoAutoAd.isAdReady(placementId)){
            ATRewardVideoAutoAd.show(mActivity, placementId,
                object : ATRewardVideoAutoEventListener(){
                    override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                        LogUtil.d("${atAdInfo?.topOnPlacementId} 广告开始播放")
                    }

                    override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
                        LogUtil.d("${atAdInfo?.topOnPlacementId} 广告播放完毕")
                    }

                    override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
                        LogUtil.d("${atAdInfo?.topOnPlacementId} 广告播放失败,${adError?.fullErrorInfo}")
                    }

                    override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                        LogUtil.d("${atAdInfo?.topOnPlacementId} 广告关闭")
                    }

                    override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
                        LogUtil.d("${atAdInfo?.topOnPlacementId} 广告点击")
                    }
                    // Of these callbacks, only the reward one sends data to Unity; the rest only
                    // log.
                    override fun onReward(atAdInfo: ATAdInfo?) {
                        LogUtil.d("${atAdInfo?.topOnPlacementId} 广告观看达标")
                        sendMessageToUnity(atAdInfo, data)
                    }
                })
        }
    }


    private val adLoadListener: ATRewardVideoAutoLoadListener = object :
        ATRewardVideoAutoLoadListener {
        override fun onRewardVideoAutoLoaded(placementId: String?) {
            LogUtil.d("$placementId 激励视频广告加载完毕")
        }

        override fun onRewardVideoAutoLoadFail(placementId: String?, adError: AdError?) {
            LogUtil.d("激励广告加载失败：${adError?.fullErrorInfo}")
        }
    }

    private fun sendMessageToUnity(
        atAdInfo: ATAdInfo?,
        data: Map<String, String>
    ) {
        if (unityObj.isNullOrEmpty() || unityPluginCallback.isNullOrEmpty()) {
            LogUtil.e("TopOn unity params is Empty")
            return
        }

        // The ad info's toString text must parse as a JSON object, because its fields form the
        // base of the reply.
        val rewardJson = JSONObject(atAdInfo?.toString() ?: "")
        // A key absent from data yields null, and JSONObject.put with a null value removes that
        // key, so the field is left out of the reply.
        rewardJson.put(TOP_ON_PACKAGE_ID, data.get(TOP_ON_PACKAGE_ID))
        rewardJson.put(TOP_ON_TOKEN, data.get(TOP_ON_TOKEN))
        rewardJson.put(TOP_ON_PRODUCT_ID, data.get(TOP_ON_PRODUCT_ID))
        // 日志中隐藏 Token
        LogUtil.d("激励视频广告观看达标，参数返回游戏: ${JSONObject(rewardJson.toString()).put(TOP_ON_TOKEN, "***")}")
        // The message goes to the Unity object and callback method stored by the most recent
        // request.
        SuperSDKMessager.sendMessage(
            3,
            unityObj,
            unityPluginCallback,
            rewardJson.toString()
        )

    }
}
