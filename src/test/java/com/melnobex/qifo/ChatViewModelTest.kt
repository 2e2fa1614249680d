/*
 * Drives ScriptTalkViewModel against the stub server used by AppTest, checking how sending,
 * rewriting and loading react to the coin balance, to empty ids and to a cached intimacy stage.
 * Each test observes LiveData or LiveEventBus forever, triggers one call, then settles until the
 * observed value reaches what it asserts.
 */
package com.melnobex.qifo

import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnobex.qifo.model.IntimacyStageBean
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.viewmodel.ScriptTalkViewModel
import event.EventKeys
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ChatViewModelTest : AppTest() {
    private val vm = ScriptTalkViewModel()

    @Test
    fun balanceRefusalFlagsTheRechargeAndEndsTheRewrite() {
        signIn()
        // Slows the server's replies by 200 ms so each call stays pending while its states are
        // recorded.
        server.delayMillis = 200
        var popped = false
        LiveEventBus.get<Boolean>(EventKeys.pay_coin_pop_show).observeForever { popped = true }
        val states = mutableListOf<Int>()
        vm.refreshState.observeForever { states.add(it) }
        // With no credit, the send still ends in state 2, but it posts the recharge popup, sets
        // sendMsgNeedRevoke and leaves the reply empty.
        vm.sendMsg("1", "你好", true)
        settle(3000) { states.lastOrNull() == 2 }
        assertEquals(listOf(1, 2), states)
        assertTrue(popped && vm.sendMsgNeedRevoke)
        assertEquals("", vm.getSendMsgReplay())

        popped = false
        // Reset by hand so that the rewrite must set the flag again on its own refusal.
        vm.sendMsgNeedRevoke = false
        vm.rewriteLastMsg("1", "改写")
        settle(3000) { popped }
        assertTrue(vm.sendMsgNeedRevoke)
        assertEquals(2, vm.rewriteState.value)

        // One credit pays for exactly one send, so the same message now gets the stub's templated
        // reply and no revoke flag.
        credit(1)
        states.clear()
        vm.sendMsg("1", "你好", true)
        settle(3000) { states.lastOrNull() == 2 }
        assertEquals(listOf(1, 2), states)
        assertFalse(vm.sendMsgNeedRevoke)
        assertEquals("林夏听你说完「你好」，认真地想了想。", vm.getSendMsgReplay())
    }

    @Test
    fun emptyScriptIdsAreRefused() {
        vm.loadRoleContact("")
        assertEquals("请退出剧本后，重试", ShadowToast.getTextOfLatestToast())
        vm.refreshScript(null)
        assertEquals("剧本id不存在", ShadowToast.getTextOfLatestToast())
        vm.loadScriptDetail("")
        vm.loadHistoryMsg("1")
        settle(300)
        assertNull(vm.scriptBean.value)
        assertNull(vm.historyChatList.value)
    }

    @Test
    fun roleContactIsReusedUnlessForced() {
        signIn()
        var first: IntimacyStageBean? = null
        vm.loadRoleContact("1") { first = it }
        settle(3000) { vm.roleContact.value != null }
        assertEquals("初识", first!!.stage_name)
        credit(5)
        // Five paid messages move the stage forward on the server, but the unforced load below
        // must still return the cached object.
        runBlocking { repeat(5) { ScriptApi.sendChatMsg("1", null, "嗨", true, 20) } }
        var cached: IntimacyStageBean? = null
        vm.loadRoleContact("1") { cached = it }
        assertSame(vm.roleContact.value, cached)
        // Forcing skips the cache and fetches again, so the stage now reads 熟悉 with current 50.
        vm.loadRoleContact("1", true)
        settle(3000) { vm.roleContact.value?.stage_name == "熟悉" }
        assertEquals(50f, vm.roleContact.value!!.current)
    }
}
