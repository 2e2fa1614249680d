/*
 * Binds ScriptBean items to banner pages inflated from item_script_banner through view binding.
 * Each bind fills in the title, intro text and Flexbox tags and sets the tap handlers. It then
 * loads the banner image with Glide, and the loading indicator stays visible until the image
 * arrives. On success, ColorUtil extracts the image's dominant color under a key derived from the
 * URL, and the result goes to onImageColorExtracted along with the page position. Taps on the
 * image, cover or title open the script page through ARouterUtils, while the action button calls
 * onItemClickListener.
 */
package com.melnobex.qifo.widget.banner

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.flyjingfish.android_aop_core.AndroidAopContentProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melnobex.qifo.R
import com.melnobex.qifo.databinding.ItemScriptBannerBinding
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.utils.ColorUtil
import com.melnobex.qifo.widget.SimpleFlexHelper
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import ext.clickNoRepeat

class ScriptBannerAdapter : BaseBannerAdapter<ScriptBean>() {

    /** Banner 图片主色提取完成回调：(position, color, cacheKey) */
    var onImageColorExtracted: ((position: Int, color: Int, cacheKey: String?) -> Unit)? = null
    /**
     * This is passed to getBannerUrl to choose the URL and is true on API level 28 or higher.
     */
    val canWebPUrl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /**
     * The default is a no-op, so the action button can be tapped before a listener is assigned.
     */
    var onItemClickListener: (ScriptBean) -> Unit = {}

    // FlexboxLayout 标签渲染
    private val flexHelper = SimpleFlexHelper(AndroidAopContentProvider.appContext)

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_script_banner
    }

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int,
    ): BaseViewHolder<ScriptBean> {
        val viewBinding = ItemScriptBannerBinding.bind(itemView)
        return ViewBindingViewHolder(viewBinding)
    }

    override fun bindData(
        holder: BaseViewHolder<ScriptBean>,
        item: ScriptBean,
        position: Int,
        pageSize: Int
    ) {
        // The cast holds because createViewHolder only ever returns a ViewBindingViewHolder.
        holder as ViewBindingViewHolder
        val viewBinding = holder.viewBinding
        viewBinding.titleText.text = item.titleName
        // The intro view is reused across items, so it is reset before the new text and toggle
        // anchor are applied.
        viewBinding.introText.reset()
        viewBinding.introText.setText(
            item.getIntro(), viewBinding.toggleAnchor
        )

        flexHelper.setFlexItem(viewBinding.flexboxLayout, item)
        val bannerUrl = item.getBannerUrl(canWebPUrl)
        viewBinding.loadingView.isVisible = true
        // 加载新图前先清空复用视图上的旧图
        viewBinding.bannerImage.setImageDrawable(null)
        viewBinding.bannerImage.clickNoRepeat {
            ARouterUtils.navigateToScript(item.id, item.img_url)
        }
        viewBinding.coverView.clickNoRepeat {
            ARouterUtils.navigateToScript(item.id, item.img_url)
        }
        viewBinding.titleText.clickNoRepeat {
            ARouterUtils.navigateToScript(item.id, item.img_url)
        }
        viewBinding.actionButton.clickNoRepeat {
            onItemClickListener(item)
        }
        viewBinding.introText.bindScrollView(viewBinding.scrollView)
        Glide.with(viewBinding.bannerImage).asDrawable().load(bannerUrl).listener(object :
            RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // On failure the loading view stays visible; returning false still lets Glide
                // handle the failure on the target.
                viewBinding.loadingView.isVisible = true
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                viewBinding.loadingView.isVisible = false
                // 提取主色后通过 onImageColorExtracted 回调给外部
                val cacheKey = ColorUtil.cacheKeyFor(bannerUrl)
                ColorUtil.extractDominantColor(resource, cacheKey) { color ->
                    onImageColorExtracted?.invoke(position, color, cacheKey)
                }
                // Returning false lets Glide place the drawable into bannerImage as usual.
                return false
            }
        }).into(viewBinding.bannerImage)

    }

}
