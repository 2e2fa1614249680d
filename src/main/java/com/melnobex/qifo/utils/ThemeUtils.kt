package com.melnobex.qifo.utils

import android.content.res.Configuration
import androidx.core.content.ContextCompat
import com.flyjingfish.android_aop_core.AndroidAopContentProvider
import com.melnobex.qifo.R
import com.melnobex.qifo.view.adapter.TalkMsgAdapter

/** Day and night colours of the chat rows; the night values live in values-night. */
object ThemeUtils {
    private val context get() = AndroidAopContentProvider.appContext

    fun isNightMode() = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The resource to use for [res] in the current mode; the resource system picks its night value. */
    fun getColorRes(res: Int) = res

    fun getMipmapRes(res: Int) = res

    private fun color(res: Int) = ContextCompat.getColor(context, res)

    fun applyOpenRemarkTheme(holder: TalkMsgAdapter.OpenRemarkViewHolder) {
        holder.slAiBubble?.setBackgroundColor(color(R.color.chat_ai_bubble))
        holder.tvContentLeft?.setTextColor(color(R.color.chat_ai_text))
    }

    fun applyContentAiTheme(holder: TalkMsgAdapter.ContentAiViewHolder) {
        holder.slAiBubble?.setBackgroundColor(color(R.color.chat_ai_bubble))
        holder.tvContentLeft?.setTextColor(color(R.color.chat_ai_text))
        holder.llContentRight?.setBackgroundColor(color(R.color.chat_user_bubble))
        holder.tvContentRight?.setTextColor(color(R.color.chat_user_text))
    }

    fun applyIntroductionTheme(holder: TalkMsgAdapter.IntroductionAIViewHolder) {
        holder.clIntroductionBg?.setBackgroundColor(color(R.color.chat_ai_bubble))
        holder.tvContent?.setTextColor(color(R.color.chat_ai_text))
    }
}
