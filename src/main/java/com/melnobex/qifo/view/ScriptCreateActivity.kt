/*
 * The role-creation screen: its select button asks for image-reading permission through weave and
 * then opens the image picker.
 */
package com.melnobex.qifo.view

import android.Manifest
import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.R
import com.melnobex.qifo.aop.permission.Permissions

@Route(path = "/app/ScriptCreateActivity")
class ScriptCreateActivity : BaseActivity(R.layout.activity_script_create, "创建角色") {
    override fun onSelect() = selectImage()

    @Permissions(value = [Manifest.permission.READ_MEDIA_IMAGES], titleName = "选择图片", titleAfterName = "权限")
    fun selectImage() = weave("selectImage", ScriptCreateImageSelectInvoker())

    /**
     * The picked image appears through BaseActivity.onImagePicked.
     */
    fun `selectImage$$9119e587ec81abe335b3b7a1a7ac44bf$$AndroidAOP`() {
        imagePicker.launch("image/*")
    }
}
