// Stand-in for Unity's UnityPlayer: no game runs; each message the game would receive is printed
// and kept, in order, in [messages].
package com.unity3d.player

object UnityPlayer {
    val messages = mutableListOf<Triple<String?, String?, String>>()

    fun UnitySendMessage(obj: String?, method: String?, msg: String) {
        println("UnitySendMessage $obj.$method: $msg")
        messages += Triple(obj, method, msg)
    }
}
