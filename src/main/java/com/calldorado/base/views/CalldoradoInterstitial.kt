/*
 * Interstitial ad view built on CAdView from an interstitial loader.
 */
package com.calldorado.base.views

import android.content.Context
import com.calldorado.base.loaders.InterstitialLoader

class CalldoradoInterstitial (context: Context, loader: InterstitialLoader): CAdView(context, loader) {

}
