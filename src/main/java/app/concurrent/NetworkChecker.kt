/*
 * Reports whether the device has usable internet: it takes the application context from
 * AndroidAopContentProvider, asks ConnectivityManager for the active network and its capabilities,
 * and requires two capabilities to be present.
 */
package app.concurrent

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.flyjingfish.android_aop_core.AndroidAopContentProvider

/** 
 * 网络状态检查工具
 * 
 */
object NetworkChecker {
    /**
     * 检查网络是否已连接
     * @return Boolean 网络是否可用
     */
    fun isNetworkConnected(): Boolean {
        val context: Context = AndroidAopContentProvider.appContext
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network it returns false before any capabilities are queried.
        val activeNetwork = connectivityManager.getActiveNetwork() ?: return false
        
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        
        // VALIDATED is needed as well as INTERNET, so a network that has not passed the system's
        // connectivity check counts as not connected.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && 
               networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
