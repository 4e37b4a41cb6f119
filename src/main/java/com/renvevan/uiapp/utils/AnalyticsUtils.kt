/*
 * Each event name is logged at info level under the tag "AnalyticsUtils", where the tests read it
 * back.
 */
package com.renvevan.uiapp.utils

import android.content.Context
import android.util.Log

/**
 * Stand-in: no analytics service is bundled with the app, so events are only written to the log.
 */
object AnalyticsUtils {
    fun initAnalyticsEventNoParam(context: Context, event: String) {
        Log.i("AnalyticsUtils", event)
    }
}
