package com.melnobex.qifo.view.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.viewmodel.MsgViewModel

/** The scripts the user has chatted with, paged as the follows list is. */
@Route(path = "/fragment/MsgChildFragment")
class MsgChildFragment : ScriptLikeFragment() {
    companion object {
        fun createFragment() = MsgChildFragment()
    }

    override fun createViewModel() = MsgViewModel()

    override fun setupList() {
        super.setupList()
        binding?.emptyText?.text = "您还没有和任何角色聊过哦～"
    }
}
