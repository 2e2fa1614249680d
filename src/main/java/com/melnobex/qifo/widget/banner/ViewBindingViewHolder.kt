/*
 * Holds one banner page's generated binding so the banner adapter can reach the page's views.
 */
package com.melnobex.qifo.widget.banner

import com.melnobex.qifo.databinding.ItemScriptBannerBinding
import com.melnobex.qifo.model.ScriptBean
import com.zhpan.bannerview.BaseViewHolder

class ViewBindingViewHolder(val viewBinding: ItemScriptBannerBinding) : BaseViewHolder<ScriptBean>(viewBinding.root)
