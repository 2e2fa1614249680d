/*
 * Shows the invite details passed in the starting intent and saves the poster image into the
 * shared image collection. onCreate fills one text view from three string extras. onSelect calls
 * savePicPermissions, which carries the storage permission annotation and only hands its own name
 * and a ShareSavePicPermissionsInvoker to weave. The saving work is in the
 * `savePicPermissions$$...$$AndroidAOP` method, which records the new entry's Uri in savedUri.
 */
package com.melnobex.qifo.view

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.R
import androidx.core.graphics.drawable.toBitmap
import com.melnobex.qifo.aop.permission.Permissions
import toast.ToastUtil

/** The invite page: the user's invite count, code and link, and the poster to save. */
@Route(path = "/app/ShareActivity")
class ShareActivity : BaseActivity(R.layout.activity_share, "邀请分享") {
    /** Where the poster was last saved. */
    var savedUri: Uri? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kotlin string templates print a missing extra as the text "null", so an intent without
        // these keys still shows three lines.
        findViewById<TextView>(R.id.tv_invite_info).text =
            "已邀请${intent.getStringExtra("invite_total")}人\n邀请码：${intent.getStringExtra("invite_code")}\n${intent.getStringExtra("invite_url")}"
    }

    override fun onSelect() = savePicPermissions()

    @Permissions(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], titleName = "保存图片", titleAfterName = "权限")
    fun savePicPermissions() = weave("savePicPermissions", ShareSavePicPermissionsInvoker())

    /** Saves the poster to the gallery. */
    fun `savePicPermissions$$3cb79b08f7c79416f14e5dd875e4a1f0$$AndroidAOP`() {
        // The poster is copied from whatever the ImageView currently displays, at that view's
        // drawable size.
        val bitmap = findViewById<ImageView>(R.id.iv_poster).drawable.toBitmap()
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "invite_poster.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        // A null insert means no gallery entry was created, so the failure toast is shown and
        // nothing else runs.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return ToastUtil.show("保存失败")
        // use closes the stream after compress. PNG is lossless, so the quality of 100 has no
        // effect.
        contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        savedUri = uri
        ToastUtil.show("已保存到相册")
    }
}
