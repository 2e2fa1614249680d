/*
 * Runs the chat with one script's role. onCreate wires up the list adapter, its callbacks and the
 * view model's LiveData, then starts loading the script, the user's identity, the messages, the
 * relationship stage and any unpaid order. A send appends a local message with a loading row and
 * asks the view model for the reply. When refreshState reports 2, the last row is either replaced
 * by the reply or marked as failed. The chat list itself lives in the view model's chatList, and
 * the adapter is given that list again after each change.
 */
package com.melnobex.qifo.view

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.common.net.data.checkData
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnobex.qifo.R
import com.melnobex.qifo.exts.loadImage
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.utils.GlideImageLoader
import com.melnobex.qifo.utils.ImageUrlUtils
import com.melnobex.qifo.utils.ScriptCacheHelper
import com.melnobex.qifo.view.adapter.TalkMsgAdapter
import com.melnobex.qifo.viewmodel.ScriptTalkViewModel
import com.melnobex.qifo.widget.VerticalGradientProgressView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import event.EventKeys
import kotlinx.coroutines.launch
import toast.ToastUtil

/** The chat with a script's role. */
@Route(path = "/app/ScriptTalkActivity")
class ScriptTalkActivity : BaseActivity(R.layout.activity_script_talk, "聊天") {
    /**
     * Survives configuration changes, so chatList and the loaded data persist across rotation.
     */
    val viewModel: ScriptTalkViewModel by viewModels()
    lateinit var adapter: TalkMsgAdapter
    private var scriptId: String? = null
    private val input get() = findViewById<EditText>(R.id.et_input)
    private val refresh get() = findViewById<SmartRefreshLayout>(R.id.refresh_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null when the extra is missing; it is passed unchanged to every request.
        scriptId = intent.getStringExtra("script_id")
        adapter = TalkMsgAdapter(this, lifecycleScope)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ScriptTalkActivity)
            adapter = this@ScriptTalkActivity.adapter
        }
        setupCallbacks()
        observe()
        refresh.setEnableLoadMore(false)
        // Pulling down loads older messages; load-more at the bottom is turned off.
        refresh.setOnRefreshListener { viewModel.loadHistoryMsg(scriptId) }
        findViewById<TextView>(R.id.btn_send).setOnClickListener { send(input.text.toString(), true) }
        // Revoke, rebuild and rewrite all act on the row lastExchange finds; when there is none,
        // the tap does nothing.
        findViewById<TextView>(R.id.btn_revoke).setOnClickListener { lastExchange()?.let { viewModel.postMsgRevoke(scriptId, it.id) } }
        findViewById<TextView>(R.id.btn_rebuild).setOnClickListener { lastExchange()?.let { viewModel.postMsgRebuild(scriptId, it.id, it) } }
        findViewById<TextView>(R.id.btn_rewrite).setOnClickListener { lastExchange()?.let { viewModel.rewriteLastMsg(it.id, input.text.toString()) } }
        findViewById<TextView>(R.id.btn_restart).setOnClickListener { viewModel.refreshScript(scriptId) }
        findViewById<TextView>(R.id.btn_bg).setOnClickListener {
            ARouterUtils.navigate("/app/ScriptBgSettingActivity", this) { putExtra("script_id", scriptId) }
        }
        // Each non-empty edit asks for suggestion tips for the current text; an empty field asks
        // for none.
        input.doAfterTextChanged { if (!it.isNullOrEmpty()) viewModel.loadScriptTipList(it.toString()) }
        viewModel.loadScriptDetail(scriptId)
        viewModel.loadScriptUserSetting(scriptId)
        viewModel.loadTalkMsgList(scriptId)
        viewModel.loadRoleContact(scriptId)
        viewModel.loadUnPayInfo()
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a background chosen in ScriptBgSettingActivity shows when the
        // user returns.
        ScriptCacheHelper.getBackground(scriptId)?.let {
            GlideImageLoader.getInstance().loadDrawable(this, Uri.parse(it), findViewById(R.id.iv_bg))
        }
    }

    private fun lastExchange() = adapter.data.lastOrNull { it.type == "msg" && !it.isNew() }

    private fun setupCallbacks() {
        adapter.onlyHead = { url -> showAvatar(url) }
        adapter.nextScriptClick = { send("", false) }
        adapter.userInfoSetClick = { chooseIdentity() }
        // Drops every failed row before resending its text; an empty text is resent as a
        // continuation rather than as user input.
        adapter.errorReSend = { text ->
            viewModel.chatList.removeAll { it.error }
            send(text, text.isNotEmpty())
        }
        // Reloads the relationship stage and then redraws it in the callback.
        adapter.onBottomTipClick = { viewModel.loadRoleContact(scriptId, true) { showRelation() } }
        adapter.introClick = {
            AlertDialog.Builder(this).setTitle("介绍").setMessage(adapter.data.firstOrNull { it.type == "intro" }?.normalMsg).show()
        }
    }

    private fun observe() {
        // Pull-to-refresh is disabled while loading is true.
        viewModel.loading.observe(this) { refresh.isEnabled = it != true }
        viewModel.scriptBean.observe(this) { script ->
            title = script?.titleName
            adapter.updateUserInfo(script?.head_img, script?.name)
        }
        viewModel.scriptUserInfoBean.observe(this) {
            adapter.scriptUserInfo = it
            adapter.notifyDataSetChanged()
        }
        // 0 redraws the whole list and 2 finishes a pending send; other values are ignored here.
        viewModel.refreshState.observe(this) { state ->
            when (state) {
                0 -> showList()
                2 -> onSendFinished()
            }
        }
        viewModel.historyChatList.observe(this) { older ->
            refresh.finishRefresh()
            // A null batch turns pull-to-refresh off for good; a non-null batch is put in front of
            // the current list.
            if (older == null) {
                refresh.setEnableRefresh(false)
            } else {
                viewModel.chatList.addAll(0, older)
                adapter.setData(viewModel.chatList)
            }
        }
        // Rebuild: the returned row leaves the list and its text is sent again, counted as user
        // input only when it is non-empty.
        viewModel.rebuildBean.observe(this) { bean ->
            bean?.let {
                viewModel.chatList.remove(it)
                send(it.normalMsg, it.normalMsg.isNotEmpty())
            }
        }
        // A rewrite that reports 1 reloads the whole message list.
        viewModel.rewriteState.observe(this) { if (it == 1) viewModel.loadTalkMsgList(scriptId) }
        viewModel.scriptTipList.observe(this) { tips -> showTips(tips.orEmpty()) }
        viewModel.roleContact.observe(this) { showRelation() }
        viewModel.unPayInfo.observe(this) { order ->
            findViewById<TextView>(R.id.tv_unpaid).apply {
                text = "您有未支付的订单：${order.title} ¥${order.amount}"
                isVisible = true
            }
        }
        LiveEventBus.get<Boolean>(EventKeys.pay_coin_pop_show).observe(this) {
            AlertDialog.Builder(this).setTitle("金币不足").setMessage("发送消息需要金币，请先充值").setPositiveButton("知道了", null).show()
        }
        // Only events that carry this screen's script id reload its messages.
        LiveEventBus.get<String>(EventKeys.script_refresh).observe(this) {
            if (it == scriptId) viewModel.loadTalkMsgList(scriptId)
        }
    }

    private fun showList() {
        // -1 clears the loading row.
        adapter.loadingPosition = -1
        adapter.setData(viewModel.chatList)
        refresh.setEnableRefresh(true)
    }

    /** Shows the user's text with the loading row and asks for the reply; an empty text lets the role go on. */
    private fun send(text: String, userInput: Boolean) {
        // Blank user text is dropped; a continuation (userInput false) still goes through with
        // empty text.
        if (userInput && text.isBlank()) return
        viewModel.addLocalMessage(if (userInput) text else "")
        // The loading row sits on the last index, where the new local message is expected.
        // Example: 5 existing rows plus the local one give loadingPosition 5.
        adapter.loadingPosition = viewModel.chatList.size - 1
        adapter.setData(viewModel.chatList)
        input.setText("")
        viewModel.sendMsg(scriptId, text, userInput)
    }

    private fun onSendFinished() {
        // With an empty list there is nothing to settle.
        val local = viewModel.chatList.lastOrNull() ?: return
        adapter.loadingPosition = -1
        val reply = viewModel.msgReplayBean
        if (reply == null) {
            // No reply marks the local message as failed; errorReSend later removes such rows and
            // resends their text.
            local.error = true
        } else {
            // The reply takes the place of the local message, which is the last row.
            viewModel.chatList[viewModel.chatList.size - 1] = reply
            adapter.showTip = reply.showTip
            findViewById<RecyclerView>(R.id.recycler_view).announceForAccessibility(viewModel.getSendMsgReplay())
            // notifyMsgListOnSend decides whether other screens hear of the new message through
            // script_msg_send.
            if (viewModel.notifyMsgListOnSend) LiveEventBus.get<String>(EventKeys.script_msg_send).post(scriptId)
        }
        adapter.setData(viewModel.chatList)
    }

    private fun showTips(tips: List<String>) {
        val box = findViewById<LinearLayout>(R.id.ll_tips)
        // Old chips are cleared first so tips never pile up; tapping a chip puts its text in the
        // input.
        box.removeAllViews()
        tips.forEach { tip ->
            box.addView(TextView(this, null, 0, R.style.TagChip).apply {
                text = tip
                setOnClickListener { input.setText(tip) }
            })
        }
    }

    private fun showRelation() {
        // Does nothing until the role contact has loaded.
        val stage = viewModel.roleContact.value ?: return
        findViewById<TextView>(R.id.tv_stage).text = stage.stage_name
        findViewById<VerticalGradientProgressView>(R.id.progress_relation).setProgress(stage.current, stage.target, stage.total)
    }

    private fun showAvatar(url: String?) {
        val image = ImageView(this)
        Glide.with(this).loadImage(ImageUrlUtils.resolveUrl(this, url)).into(image)
        AlertDialog.Builder(this).setView(image).show()
    }

    /** Asks for the user's identity in this script and saves it. */
    private fun chooseIdentity() {
        val genders = arrayOf("男", "女")
        AlertDialog.Builder(this).setTitle("你的身份").setItems(genders) { _, which ->
            lifecycleScope.launch {
                try {
                    // Only the gender is sent; the name goes as null.
                    checkData(ScriptApi.postScriptUserSetting(scriptId, null, genders[which]))
                    // Reloading the setting updates the adapter through the scriptUserInfoBean
                    // observer.
                    viewModel.loadScriptUserSetting(scriptId)
                } catch (e: Exception) {
                    ToastUtil.show(e.message)
                }
            }
        }.show()
    }
}
