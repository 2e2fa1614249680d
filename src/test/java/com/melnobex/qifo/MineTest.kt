/*
 * Checks the mine tab of the main screen, index 3, when signed out and signed in, and the screens
 * its buttons open. Tests read MineFragment's binding, change server state through credit and
 * ScriptApi.sendChatMsg, and settle until the bound text reflects the change. Each click that
 * opens a screen is checked by consuming the next started intent through started(), so an intent
 * left unconsumed would be read by the following check instead.
 */
package com.melnobex.qifo

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.view.InviteFriendsActivity
import com.melnobex.qifo.view.LoginEmailActivity
import com.melnobex.qifo.view.MemberCenterActivity
import com.melnobex.qifo.view.SettingActivity
import com.melnobex.qifo.view.ShareActivity
import com.melnobex.qifo.view.UserInfoSettingActivity
import com.melnobex.qifo.view.UserSignInActivity
import com.melnobex.qifo.view.fragment.MineFragment
import core.UserSession
import event.EventKeys
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class MineTest : AppTest() {
    /**
     * Consumes the next started intent and returns its target class name. The double-bang fails
     * the test if nothing was started.
     */
    private fun started() = nextStarted()!!.component!!.className

    @Test
    fun signedOutShowsTheInvitationToSignInAndPullOpensLogin() {
        val mine = startMain(3).tab<MineFragment>()
        val b = mine.binding!!
        assertEquals("小伙伴，点我登录", b.tvName.text.toString())
        assertEquals("这个人很懒，什么也没留下～", b.tvSign.text.toString())
        assertEquals(View.VISIBLE, b.llLogin.visibility)
        assertEquals(View.GONE, b.tvId.visibility)
        assertEquals("智能体（0）", b.tvMyZnt.text.toString())
        assertEquals("开通", b.memberCardView.button.text.toString())
        // Drains any intent started while the tab opened, so that the check after the pull sees
        // the login screen.
        nextStarted()
        // Pulling to refresh while signed out stops the refresh and opens the email login screen.
        pull(b.refreshLayout)
        settle(3000) { !b.refreshLayout.isRefreshing }
        assertEquals(LoginEmailActivity::class.java.name, started())
    }

    @Test
    fun signedInShowsTheUserScriptsAndReloadsAfterASentMessage() {
        signIn()
        credit(1)
        // One credited message to script 2 makes the counter read 1/10 and gives the script list
        // one entry.
        runBlocking { ScriptApi.sendChatMsg("2", null, "你好", true, 20) }
        val mine = startMain(3).tab<MineFragment>()
        val b = mine.binding!!
        settle(5000) { b.tvZnt.text.toString() == "1/10" }
        assertEquals("a", b.tvName.text.toString())
        assertEquals("ID:${UserSession.userInfo!!.id}", b.tvId.text.toString())
        assertEquals("0", b.tvGift.text.toString())
        assertEquals("1", b.tvCreates.text.toString())
        assertEquals("智能体（1）", b.tvMyZnt.text.toString())
        assertEquals(1, b.scriptRecycler.adapter!!.itemCount)
        assertEquals("开通会员，畅聊不限", b.memberCardView.titleView.text.toString())

        credit(1)
        runBlocking { ScriptApi.sendChatMsg("5", null, "在吗", true, 20) }
        // After a second message, posting script_msg_send and then pausing and resuming must
        // reload the counts to 2/10 with two scripts listed.
        LiveEventBus.get<String>(EventKeys.script_msg_send).post("")
        settle(300)
        controller.pause().resume()
        settle(5000) { b.tvZnt.text.toString() == "2/10" }
        assertEquals(2, b.scriptRecycler.adapter!!.itemCount)
    }

    @Test
    fun mineActionsOpenTheirScreens() {
        val main = startMain(3)
        val b = main.tab<MineFragment>().binding!!
        b.ivSet.performClick()
        // Before sign-in, the settings icon leads to login instead of settings.
        assertEquals(LoginEmailActivity::class.java.name, started())
        signIn()
        settle(300)
        for ((view, screen) in listOf(b.ivSet to SettingActivity::class, b.llSign to UserSignInActivity::class,
            b.ivSettings to UserInfoSettingActivity::class, b.btnInviteNow to InviteFriendsActivity::class,
            b.llMemberCard to MemberCenterActivity::class)) {
            Thread.sleep(600)
            view.performClick()
            assertEquals(screen.java.name, started())
        }
        // The card's own button and the card row both open the member centre.
        b.memberCardView.button.performClick()
        assertEquals(MemberCenterActivity::class.java.name, started())
        b.llMenu.performClick()
        assertTrue(main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(android.view.Gravity.START))

        b.llInvite.performClick()
        // The invite row loads the invite info, shows a count of 0 and opens the share screen with
        // a code made of Q followed by the user id.
        settle(3000) { b.tvInviteCount.text.toString() == "0" && somethingStarted() }
        val share = nextStarted()!!
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        assertEquals("Q${UserSession.userInfo!!.id}", share.getStringExtra("invite_code"))
        // Calling getInviteInfo directly must not open a second share screen, and the share button
        // only shows a dialog.
        main.tab<MineFragment>().viewModel!!.getInviteInfo()
        settle(600)
        assertEquals(null, nextStarted())
        b.btnShare.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, nextStarted())

        ShadowLog.clear()
        // The avatar click writes the user as JSON, including its nick, to the qifo log tag.
        b.ivAvatar.performClick()
        assertTrue(ShadowLog.getLogsForTag("qifo").any { it.msg.contains("\"nick\":\"a\"") })
        // Tapping the id copies the bare user id, without its prefix, to the clipboard.
        b.tvId.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(UserSession.userInfo!!.id, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
