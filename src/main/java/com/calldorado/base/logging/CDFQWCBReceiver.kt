/*
 * On a broadcast whose action is cfgAdQWCB, matched case-insensitively, this flips the ad_cfg_qwcb
 * boolean in the private ad_module_prefs preferences. The new value is then passed to
 * CLog.d(context).c and shown in a short Toast. The work runs in a new IO coroutine that is not
 * tied to the receiver, so onReceive returns before the toggle finishes.
 */
package com.calldorado.base.logging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Clog as CLog

class CDFQWCBReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || context == null) return
        if ("cfgAdQWCB".equals(intent.action, true)) {
            CoroutineScope(Dispatchers.IO).launch {
                val sharedPrefs = context.getSharedPreferences(
                    "ad_module_prefs",
                    Context.MODE_PRIVATE
                )

                // A missing key reads as false, so the first broadcast stores true, and each later
                // one flips the stored value again.
                val isCfgAdQWCB = sharedPrefs.getBoolean("ad_cfg_qwcb", false)

                // Reverse the stored state of the flag
                sharedPrefs.edit().putBoolean("ad_cfg_qwcb", !isCfgAdQWCB).apply()

                CLog.getInstance(context).setEnabled(!isCfgAdQWCB)

                // The Toast is created on the main dispatcher because the surrounding coroutine
                // runs on an IO thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "isCfgAdQWCB=${!isCfgAdQWCB}", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
