/*
 * Names the four ad formats as plain strings, read through companion getters.
 */
package com.calldorado.base.models

class AdType {

    companion object {
        val INTERSTITIAL get() = interstitial
        val BANNER get() = banner
        val NATIVE get() = native
        val REWARDED get() = rewarded

        /**
         * Each public getter above returns its matching private constant.
         */
        private const val interstitial = "interstitial"
        private const val banner = "banner"
        private const val native = "native"
        private const val rewarded = "rewarded"
    }

}
