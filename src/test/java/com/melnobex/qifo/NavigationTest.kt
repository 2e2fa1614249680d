/*
 * Covers ARouterUtils routes, the main screen's side menu and the email sign-in flow. Routes are
 * checked by reading the next started intent after each call, so each call here must start exactly
 * one screen. The sign-in test drives LoginEmailActivity and then checks the login_success event,
 * the finished login screen, the stored token and user, and the name on the mine tab.
 */
package com.melnobex.qifo

import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnobex.qifo.model.InviteBean
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.utils.UserInfoStore
import com.melnobex.qifo.view.FeedBackActivity
import com.melnobex.qifo.view.LoginEmailActivity
import com.melnobex.qifo.view.MemberCenterActivity
import com.melnobex.qifo.view.ScriptCreateActivity
import com.melnobex.qifo.view.ScriptTalkActivity
import com.melnobex.qifo.view.SettingActivity
import com.melnobex.qifo.view.fragment.MineFragment
import core.UserSession
import event.EventKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class NavigationTest : AppTest() {
    @Test
    fun routesOpenTheirScreens() {
        val activity = startMain()
        // A route that needs login opens the login screen while signed out, and after signIn it
        // opens the target itself.
        ARouterUtils.jumpToNeedLogin("/app/SettingActivity")
        assertEquals(LoginEmailActivity::class.java.name, nextStarted()!!.component!!.className)
        signIn()
        ARouterUtils.jumpToNeedLogin("/app/SettingActivity")
        assertEquals(SettingActivity::class.java.name, nextStarted()!!.component!!.className)
        // The script detail route carries the id as the script_id extra.
        ARouterUtils.toScriptDetail(activity, "1", null)
        assertEquals("1", nextStarted()!!.getStringExtra("script_id"))
        ARouterUtils.navigateToScript("2", "images/script2.png")
        assertEquals(ScriptTalkActivity::class.java.name, nextStarted()!!.component!!.className)
        ARouterUtils.toVipPage()
        assertEquals(MemberCenterActivity::class.java.name, nextStarted()!!.component!!.className)
        // The share route passes the bean's second value on as invite_code.
        ARouterUtils.jumpToShare(InviteBean("3", "Q1", "u"))
        assertEquals("Q1", nextStarted()!!.getStringExtra("invite_code"))

        // Menu entries are clicked only after the drawer is shown, and each one opens its own
        // screen.
        activity.showMenu()
        settle(300)
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(android.view.Gravity.START))
        for ((id, screen) in listOf(R.id.menu_feedback to FeedBackActivity::class, R.id.menu_create to ScriptCreateActivity::class,
            R.id.menu_setting to SettingActivity::class)) {
            activity.findViewById<TextView>(id).performClick()
            assertEquals(screen.java.name, nextStarted()!!.component!!.className)
        }
    }

    @Test
    fun signInShowsRefusalThenStoresTheUser() {
        val main = startMain(3)
        var posted = false
        LiveEventBus.get<Any>(EventKeys.login_success).observeForever { posted = true }
        val login = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_email).setText("reader@qifo.app")
        // With the code field still empty, the login is refused and the error text view is filled.
        login.findViewById<TextView>(R.id.btn_login).performClick()
        val error = login.findViewById<TextView>(R.id.tv_error)
        settle(5000) { error.text.isNotEmpty() }
        assertEquals("邮箱或验证码不能为空", error.text.toString())

        // With a code entered, sign-in posts login_success, finishes the login screen and shows
        // the nick reader on the mine tab.
        login.findViewById<EditText>(R.id.et_code).setText("2468")
        login.findViewById<TextView>(R.id.btn_login).performClick()
        val name = main.tab<MineFragment>().binding!!.tvName
        settle(5000) { name.text.toString() == "reader" }
        assertTrue(posted && login.isFinishing)
        assertNotNull(UserInfoStore.getToken(login))
        assertEquals("reader", UserInfoStore.read(login)!!.nick)
        assertEquals("reader", name.text.toString())
        // The in-memory session token must equal the stored one.
        assertEquals(UserSession.token, UserInfoStore.getToken(login))
    }
}
