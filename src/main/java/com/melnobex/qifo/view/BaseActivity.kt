package com.melnobex.qifo.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import aop.MethodInvoker
import aop.MethodJoinPoint
import aspect.permission.PermissionAspect
import com.melnobex.qifo.R
import com.melnobex.qifo.aop.permission.Permissions
import com.melnobex.qifo.utils.GlideImageLoader

/** A screen showing its layout and title. */
open class BaseActivity(@LayoutRes private val layoutId: Int, private val screenTitle: String) : AppCompatActivity() {
    /** The picked image goes to [onImagePicked]. */
    protected val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onImagePicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<androidx.databinding.ViewDataBinding>(this, layoutId)
        title = screenTitle
        findViewById<View>(R.id.btn_select)?.setOnClickListener { onSelect() }
    }

    /** What the screen's select button does. */
    protected open fun onSelect() {}

    /** Shows the picked image in the screen's image view. */
    protected open fun onImagePicked(uri: Uri) {
        GlideImageLoader.getInstance().loadImage(this, uri, findViewById<ImageView>(R.id.iv_image))
    }

    /** The woven form of a method carrying @Permissions: PermissionAspect decides when [invoker] runs its body. */
    protected fun weave(method: String, invoker: MethodInvoker) {
        val annotation = javaClass.getMethod(method).getAnnotation(Permissions::class.java)!!
        PermissionAspect().handleAnnotation(MethodJoinPoint(this, arrayOf(this), invoker), annotation)
    }
}
