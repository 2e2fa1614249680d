/*
 * The feedback screen: its select button asks for image-reading permission through weave and then
 * opens the image picker.
 */
package com.melnobex.qifo.view

import android.Manifest
import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.R
import com.melnobex.qifo.aop.permission.Permissions

@Route(path = "/app/FeedBackActivity")
class FeedBackActivity : BaseActivity(R.layout.activity_feed_back, "意见反馈") {
    override fun onSelect() = selectImage()

    @Permissions(value = [Manifest.permission.READ_MEDIA_IMAGES], titleName = "选择图片", titleAfterName = "权限")
    fun selectImage() = weave("selectImage", FeedBackImageSelectInvoker())

    /**
     * Launches the system picker for any image type; BaseActivity.onImagePicked shows the chosen
     * image.
     */
    fun `selectImage$$43c6687643fa6ede7524d51b2963d6ec$$AndroidAOP`() {
        imagePicker.launch("image/*")
    }
}
