package com.melnobex.qifo.view

import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.R

@Route(path = "/app/ScriptTalkActivity")
class ScriptTalkActivity : BaseActivity(R.layout.activity_script_talk, "聊天")
