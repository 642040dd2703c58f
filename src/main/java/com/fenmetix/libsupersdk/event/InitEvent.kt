package com.fenmetix.libsupersdk.event

/** Posted when the plug-ins are to initialise. */
class InitEvent
