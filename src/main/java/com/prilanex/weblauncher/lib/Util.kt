/*
 * Reads the whole config.json asset as text and parses it into a JSONObject.
 */
package com.prilanex.weblauncher.lib

import android.content.Context

import org.json.JSONObject

object Util {
    fun readConfig(ctx: Context): JSONObject {
        return JSONObject(ctx.assets.open("config.json").bufferedReader().use { it.readText() })
    }
}
