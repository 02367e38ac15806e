/*
 * Callbacks reporting a rewarded bidding loader ready and bidding ready.
 */
package com.calldorado.base.providers.applovin

interface BiddingActivityListenerCallback {
    fun onRewardedLoaderReady(rewardedLoader: AppLovinRewardedBiddingLoader)
    fun onBiddingReady()
}
