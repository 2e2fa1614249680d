package com.melnobex.qifo.view

import android.Manifest
import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.R
import com.melnobex.qifo.aop.permission.Permissions

@Route(path = "/app/ScriptBgSettingActivity")
class ScriptBgSettingActivity : BaseActivity(R.layout.activity_script_bg_setting, "聊天背景") {
    @Permissions(value = [Manifest.permission.READ_MEDIA_IMAGES], titleName = "选择图片", titleAfterName = "权限")
    fun selectImage() = weave("selectImage", ScriptBgImageSelectInvoker())

    fun `selectImage$$b953a4cbf075cd420ad32cd07ec778e9$$AndroidAOP`() {
        imagePicker.launch("image/*")
    }
}
