/*
 * Maps route paths to activity classes and starts them with explicit intents, letting callers fill
 * in extras through a lambda on the Intent. Every helper below goes through navigate, which picks
 * a context, adds NEW_TASK when that context is not an activity, and starts the screen.
 * jumpToNeedLogin checks the session token first and sends signed-out users to the login screen
 * instead.
 */
package com.melnobex.qifo.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.flyjingfish.android_aop_core.AndroidAopContentProvider
import com.melnobex.qifo.model.InviteBean
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.view.FeedBackActivity
import com.melnobex.qifo.view.InviteFriendsActivity
import com.melnobex.qifo.view.LoginEmailActivity
import com.melnobex.qifo.view.MemberCenterActivity
import com.melnobex.qifo.view.ScriptBgSettingActivity
import com.melnobex.qifo.view.ScriptCreateActivity
import com.melnobex.qifo.view.ScriptDetailActivity
import com.melnobex.qifo.view.ScriptTalkActivity
import com.melnobex.qifo.view.SettingActivity
import com.melnobex.qifo.view.ShareActivity
import com.melnobex.qifo.view.UserInfoSettingActivity
import com.melnobex.qifo.view.UserSignInActivity
import core.UserSession
import lifecycle.ActivityStack

/** Opens the screens by their route paths, with explicit intents. */
object ARouterUtils {
    private val routes = mapOf(
        "/app/SettingActivity" to SettingActivity::class.java,
        "/app/UserSignInActivity" to UserSignInActivity::class.java,
        "/app/UserInfoSettingActivity" to UserInfoSettingActivity::class.java,
        "/app/InviteFriendsActivity" to InviteFriendsActivity::class.java,
        "/app/MemberCenterActivity" to MemberCenterActivity::class.java,
        "/app/LoginEmailActivity" to LoginEmailActivity::class.java,
        "/app/ShareActivity" to ShareActivity::class.java,
        "/app/FeedBackActivity" to FeedBackActivity::class.java,
        "/app/ScriptCreateActivity" to ScriptCreateActivity::class.java,
        "/app/ScriptBgSettingActivity" to ScriptBgSettingActivity::class.java,
        "/app/ScriptDetailActivity" to ScriptDetailActivity::class.java,
        "/app/ScriptTalkActivity" to ScriptTalkActivity::class.java
    )

    /** Opens the screen of [path] from [context], or from the top activity when none is given. */
    fun navigate(path: String, context: Context? = null, extras: Intent.() -> Unit = {}) {
        // An unknown path is ignored silently: no screen opens and no error is raised.
        val cls = routes[path] ?: return
        // Falls back to the top activity, and then to the application context when no activity is
        // on the stack.
        val from = context ?: ActivityStack.getInstance().topActivity ?: AndroidAopContentProvider.appContext
        val intent = Intent(from, cls).apply(extras)
        // Android refuses to start an activity from a non-activity context unless NEW_TASK is set.
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    fun jumpToLogin() = navigate("/app/LoginEmailActivity")

    /** Opens [path], or the login screen while nobody is signed in. */
    fun jumpToNeedLogin(path: String) {
        // A null or empty token counts as signed out.
        if (UserSession.token.isNullOrEmpty()) jumpToLogin() else navigate(path)
    }

    fun toScriptDetail(context: Context, id: String?, bean: ScriptBean?) {
        // ScriptDetailActivity requires the script extra, which it reads as a parcelable and
        // dereferences with !!; the id is passed alongside it.
        navigate("/app/ScriptDetailActivity", context) {
            putExtra("script_id", id)
            putExtra("script", bean)
        }
    }

    fun navigateToScript(id: String?, imgUrl: String?) {
        // No context is passed, so the chat opens from the top activity.
        navigate("/app/ScriptTalkActivity") {
            putExtra("script_id", id)
            putExtra("img_url", imgUrl)
        }
    }

    fun jumpToMemberCenter(type: Int) {
        navigate("/app/MemberCenterActivity") { putExtra("type", type) }
    }

    fun toVipPage() = jumpToMemberCenter(1)

    fun jumpToShare(info: InviteBean) {
        // ShareActivity receives the invite fields as separate extras rather than the whole
        // InviteBean.
        navigate("/app/ShareActivity") {
            putExtra("invite_total", info.invite_total)
            putExtra("invite_code", info.invite_code)
            putExtra("invite_url", info.invite_url)
        }
    }
}
