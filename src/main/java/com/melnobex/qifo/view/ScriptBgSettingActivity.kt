/*
 * Lets the user pick a chat background for one script: after the permission check and the image
 * picker, the picked image is shown and its URI is saved for that script.
 */
package com.melnobex.qifo.view

import android.Manifest
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.R
import com.melnobex.qifo.aop.permission.Permissions
import com.melnobex.qifo.utils.ScriptCacheHelper

@Route(path = "/app/ScriptBgSettingActivity")
class ScriptBgSettingActivity : BaseActivity(R.layout.activity_script_bg_setting, "聊天背景") {
    override fun onSelect() = selectImage()

    @Permissions(value = [Manifest.permission.READ_MEDIA_IMAGES], titleName = "选择图片", titleAfterName = "权限")
    fun selectImage() = weave("selectImage", ScriptBgImageSelectInvoker())

    fun `selectImage$$b953a4cbf075cd420ad32cd07ec778e9$$AndroidAOP`() {
        imagePicker.launch("image/*")
    }

    /** The picked image becomes the background of this script's chat. */
    override fun onImagePicked(uri: Uri) {
        super.onImagePicked(uri)
        // The URI is saved under the script_id extra; ScriptTalkActivity loads it in onResume, so
        // the chat shows the new background when the user returns.
        ScriptCacheHelper.putBackground(intent.getStringExtra("script_id"), uri.toString())
    }
}
