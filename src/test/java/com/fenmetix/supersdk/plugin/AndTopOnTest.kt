/*
 * Runs AndTopOn under Robolectric against the stubbed TopOn SDK and UnityPlayer: each test starts
 * the plugin with TopOnExample.start, posts a reward-video request on the shared bus, then reads
 * what reached UnityPlayer.messages and ShadowLog.
 */
package com.fenmetix.supersdk.plugin

import com.fenmetix.libsupersdk.bus.BusProvider
import com.fenmetix.libsupersdk.event.PluginEvent
import com.fenmetix.supersdk.plugin.TopOnExample.Companion.META_DATA
import com.fenmetix.supersdk.plugin.TopOnExample.Companion.REQUEST
import com.fenmetix.supersdk.plugin.TopOnExample.Companion.start
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AndTopOnTest {
    private lateinit var plugin: AndTopOn

    /**
     * The bus and UnityPlayer are process-wide objects, so a plugin left registered or messages
     * left over would leak into the next test.
     */
    @After
    fun leave() {
        BusProvider.getInstance().unregister(plugin)
        UnityPlayer.messages.clear()
    }

    /**
     * Otto delivers within post, so any replies are already recorded when this returns.
     */
    private fun request(params: Map<String, String>) =
        BusProvider.getInstance().post(PluginEvent(AndTopOn.TOP_ON_REWARD_VIDEO_AD, params))

    private fun logs() = ShadowLog.getLogs().map { it.msg }

    @Test
    fun rewardReachesTheUnityObjectThatAsked() {
        plugin = start(META_DATA)
        request(REQUEST - AndTopOn.TOP_ON_PRODUCT_ID)

        val (obj, method, msg) = UnityPlayer.messages.single()
        assertEquals("SuperSDK", obj)
        assertEquals("OnRewardVideo", method)
        // Expected body: the stub ATAdInfo's placement id, b1 from META_DATA, plus the request's
        // package id and token.
        val reward = JSONObject(msg)
        assertEquals(META_DATA[AndTopOn.TOP_ON_PLACEMENT_ID], reward.getString("topOnPlacementId"))
        assertEquals("com.game", reward.getString(AndTopOn.TOP_ON_PACKAGE_ID))
        assertEquals("t0k3n", reward.getString(AndTopOn.TOP_ON_TOKEN))
        assertFalse(reward.has(AndTopOn.TOP_ON_PRODUCT_ID))
        // The token must appear masked in some log line and raw in none.
        assertTrue(logs().any { "\"Token\":\"***\"" in it })
        assertTrue(logs().none { "t0k3n" in it })
    }

    @Test
    fun missingMetaDataStopsInitAndLaterRewards() {
        plugin = start(META_DATA - AndTopOn.TOP_ON_PLACEMENT_ID)
        // Expects the plugin's log line about an empty parameter.
        assertTrue(logs().any { "参数为空" in it })

        request(REQUEST)
        assertTrue(UnityPlayer.messages.isEmpty())
    }

    @Test
    fun requestWithoutUnityTargetSendsNothing() {
        plugin = start(META_DATA)
        request(REQUEST - "UNITY_OBJ")
        request(REQUEST - "UNITY_PLUGIN_CALLBACK")

        assertTrue(UnityPlayer.messages.isEmpty())
    }
}
