package com.fenmetix.supersdk

import com.fenmetix.libsupersdk.util.LogUtil
import com.unity3d.player.UnityPlayer

object SuperSDKMessager {
    /** Hands [msg] to the method [method] of the Unity game object [unityObj]. */
    fun sendMessage(what: Int, unityObj: String?, method: String?, msg: String) {
        // msg may carry a token, so the log names only its target.
        LogUtil.d("sendMessage $what to $unityObj.$method")
        UnityPlayer.UnitySendMessage(unityObj, method, msg)
    }
}
