/*
 * Persists the signed-in user and the token in one private preferences file; the user is
 * serialized with Gson and passed through TextCodec before it is stored, and read reverses both
 * steps.
 */
package com.melnobex.qifo.utils

import android.content.Context
import com.flyjingfish.android_aop_core.AndroidAopContentProvider
import com.google.gson.Gson
import com.melnobex.qifo.model.UserInfoBean
import core.UserSession
import manager.TextCodec

/** Keeps the user (as TextCodec-encoded JSON) and the token in SharedPreferences. */
object UserInfoStore {
    private fun prefs(context: Context) = context.getSharedPreferences("user_info", Context.MODE_PRIVATE)

    /**
     * Writing a null user or token stores null, which SharedPreferences treats as removing that
     * key.
     */
    fun save(user: UserInfoBean?, token: String? = UserSession.token) {
        prefs(AndroidAopContentProvider.appContext).edit()
            .putString("user", user?.let { TextCodec.encode(Gson().toJson(it)) })
            .putString("token", token)
            .apply()
    }

    /** The stored user as encoded text. */
    fun getUserInfoJson(context: Context): String? = prefs(context).getString("user", null)

    fun getToken(context: Context): String? = prefs(context).getString("token", null)

    /**
     * Decodes with TextCodec before Gson parses; returns null when nothing is stored.
     */
    fun read(context: Context): UserInfoBean? =
        getUserInfoJson(context)?.let { Gson().fromJson(TextCodec.decode(it), UserInfoBean::class.java) }
}
