package com.melnobex.qifo.view

import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.R

@Route(path = "/app/ScriptDetailActivity")
class ScriptDetailActivity : BaseActivity(R.layout.activity_script_detail, "角色详情")
