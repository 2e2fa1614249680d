/*
 * Drives ScriptTalkActivity against the stub server: opening a script's chat, paying for messages
 * with coins, history paging, revoke, rebuild, rewrite, next and restart, input tips, the
 * relationship stage, the unpaid-order notice and row details in night mode. Each test signs in,
 * gives the user coins with credit when needed, and opens the activity with a script_id extra.
 * Rows are read by laying the list out tall enough for each wanted position to be bound.
 */
package com.melnobex.qifo

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.utils.ScriptCacheHelper
import com.melnobex.qifo.view.ScriptTalkActivity
import core.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class ChatTest : AppTest() {
    private lateinit var chat: ScriptTalkActivity
    /**
     * Looked up again on each use, so it follows whichever activity open created last.
     */
    private val list get() = chat.findViewById<RecyclerView>(R.id.recycler_view)

    private fun open(id: String = "1"): ScriptTalkActivity {
        chat = Robolectric.buildActivity(ScriptTalkActivity::class.java, Intent().putExtra("script_id", id)).setup().get()
        // Waits until at least the intro and the first remark are in and the title shows the
        // script's titleName, so each test starts from a loaded screen.
        settle(5000) { chat.adapter.itemCount >= 2 && chat.title == chat.viewModel.scriptBean.value?.titleName }
        return chat
    }

    private fun row(position: Int): View {
        // Lays the list out 4000 pixels tall so the wanted row is bound;
        // findViewHolderForAdapterPosition returns null for a row that is not.
        layout(list, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads itemCount at call time, so it follows the rows that sends add.
     */
    private fun lastRow() = row(chat.adapter.itemCount - 1)
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = chat.findViewById<View>(id).performClick()

    private fun sendText(text: String) {
        chat.findViewById<EditText>(R.id.et_input).setText(text)
        click(R.id.btn_send)
    }

    @Test
    fun openShowsScriptSettingMessagesAndBackground() {
        signIn()
        // Copies a server image into a temp file and caches it as script 1's background, so the
        // activity loads it from a file URI.
        val picture = File.createTempFile("chat_bg", ".png").apply { writeBytes(File("stubs/stubserver/images/script3.png").readBytes()) }
        ScriptCacheHelper.putBackground("1", "file://$picture")
        open()
        assertEquals("林夏的故事", chat.title)
        // A fresh chat holds two rows, the intro and the opening remark.
        assertEquals(listOf("intro", "remark"), chat.adapter.data.map { it.type })
        val remark = row(1)
        assertEquals("（林夏抬起头）你来了。", text(remark, R.id.tv_content_left))
        // The identity chooser shows while no identity has been picked.
        assertEquals(View.VISIBLE, remark.findViewById<View>(R.id.ll_user_identity).visibility)
        remark.findViewById<View>(R.id.ll_user_identity).performClick()
        // Picks the item at position 1 in the identity dialog, then waits for the adapter's
        // scriptUserInfo to report that gender, after which the chooser hides and the role name
        // shows.
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 1, 1)
        settle(3000) { chat.adapter.scriptUserInfo?.gender == "女" }
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.ll_user_identity).visibility)
        assertEquals("林夏", text(row(1), R.id.tv_role_name))
        settle(3000) { chat.findViewById<android.widget.ImageView>(R.id.iv_bg).drawable != null }
        assertNotNull(chat.findViewById<android.widget.ImageView>(R.id.iv_bg).drawable)
    }

    @Test
    fun sendShowsLoadingThenReplyAndRefusesWithoutCoins() {
        signIn()
        open()
        sendText("你好")
        // A sent message shows a playing loading animation until the reply or the refusal arrives.
        assertTrue(lastRow().findViewById<org.libpag.PAGImageView>(R.id.iv_content_loading).isPlaying)
        settle(3000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The user starts with no coins, so the send is refused with a dialog, the row is marked
        // as an error, and the view model sets sendMsgNeedRevoke.
        assertEquals("金币不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertTrue(chat.adapter.data.last().error && chat.viewModel.sendMsgNeedRevoke)
        assertEquals(View.VISIBLE, lastRow().findViewById<View>(R.id.iv_error).visibility)
        assertEquals("0", UserSession.userInfo!!.coin)

        credit(2)
        Thread.sleep(600)
        // Tapping the error icon retries the failed send; the reply gives the row an id, which the
        // wait looks for.
        lastRow().findViewById<View>(R.id.iv_error).performClick()
        settle(3000) { chat.adapter.data.last().id != null }
        // Three rows: intro, remark, and the answered message showing both the user's text and the
        // reply; the send spent one of the two coins, leaving 1.
        assertEquals(3, chat.adapter.itemCount)
        assertEquals("林夏听你说完「你好」，认真地想了想。", text(lastRow(), R.id.tv_content_left))
        assertEquals("你好", text(lastRow(), R.id.tv_content_right))
        assertEquals("1", UserSession.userInfo!!.coin)

        // The first next spends the last coin and makes four rows; the second next fails until
        // credit(1) and a retry.
        lastRow().findViewById<View>(R.id.tv_next).performClick()
        settle(3000) { chat.adapter.itemCount == 4 && chat.adapter.data.last().id != null }
        lastRow().findViewById<View>(R.id.tv_next).performClick()
        settle(3000) { chat.adapter.data.last().error }
        credit(1)
        lastRow().findViewById<View>(R.id.iv_error).performClick()
        settle(3000) { chat.adapter.data.last().id != null }
        // After intro and remark come the sent text and then two next rows with empty user text;
        // the last reply is the server's continuation line.
        assertEquals(listOf("你好", "", ""), chat.adapter.data.drop(2).map { it.normalMsg })
        assertEquals("林夏接着说了下去……", chat.adapter.data.last().aiMsg)
    }

    @Test
    fun historyRevokeRebuildRewriteNextAndRestart() {
        signIn()
        credit(30)
        // With the intro, the remark and 19 sent messages there are 21 rows, one more than the 20
        // of the first page; a pull loads the remaining one, the intro.
        runBlocking { repeat(19) { ScriptApi.sendChatMsg("2", null, "第${it}句", true, 20) } }
        open("2")
        assertEquals(20, chat.adapter.itemCount)
        val refresh = chat.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh_layout)
        pull(refresh)
        settle(3000) { chat.adapter.itemCount == 21 }
        assertEquals("intro", chat.adapter.data[0].type)
        pull(refresh)
        // A second pull finds no older history, which leaves historyChatList null and the count at
        // 21.
        settle(3000) { chat.viewModel.historyChatList.value == null }
        assertEquals(null, chat.viewModel.historyChatList.value)
        assertEquals(21, chat.adapter.itemCount)

        // Revoke removes the last exchange, leaving 20 rows and showing a toast.
        click(R.id.btn_revoke)
        settle(3000) { chat.adapter.itemCount == 20 }
        assertEquals("消息撤回成功", ShadowToast.getTextOfLatestToast())
        val before = chat.adapter.data.last().id
        click(R.id.btn_rebuild)
        // Rebuild gives the last reply a new id; its user text is the 18th sent message, 第17句,
        // since numbering starts at 0 and the revoke removed 第18句.
        settle(3000) { chat.adapter.data.last().id.let { it != null && it != before } }
        assertEquals("第17句", chat.adapter.data.last().normalMsg)
        assertEquals(20, chat.adapter.itemCount)
        chat.findViewById<EditText>(R.id.et_input).setText("我改写了这句")
        // Rewrite replaces the last reply with the input text in place, so the count stays at 20.
        click(R.id.btn_rewrite)
        settle(3000) { chat.adapter.data.last().aiMsg == "我改写了这句" }
        assertEquals("我改写了这句", text(lastRow(), R.id.tv_content_left))
        // Next then appends the expected continuation line, taking the count to 21.
        lastRow().findViewById<View>(R.id.tv_next).performClick()
        settle(3000) { chat.adapter.data.last().aiMsg == "王墨接着说了下去……".replace("王墨", "顾沉") }
        assertEquals(21, chat.adapter.itemCount)
        // Restart clears the conversation back to the intro and the remark.
        click(R.id.btn_restart)
        settle(3000) { chat.adapter.itemCount == 2 }
        assertEquals(listOf("intro", "remark"), chat.adapter.data.map { it.type })
        // Revoking the intro row's id through the view model empties the list and still shows the
        // revoke toast.
        chat.viewModel.postMsgRevoke("2", chat.adapter.data[0].id)
        settle(3000) { chat.adapter.itemCount == 0 }
        assertEquals(0, chat.adapter.itemCount)
        assertEquals("消息撤回成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tipsRelationshipBottomTipsAndUnpaidOrder() {
        signIn()
        open()
        // Typing a word brings up three tips; tapping the second fills the input with its
        // suggestion.
        chat.findViewById<EditText>(R.id.et_input).setText("下雨")
        val tips = chat.findViewById<LinearLayout>(R.id.ll_tips)
        settle(3000) { tips.childCount == 3 }
        tips.getChildAt(1).performClick()
        assertEquals("关于下雨，你怎么看？", chat.findViewById<EditText>(R.id.et_input).text.toString())
        assertEquals("初识", text(chat.window.decorView, R.id.tv_stage))
        click(R.id.btn_send)
        // Waits for refreshState to reach 2 before crediting one coin and retrying the refused
        // send.
        settle(3000) { chat.viewModel.refreshState.value == 2 }
        credit(1)
        Thread.sleep(600)
        lastRow().findViewById<View>(R.id.iv_error).performClick()
        settle(3000) { chat.adapter.data.last().id != null }
        // The answered row shows the first bottom tip and hides the third; tapping it leaves the
        // relationship stage unchanged.
        val bottom = lastRow().findViewById<View>(R.id.view_bottom_1)
        assertEquals(View.VISIBLE, bottom.visibility)
        assertEquals(View.GONE, lastRow().findViewById<View>(R.id.view_bottom_3).visibility)
        bottom.performClick()
        settle(1000)
        assertEquals("初识", text(chat.window.decorView, R.id.tv_stage))

        // Reopening the chat shows the unpaid-order notice with the server's order text.
        open()
        settle(3000) { chat.findViewById<View>(R.id.tv_unpaid).visibility == View.VISIBLE }
        assertEquals("您有未支付的订单：金币充值 ¥6", text(chat.window.decorView, R.id.tv_unpaid))
    }

    @Test
    @Config(qualifiers = "night")
    fun rowsShowAvatarCopyExpandAndNightColours() {
        signIn()
        open("7")
        val intro = row(0)
        settle(500)
        // Script 7's intro row shows an open button whose dialog starts with the full
        // introduction.
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.iv_open_introduction).visibility)
        intro.findViewById<View>(R.id.iv_open_introduction).performClick()
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().startsWith("严厉的上司"))
        // The night qualifier makes the AI bubble take the night value of chat_ai_bubble, which is
        // checked against both the resource and an exact colour.
        val bubble = row(1).findViewById<View>(R.id.sl_ai_bubble).background as ColorDrawable
        assertEquals(ContextCompat.getColor(chat, R.color.chat_ai_bubble), bubble.color)
        assertEquals(0xFF2A2F36.toInt(), bubble.color)
        // Tapping the avatar shows a dialog.
        row(1).findViewById<View>(R.id.iv_head_img).performClick()
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
        // Long-pressing the reply copies its text to the clipboard.
        row(1).findViewById<View>(R.id.tv_content_left).performLongClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("（陈默抬起头）你来了。", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
