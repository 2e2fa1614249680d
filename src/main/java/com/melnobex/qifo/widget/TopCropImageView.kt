/*
 * Shows an image in a square bitmap sized to the view's smaller side, produced by AvatarCropUtil.
 * Bitmaps are wrapped and passed through setImageDrawable, which crops only once the view has a
 * size. Resources, and images set before layout, are cropped later by recropIfReady, which runs
 * from a posted call and after every onLayout.
 */
package com.melnobex.qifo.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView

/**
 * 头像展示用：按视图尺寸把图片裁成顶部对齐的正方形位图后显示，原始图片本身不做修改。
 */
class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ShapeableImageView(context, attrs) {

    override fun setImageBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            super.setImageBitmap(bitmap)
            return
        }
        setImageDrawable(BitmapDrawable(context.resources, bitmap))
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        // 在下一帧按当前尺寸补裁一次
        post { recropIfReady() }
    }

    /**
     * 视图已有尺寸时，先按视图尺寸裁切再显示；否则原样显示。
     */
    override fun setImageDrawable(drawable: Drawable?) {
        // Before the first layout, width and height are 0, so the image is shown uncropped and a
        // later layout pass crops it.
        if (drawable == null || width == 0 || height == 0) {
            super.setImageDrawable(drawable)
            return
        }
        // The side length is the smaller dimension; for example, a 200x300 view gives 200.
        val croppedBitmap = AvatarCropUtil.cropTopAlignedSquare(drawable, width.coerceAtMost(height))
        super.setImageDrawable(BitmapDrawable(context.resources, croppedBitmap))
    }

    /**
     * 视图已有尺寸且当前图片尺寸与视图不一致时，按当前尺寸重新裁切一次。
     */
    private fun recropIfReady() {
        val drawable = getDrawable() ?: return
        if (width == 0 || height == 0) return
        if (drawable.intrinsicWidth == width && drawable.intrinsicHeight == height) return

        val croppedBitmap = AvatarCropUtil.cropTopAlignedSquare(
            drawable, width.coerceAtMost(height)
        )
        // Calling super places the cropped drawable directly, so the overridden setImageDrawable
        // does not crop it a second time.
        super.setImageDrawable(BitmapDrawable(context.resources, croppedBitmap))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        recropIfReady()
    }

    /** 手动触发一次重新裁切 */
    fun refreshTopCrop() = recropIfReady()
}
