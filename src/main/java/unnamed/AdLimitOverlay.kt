/*
 * Adds a full-size overlay on top of a container 30 ms later. Its color depends on a config flag,
 * and its showing and clicks are reported through StatsReceiver.k.
 */
@file:JvmName("AdLimitOverlay")

package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.calldorado.CalldoradoApplication
import com.calldorado.stats.StatsReceiver

fun addLimitOverlay(context: Context, frameLayout: FrameLayout) {
    frameLayout.postDelayed(
        {
            val color = if (!(CalldoradoApplication.G(context).B().e().e0())) Color.TRANSPARENT else Color.parseColor("#60FF8166")
            // Size is read when the delayed block runs, so a container not laid out by then gives
            // a 0 by 0 overlay.
            val overlayLayoutParams = FrameLayout.LayoutParams(frameLayout.width, frameLayout.height)
            val view = View(context).apply {
                setBackgroundColor(color)
                setOnClickListener(OverlayClickListener(context))
            }
            frameLayout.addView(view, overlayLayoutParams)

            StatsReceiver.k(context, "ad_limit_overlay_show")
        },
        30
    )
}
