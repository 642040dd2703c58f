package com.fenmetix.libsupersdk.event

import android.content.Context

/** Posted when the game's Activity is created. */
class CreateEvent(val context: Context)
