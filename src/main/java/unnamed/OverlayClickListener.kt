/*
 * Handles clicks on the ad-limit overlay by passing "ad_limit_overlay_click" to StatsReceiver.k,
 * and does nothing else.
 */
package unnamed

import android.content.Context
import android.view.View
import com.calldorado.stats.StatsReceiver

internal class OverlayClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        StatsReceiver.k(context, "ad_limit_overlay_click")
    }
}
