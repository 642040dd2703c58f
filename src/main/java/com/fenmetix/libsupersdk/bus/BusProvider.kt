package com.fenmetix.libsupersdk.bus

import com.squareup.otto.Bus

/** The SDK's one event bus; it delivers on the main thread only. */
object BusProvider {
    private val bus = Bus()

    fun getInstance(): Bus = bus
}
