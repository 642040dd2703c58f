/*
 * Plays the host around AndTopOn: start builds a Robolectric Activity, puts the given strings into
 * the app's meta-data, creates the plugin and posts the lifecycle events, and run then sends one
 * reward-video request. The companion's fixtures are shared with AndTopOnTest, whose tests remove
 * single keys from them.
 */
package com.fenmetix.supersdk.plugin

import android.app.Activity
import android.os.Bundle
import com.fenmetix.libsupersdk.bus.BusProvider
import com.fenmetix.libsupersdk.event.CreateEvent
import com.fenmetix.libsupersdk.event.InitEvent
import com.fenmetix.libsupersdk.event.PluginEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Does the host's part: the SDK core that loads AndTopOn, and the game that asks for a reward. */
@RunWith(RobolectricTestRunner::class)
class TopOnExample {

    @Test
    fun run() {
        val plugin = start(META_DATA)
        BusProvider.getInstance().post(PluginEvent(AndTopOn.TOP_ON_REWARD_VIDEO_AD, REQUEST))
        // Keeps the plugin off the shared bus for later tests.
        BusProvider.getInstance().unregister(plugin)
    }

    companion object {
        val META_DATA = mapOf(
            AndTopOn.TOP_ON_APP_ID to "a1",
            AndTopOn.TOP_ON_APP_KEY to "k1",
            AndTopOn.TOP_ON_PLACEMENT_ID to "b1"
        )
        val REQUEST = mapOf(
            "UNITY_OBJ" to "SuperSDK",
            "UNITY_PLUGIN_CALLBACK" to "OnRewardVideo",
            AndTopOn.TOP_ON_PACKAGE_ID to "com.game",
            AndTopOn.TOP_ON_TOKEN to "t0k3n",
            AndTopOn.TOP_ON_PRODUCT_ID to "p1"
        )

        /** Gives the game's [metaData], creates AndTopOn on the main thread, then posts CreateEvent and InitEvent. */
        fun start(metaData: Map<String, String>): AndTopOn {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Setting the shadow's ApplicationInfo makes this Bundle what getApplicationInfo with
            // GET_META_DATA returns, which is what AndroidUtil.getAppMetaData reads.
            shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
                .applicationInfo!!.metaData = Bundle().apply { metaData.forEach(::putString) }
            // Created before the posts, since Otto delivers only to subscribers registered when
            // post runs.
            val plugin = AndTopOn()
            BusProvider.getInstance().post(CreateEvent(activity))
            BusProvider.getInstance().post(InitEvent())
            return plugin
        }
    }
}
