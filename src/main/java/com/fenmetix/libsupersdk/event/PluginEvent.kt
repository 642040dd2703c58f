package com.fenmetix.libsupersdk.event

/** A request from the game to a plug-in. */
class PluginEvent(val type: String, val params: Map<String, String>) {
    fun getParams(key: String): String? = params[key]
}
