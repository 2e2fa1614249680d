package com.melnobex.qifo.utils

import android.content.Context
import com.flyjingfish.android_aop_core.AndroidAopContentProvider

/** What is kept per script on the device: whether its tips show and its chat background. */
object ScriptCacheHelper {
    private fun prefs() = AndroidAopContentProvider.appContext.getSharedPreferences("script_cache", Context.MODE_PRIVATE)

    fun getTipStatus(scriptId: String?): Boolean = prefs().getBoolean("tip_$scriptId", true)

    fun getBackground(scriptId: String?): String? = prefs().getString("bg_$scriptId", null)

    fun putBackground(scriptId: String?, uri: String) {
        prefs().edit().putString("bg_$scriptId", uri).apply()
    }

    /** Forgets everything kept for [scriptId]. */
    fun invalidate(scriptId: String) {
        prefs().edit().remove("tip_$scriptId").remove("bg_$scriptId").apply()
    }
}
