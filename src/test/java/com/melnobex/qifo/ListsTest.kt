/*
 * Exercises the messages tab of the main screen and the screens reached from it: paging of the
 * followed-scripts list, the chatted-roles list with its empty view, and the script detail screen.
 * Each test starts the main activity on tab 2, takes a fragment's binding and settles until the
 * adapter or view reaches the expected state before asserting. Navigation is checked through the
 * next started intent. Follow or chat changes made through other screens or ScriptApi must appear
 * once the fragment is pulled to refresh or paused and resumed.
 */
package com.melnobex.qifo

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.view.MemberCenterActivity
import com.melnobex.qifo.view.ScriptDetailActivity
import com.melnobex.qifo.view.ScriptTalkActivity
import com.melnobex.qifo.view.fragment.MsgChildFragment
import com.melnobex.qifo.view.fragment.MsgFragment
import com.melnobex.qifo.view.fragment.ScriptLikeFragment
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ListsTest : AppTest() {
    @Test
    fun messagesTabPagesTabsVipEntryAndSecureFlag() {
        // Index 2 selects the tab whose fragments are looked up by type in these tests.
        val main = startMain(2)
        val b = main.tab<MsgFragment>().binding!!
        // Indicator and tab assertions run only after the pager has an adapter.
        settle(3000) { b.viewPager.adapter != null }
        assertEquals(View.VISIBLE, b.indicatorFirst.visibility)
        assertEquals(View.INVISIBLE, b.indicatorSecond.visibility)
        b.tabSecond.performClick()
        settle(300)
        assertEquals(1, b.viewPager.currentItem)
        assertEquals(View.VISIBLE, b.indicatorSecond.visibility)
        // The selected tab takes the dark text colour and the other tab takes the grey one.
        assertEquals(ContextCompat.getColor(main, R.color.common_color_0E1A22), b.tabSecond.currentTextColor)
        assertEquals(ContextCompat.getColor(main, R.color.common_color_999999), b.tabFirst.currentTextColor)
        assertTrue(b.vipEntry.isPlaying)
        b.vipEntry.performClick()
        assertEquals(MemberCenterActivity::class.java.name, nextStarted()!!.component!!.className)
        // The messages tab turns FLAG_SECURE on. Switching to home clears it, and coming back sets
        // it again.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        main.findViewById<View>(R.id.tab_home).performClick()
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        main.findViewById<View>(R.id.tab_msg).performClick()
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // With disableSecureFlag set across a pause and resume, resuming must leave the flag off.
        // The setting is restored right away so that later tests keep the default.
        AppConfig.disableSecureFlag = true
        controller.pause().resume()
        AppConfig.disableSecureFlag = false
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }

    @Test
    fun followsListPagesToItsEndAndReloadsAfterAFollowChange() {
        signIn()
        // Scripts 1 and 2 are followed before the main screen opens, and the list then shows three
        // items.
        follow("1", "2")
        val main = startMain(2)
        val likes = main.tab<ScriptLikeFragment>()
        val list = likes.binding!!.recyclerView
        settle(5000) { list.adapter?.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)
        // Loading more once the whole list is in place gives the no-more-data toast instead of new
        // items.
        pull(likes.binding!!.refreshLayout, up = true)
        settle(3000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast())

        // Lays out the RecyclerView so that a view holder exists for position 0 before it is
        // clicked.
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(3000) { somethingStarted() }
        val detail = nextStarted()!!
        assertEquals(ScriptDetailActivity::class.java.name, detail.component!!.className)
        val screen = Robolectric.buildActivity(ScriptDetailActivity::class.java, detail).setup().get()
        // Changing a follow on the detail screen only raises needRefresh on the likes fragment. It
        // does not reload the list at once.
        screen.findViewById<TextView>(R.id.btn_follow).performClick()
        settle(3000) { likes.needRefresh }
        assertTrue(likes.needRefresh)
        // The pause and resume pair triggers the reload. The list then drops to two items and
        // needRefresh is cleared.
        likes.onPause()
        likes.onResume()
        settle(3000) { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertFalse(likes.needRefresh)
    }

    @Test
    fun chattedListShowsChatsAndEmptyView() {
        signIn()
        val main = startMain(2)
        val chats = main.tab<MsgChildFragment>()
        // A signed-in user who has chatted with no role sees the empty view and its text.
        settle(3000) { chats.binding!!.emptyView.visibility == View.VISIBLE }
        assertEquals("您还没有和任何角色聊过哦～", chats.binding!!.emptyText.text.toString())
        credit(2)
        // After a credited send to script 3 through the API, a pull refresh shows two items and
        // hides the empty view.
        runBlocking { ScriptApi.sendChatMsg("3", null, "你好", true, 20) }
        pull(chats.binding!!.refreshLayout)
        settle(3000) { chats.binding!!.recyclerView.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, chats.binding!!.recyclerView.visibility)
        assertEquals(View.INVISIBLE, chats.binding!!.emptyView.visibility)

        // The main screen is paused while a chat activity sends to script 4. Resuming it must add
        // that role as a third item.
        controller.pause()
        val chat = Robolectric.buildActivity(ScriptTalkActivity::class.java, Intent().putExtra("script_id", "4")).setup().get()
        settle(3000) { chat.adapter.itemCount >= 2 }
        chat.findViewById<android.widget.EditText>(R.id.et_input).setText("你好")
        chat.findViewById<View>(R.id.btn_send).performClick()
        // The sent message counts as stored once the adapter's last entry has an id.
        settle(3000) { chat.adapter.data.last().id != null }
        controller.resume()
        settle(3000) { chats.binding!!.recyclerView.adapter?.itemCount == 3 }
        assertEquals(3, chats.binding!!.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun detailShowsTheGivenScriptAndOpensTheChat() {
        val script = runBlocking { ScriptApi.fetchScriptDetail("4").data!! }
        // The detail screen is given a whole ScriptBean under the "script" extra instead of an id.
        // It shows that bean's title and intro, with the follow button unfollowed.
        val intent = Intent().putExtra("script", script)
        val screen = Robolectric.buildActivity(ScriptDetailActivity::class.java, intent).setup().get()
        assertEquals("星野的故事", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("飞船上的人工智能，陪你穿越星海。", screen.findViewById<TextView>(R.id.tv_intro).text.toString())
        assertEquals("关注", screen.findViewById<TextView>(R.id.btn_follow).text.toString())
        screen.findViewById<TextView>(R.id.btn_chat).performClick()
        val chat = nextStarted()!!
        assertEquals(ScriptTalkActivity::class.java.name, chat.component!!.className)
        // Opening the chat passes on the script id taken from the bean.
        assertEquals("4", chat.getStringExtra("script_id"))
    }
}
