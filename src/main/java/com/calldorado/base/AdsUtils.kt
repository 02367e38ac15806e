/*
 * Reads the API token and app key from the app's manifest meta-data, and exposes an enabled flag.
 */
package com.calldorado.base

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object AdsUtils {

    private var enabled = false

    fun getApiToken(context: Context): String? {
        return try {
            val ai: ApplicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = ai.metaData
            // getString gives null when the key is absent, while a failed lookup, including a null
            // metaData bundle, lands in the catch and yields an empty string instead.
            bundle.getString("com.calldorado.apiToken")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getAppKey(context: Context): String? {
        return try {
            val ai: ApplicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = ai.metaData
            bundle.getString("com.calldorado.appKey")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The flag is private and is only read in this object.
     */
    fun isEnabled(): Boolean {
        return enabled
    }

}
