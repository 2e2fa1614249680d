/*
 * Edits the user's avatar, nick and sign. The save button and onSelect each go through an
 * annotated method that only calls weave with its own name and an invoker. The picker launch and
 * the server save are in the `...$$AndroidAOP` methods. A picked image comes back through
 * onImagePicked and is only displayed. A successful save replaces the user held by UserSession
 * with the one the server returns.
 */
package com.melnobex.qifo.view

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.common.net.data.checkData
import com.melnobex.qifo.R
import com.melnobex.qifo.aop.permission.Permissions
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.utils.GlideImageLoader
import core.UserSession
import kotlinx.coroutines.launch
import toast.ToastUtil

@Route(path = "/app/UserInfoSettingActivity")
class UserInfoSettingActivity : BaseActivity(R.layout.activity_user_info_setting, "个人资料") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every tap starts its own request, so two quick taps send the same data twice.
        findViewById<View>(R.id.btn_save).setOnClickListener { saveInfo() }
    }

    override fun onSelect() = selectImage()

    /** The picked avatar is shown as a bitmap. */
    override fun onImagePicked(uri: Uri) {
        GlideImageLoader.getInstance().loadBitmapInto(this, uri, findViewById(R.id.iv_image))
    }

    @Permissions(value = [Manifest.permission.READ_MEDIA_IMAGES], titleName = "选择头像", titleAfterName = "权限")
    fun selectImage() = weave("selectImage", UserInfoImageSelectInvoker())

    fun `selectImage$$7e3be5739d615372f78d699733f377e2$$AndroidAOP`() {
        imagePicker.launch("image/*")
    }

    @Permissions(value = [Manifest.permission.READ_MEDIA_IMAGES], titleName = "保存资料", titleAfterName = "权限")
    fun saveInfo() = weave("saveInfo", UserInfoSaveInfoInvoker())

    /** Saves the nick and sign on the server and stores the user it returns. */
    fun `saveInfo$$7e3be5739d615372f78d699733f377e2$$AndroidAOP`() {
        // Both fields are read on the main thread before the coroutine starts, so the values sent
        // are the ones shown at tap time. Empty fields are sent as empty strings.
        val nick = findViewById<EditText>(R.id.et_nick).text.toString()
        val sign = findViewById<EditText>(R.id.et_sign).text.toString()
        // lifecycleScope cancels the request when the activity is destroyed, so no toast appears
        // after the screen is gone.
        lifecycleScope.launch {
            try {
                // Any exception from the request or from checkData skips the session update and
                // the success toast, and falls to the catch.
                UserSession.update(checkData(ScriptApi.updateUserInfo(nick, sign)).data)
                ToastUtil.show("保存成功")
            } catch (e: Exception) {
                ToastUtil.show(e.message)
            }
        }
    }
}
