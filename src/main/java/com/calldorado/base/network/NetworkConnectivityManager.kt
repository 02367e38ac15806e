/*
 * Tracks whether the device has a usable network and reports each change to a single listener. A
 * caller passes a function to listen, which stores it and registers an internal
 * ConnectivityManager callback. That callback updates state and forwards true when a network
 * becomes available or false when it is lost. State starts as PENDING and stays so until the
 * system reports a network, or becomes ERROR if registration throws.
 */
package com.calldorado.base.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import unnamed.Clog as CLog

class NetworkConnectivityManager(context: Context) {
    private val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private var networkListener: ((isOnline: Boolean) -> Unit)? = null

    private var isRegistered = false

    var state: NetworkState = NetworkState.PENDING
        private set

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            state = NetworkState.AVAILABLE
            networkListener?.invoke(true)
        }

        override fun onLost(network: Network) {
            state = NetworkState.LOST
            networkListener?.invoke(false)
        }
    }

    private fun registerCallback() {
        try {
            // API 24 and later follow the system default network, while older releases watch any
            // network with the internet capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager?.registerDefaultNetworkCallback(networkCallback)
            } else {
                val builder: NetworkRequest.Builder = NetworkRequest.Builder()
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                connectivityManager?.registerNetworkCallback(builder.build(), networkCallback)
            }
            isRegistered = true
        } catch (e: Exception) {
            state = NetworkState.ERROR
            CLog.debug("AdsConnectivityManager", "listen Exception ${e.message}")
        }
    }

    fun listen(networkListenerFun: (isOnline: Boolean) -> Unit) {
        // The listener is stored before registering, so even the first onAvailable reaches it.
        networkListener = networkListenerFun
        if (!isRegistered) {
            registerCallback()
        }
    }

}
