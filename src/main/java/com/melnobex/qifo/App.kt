/*
 * At startup, hands this application to the AOP library, registers ActivityStack for activity
 * callbacks, and calls UserSession.load.
 */
package com.melnobex.qifo

import android.app.Application
import com.flyjingfish.android_aop_core.AndroidAopContentProvider
import core.UserSession
import lifecycle.ActivityStack

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AndroidAopContentProvider.appContext = this
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        UserSession.load(this)
    }
}
