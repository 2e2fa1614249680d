/*
 * Binds chat messages into four kinds of rows for a scripted conversation: an introduction card,
 * an opening remark, an AI and user content row, and an empty fallback row, chosen by view type.
 * The AI avatar URL and nickname live in the adapter and are shared by the remark and content
 * rows, which read them on every bind. Only the row at lastPosition() gets the next-script button
 * through updateNextButton, and in content rows also the bottom tip; every other row hides the
 * button explicitly. Each bind ends by handing the holder to a ThemeUtils theme method.
 */
package com.melnobex.qifo.view.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.asjk.common.adapter.AppAdapter
import com.bumptech.glide.Glide
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeTextView
import com.melnobex.qifo.R
import com.melnobex.qifo.exts.loadImage
import com.melnobex.qifo.exts.removeXmlAiTags
import com.melnobex.qifo.exts.setAiContent
import com.melnobex.qifo.exts.setUserContent
import com.melnobex.qifo.model.ChatMessage
import com.melnobex.qifo.utils.ImageUrlUtils
import com.melnobex.qifo.utils.ThemeUtils
import com.melnobex.qifo.utils.manager.playAsset
import com.melnobex.qifo.widget.RichTextView
import com.melnobex.qifo.widget.selection.SelectableTextView
import com.melnobex.qifo.widget.selection.SelectionHelper
import ext.clickNoRepeat
import org.libpag.PAGImageView

class TalkMsgAdapter(context: Context, scope: LifecycleCoroutineScope) :
    BaseTalkMsgAdapter(context, scope) {

    /**
     * Both stay null until updateUserInfo runs; a null nickName falls back to aiUserInfo()?.name,
     * and a null headUrl still goes to resolveUrl, with the placeholder image shown by Glide.
     */
    private var headUrl: String? = null
    private var nickName: String? = null

    /**
     * When true, content rows never show a bottom tip, even on the last row and even if the
     * message asks for one.
     */
    var isWhisper: Boolean = false

    /** 更新AI头像和昵称，刷新普通消息条目 */
    override fun updateUserInfo(aiHeadUrl: String?, aiName: String?) {
        headUrl = aiHeadUrl
        nickName = aiName
        // Walks every item and notifies each index whose type is "msg" one at a time, so rows of
        // any other type keep the old avatar and name until they are rebound for some other
        // reason.
        val data = getData()
        for (i in data.indices) {
            if (data[i].type == "msg") {
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Colors and bolds every run wrapped in full-width brackets, brackets included. For
     * "试聊期内容受限，【解锁体验】陪伴…" the match spans indices 8 to 13, so both spans cover 8 until 14. An
     * empty pair "【】" is not matched, because the pattern needs at least one character inside.
     */
    private fun highlightText(fullText: String, highlightColor: Int): CharSequence {
        val spannable = SpannableStringBuilder(fullText)
        val regex = "【[^】]+】".toRegex()
        regex.findAll(fullText).forEach { match ->
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                match.range.first, match.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A second span object covers the same range; with EXCLUSIVE_EXCLUSIVE, text inserted
            // at either edge later would not take the color or the bold.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                match.range.first, match.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppAdapter<ChatMessage>.AppViewHolder {
        // Only 2, 3 and 4 map to real rows; any other view type falls back to OtherViewHolder,
        // whose bind does nothing.
        return when (viewType) {
            2 -> IntroductionAIViewHolder()
            3 -> OpenRemarkViewHolder()
            4 -> ContentAiViewHolder()
            else -> OtherViewHolder()
        }
    }

    inner class OtherViewHolder : AppAdapter<ChatMessage>.AppViewHolder(R.layout.item_msg_other) {

        override fun onBindView(position: Int) {
        }
    }

    inner class OpenRemarkViewHolder :
        AppAdapter<ChatMessage>.AppViewHolder(R.layout.item_msg_script_open_remark) {

        val tvNext: ShapeTextView? = findViewById(R.id.tv_next)
        val tvContentLeft: SelectableTextView? = findViewById(R.id.tv_content_left)
        val llContentLeft: ConstraintLayout? = findViewById(R.id.ll_content_left)
        val llUserIdentity: LinearLayout? = findViewById(R.id.ll_user_identity)
        val ivHeadImg: ImageView? = findViewById(R.id.iv_head_img)
        val tvRoleName: TextView? = findViewById(R.id.tv_role_name)
        val slAiBubble: ShapeRelativeLayout? = findViewById(R.id.sl_ai_bubble)
        val tvIdentityHighlight: TextView? = findViewById(R.id.tv_identity_highlight)
        override fun onBindView(position: Int) {
            // Tags, click listeners and visibilities are reassigned on every bind because holders
            // are recycled across positions.
            val item = getItem(position)

            // 设置AI头像和昵称
            tvRoleName?.text = nickName ?: aiUserInfo()?.name
            ivHeadImg?.let {
                Glide.with(it).loadImage(ImageUrlUtils.resolveUrl(it.context, headUrl))
                    .placeholder(com.asjk.resource.R.mipmap.wd_tx).into(it)
            }
            // The lambda reads headUrl when clicked, so a later updateUserInfo is seen even
            // without a rebind.
            ivHeadImg?.clickNoRepeat { onlyHead(headUrl) }

            if (item.normalMsg.isNotEmpty()) {
                llContentLeft?.visibility = View.VISIBLE
                // Here the remark text has XML AI tags stripped, unlike aiMsg in the content row,
                // which is passed as is.
                tvContentLeft?.setAiContent(item.normalMsg.removeXmlAiTags())
            } else {
                llContentLeft?.visibility = View.GONE
            }

            tvContentLeft?.tagId = item.id
            tvContentLeft?.let { selectionBinder().bind(it) }
            tvNext?.clickNoRepeat { nextScriptClick() }
            llUserIdentity?.clickNoRepeat { userInfoSetClick.invoke() }
            // 未填写性别时显示身份设置入口
            llUserIdentity?.visibility =
                if (aiUserInfo() != null && !aiUserInfo()!!.gender.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A recycled holder may have shown the button at an earlier last position, so every
            // other row hides it.
            if (position == lastPosition()) {
                updateNextButton(tvNext)
            } else {
                tvNext?.visibility = View.GONE
            }
            // The color is resolved on each bind through ThemeUtils.getColorRes, so a theme change
            // is picked up at the next rebind.
            tvIdentityHighlight?.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    ThemeUtils.getColorRes(com.asjk.common.R.color.common_color_09C3FD)
                )
            )
            ThemeUtils.applyOpenRemarkTheme(this)
        }
    }


    inner class ContentAiViewHolder :
        AppAdapter<ChatMessage>.AppViewHolder(R.layout.item_msg_script_content_ai) {

        val tvContentLeft: SelectableTextView? = findViewById(R.id.tv_content_left)
        val slAiBubble: ShapeRelativeLayout? = findViewById(R.id.sl_ai_bubble)
        val viewBottom1: View? = findViewById(R.id.view_bottom_1)
        val viewBottom2: View? = findViewById(R.id.view_bottom_2)
        val viewBottom3: View? = findViewById(R.id.view_bottom_3)
        val tvContentRight: SelectableTextView? = findViewById(R.id.tv_content_right)
        val clContentLeft: ConstraintLayout? = findViewById(R.id.cl_content_left)
        val ivContentLoading: PAGImageView? = findViewById(R.id.iv_content_loading)
        val llContentRight: ShapeLinearLayout? = findViewById(R.id.ll_content_right)
        val ivError: ImageView? = findViewById(R.id.iv_error)
        val tvNext: ShapeTextView? = findViewById(R.id.tv_next)
        val ivHeadImg: ImageView? = findViewById(R.id.iv_head_img)
        val tvRoleName: TextView? = findViewById(R.id.tv_role_name)
        val tvTip1: TextView? = findViewById(R.id.tv_tip1)
        val tvState2Tip1: TextView? = findViewById(R.id.tv_state2_tip1)
        val tvState3Tip1: TextView? = findViewById(R.id.tv_state3_tip1)

        override fun onBindView(position: Int) {
            val item = getItem(position)

            // 设置AI头像和昵称
            ivHeadImg?.clickNoRepeat { onlyHead(headUrl) }
            tvRoleName?.text = nickName ?: aiUserInfo()?.name
            ivHeadImg?.let {
                Glide.with(it).loadImage(ImageUrlUtils.resolveUrl(it.context, headUrl))
                    .placeholder(com.asjk.resource.R.mipmap.wd_tx).into(it)
            }

            // Only the row at loadingPosition shows the PAG animation while isLoading() is true;
            // the left area stays visible but its text is hidden.
            if (isLoading() && position == loadingPosition) {
                clContentLeft?.visibility = View.VISIBLE
                ivContentLoading?.visibility = View.VISIBLE
                ivContentLoading?.playAsset(loadingPagAssetName)
                tvContentLeft?.visibility = View.GONE
            } else {
                // With keepLoadingSpace the animation becomes INVISIBLE, which keeps its layout
                // space, instead of GONE, which collapses it.
                ivContentLoading?.visibility =
                    if (item.keepLoadingSpace) View.INVISIBLE else View.GONE
                // Text is made visible first, undoing a hide left by a recycled row; the
                // generating branch below then hides it again.
                tvContentLeft?.visibility = View.VISIBLE
                if (item.aiMsg.isNotEmpty()) {
                    clContentLeft?.visibility = View.VISIBLE
                    tvContentLeft?.setAiContent(item.aiMsg)
                } else if (item.keepLoadingSpace || item.isNew()) {
                    // 消息正在生成中，显示 ConstraintLayout 但隐藏文本，等待加载动画
                    clContentLeft?.visibility = View.VISIBLE
                    tvContentLeft?.visibility = View.GONE
                } else {
                    // 消息文本为空且不在加载中，隐藏整个内容区域
                    clContentLeft?.visibility = View.GONE
                }
            }

            // The user's text on the right is bound independently of the AI side, so a row can
            // show either side, both or neither.
            if (item.normalMsg.isNotEmpty()) {
                tvContentRight?.setUserContent(item.normalMsg)
                llContentRight?.visibility = View.VISIBLE
            } else {
                llContentRight?.visibility = View.GONE
            }

            tvContentLeft?.tagId = item.id
            tvContentRight?.tagId = item.id

            tvContentLeft?.let { selectionBinder().bind(it) }
            tvContentRight?.let { selectionBinder().bind(it) }

            // INVISIBLE rather than GONE keeps the error slot's space, so the bubble does not
            // shift when an error clears.
            ivError?.visibility = if (item.error) View.VISIBLE else View.INVISIBLE
            // Resends the failed message's own text (the view may still hold a recycled row's)
            // and then removes this message, so the resend adds a fresh item instead of reusing
            // the failed one. If there is no right text view, the click does nothing.
            ivError?.clickNoRepeat {
                if (tvContentRight != null) {
                    errorReSend.invoke(item.normalMsg)
                    removeMessage(item)
                }
            }

            tvNext?.clickNoRepeat { nextScriptClick() }

            // All three tips are reset to GONE before at most one is shown again, so a recycled
            // row never keeps a stale tip.
            viewBottom1?.visibility = View.GONE
            viewBottom2?.visibility = View.GONE
            viewBottom3?.visibility = View.GONE
            val highlightColor = ContextCompat.getColor(
                itemView.context,
                ThemeUtils.getColorRes(com.asjk.common.R.color.common_color_09C3FD)
            )
            // The tip texts are set on every bind whether or not their container ends up visible.
            tvTip1?.text = highlightText("试聊期内容受限，【解锁体验】陪伴更真实有温度", highlightColor)
            tvState2Tip1?.text = "角色审核中…当前为试聊互动，正在等待解锁"
            tvState3Tip1?.text = highlightText("关系正在升温中，【深化关系】解锁专属互动体验", highlightColor)
            //底部逻辑
            if (position == lastPosition()) {
                // needShowTip must be exactly true, so null counts as false; a note_type other
                // than 1, 2 or 3 shows no tip, and type 2 has no click handler.
                if (showTip && item.needShowTip == true && !isWhisper) {
                    // 按 note_type 显示对应的底部提示
                    when (item.note_type) {
                        1 -> {
                            viewBottom1?.visibility = View.VISIBLE
                            viewBottom1?.clickNoRepeat { onBottomTipClick() }
                        }
                        2 -> viewBottom2?.visibility = View.VISIBLE
                        3 -> {
                            viewBottom3?.visibility = View.VISIBLE
                            viewBottom3?.clickNoRepeat { onBottomTipClick() }
                        }
                    }
                }
                // The id recorded with SelectionHelper is that of whichever message is bound at
                // the last position, so it follows the list as new rows arrive.
                SelectionHelper.setLastMsgId(item.id)
                // The button's tag holds the position it was bound at, set before updateNextButton
                // runs.
                tvNext?.tag = position
                updateNextButton(tvNext)
            } else {
                tvNext?.visibility = View.GONE
            }
            ThemeUtils.applyContentAiTheme(this)
        }
    }

    inner class IntroductionAIViewHolder :
        AppAdapter<ChatMessage>.AppViewHolder(R.layout.item_msg_script_introduction_ai) {

        val tvContent: RichTextView? = findViewById(R.id.tv_content)
        val ivOpenIntroduction: AppCompatImageView? = findViewById(R.id.iv_open_introduction)
        val clIntroductionBg: ShapeConstraintLayout? = findViewById(R.id.cl_introduction_bg)

        override fun onBindView(position: Int) {
            val item = getItem(position)
            ivOpenIntroduction?.clickNoRepeat { introClick() }
            tvContent?.richText {
                text("介绍：") {
                    bold = true
                    // The label color depends on whether night mode is on when the row is bound.
                    textColor = Color.parseColor(if (ThemeUtils.isNightMode()) "#DCDCDC" else "#E3E3E3")
                    textSize = 14.dp.toFloat()
                    drawableLeft = ThemeUtils.getMipmapRes(com.asjk.resource.R.mipmap.chat_ico_intro)
                    drawablePadding = 4.dp
                }
                text(item.normalMsg.removeXmlAiTags())
            }
            // Posting defers the check until after layout; a TextView with no layout yet reports
            // lineCount as 0, which would always hide the icon.
            tvContent?.post {
                updateOpenIconVisibility(this)
            }
            ThemeUtils.applyIntroductionTheme(this)
        }


        /**
         * Fewer than three lines hides the expand icon, so 2 lines hide it and 3 show it; a
         * missing content view counts as 0 lines and also hides it.
         */
        private fun updateOpenIconVisibility(holder: IntroductionAIViewHolder) {
            val contentView = holder.tvContent
            val lineCount = contentView?.lineCount ?: 0

            // 根据实际行数决定是否显示展开图标
            if (lineCount < 3) {
                holder.ivOpenIntroduction?.visibility = View.GONE
            } else {
                holder.ivOpenIntroduction?.visibility = View.VISIBLE
            }
        }

    }
}
