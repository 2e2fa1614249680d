package com.melnobex.qifo.view.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import event.EventKeys
import com.melnobex.qifo.viewmodel.MsgViewModel

/** The scripts the user has chatted with, paged as the follows list is. */
@Route(path = "/fragment/MsgChildFragment")
class MsgChildFragment : ScriptLikeFragment() {
    companion object {
        fun createFragment() = MsgChildFragment()
    }

    override fun createViewModel() = MsgViewModel()

    /** A send, revoke or restart in a chat marks the list stale, reloaded on the next resume. */
    override fun observeViewModel() {
        super.observeViewModel()
        LiveEventBus.get<String>(EventKeys.script_msg_send).observe(this) { needRefresh = true }
    }

    override fun setupList() {
        super.setupList()
        binding?.emptyText?.text = "您还没有和任何角色聊过哦～"
    }
}
