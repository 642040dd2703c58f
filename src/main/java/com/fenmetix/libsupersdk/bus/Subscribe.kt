/*
 * Lets SDK code write @Subscribe without importing Otto's annotation.
 */
package com.fenmetix.libsupersdk.bus

typealias Subscribe = com.squareup.otto.Subscribe
