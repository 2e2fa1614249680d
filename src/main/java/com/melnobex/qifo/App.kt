package com.melnobex.qifo

import android.app.Application
import core.UserSession
import lifecycle.ActivityStack

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        UserSession.load(this)
    }
}
