/*
 * A compound input view: an EditText whose text can hold inline chips for a user tag and a role
 * tag, plus a character counter below it. Each chip is one U+FFFC placeholder character carrying a
 * TagSpan, which draws a bitmap rendered from an offscreen copy of the tag layout and remembers
 * the tag's text. getPlainText swaps that text back in, and setContent turns matching text back
 * into chips. The counter counts each chip as its text length. Names, avatar URLs and default
 * avatars are kept in maps keyed by the tag layout id, and rendered bitmaps are cached per id
 * until setTagInfo or a finished avatar load drops them.
 */
package com.melnobex.qifo.view.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.view.children
import com.asjk.resource.R.mipmap
import com.melnobex.qifo.R
import com.melnobex.qifo.databinding.ViewMemoryInputBinding
import com.melnobex.qifo.widget.AvatarCropUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import listener.OnConfirmListener
import toast.ToastUtil

/**
 * 记忆输入框组件
 * 整合了 EditText + 底部工具栏（用户标签、角色标签、字数统计）
 */
class MemoryInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 确认回调监听
     */
    var onConfirmListener: OnConfirmListener? = null

    /** 字数限制防递归标志 */
    private var isEnforcingLimit = false

    // ==================== 公共属性 ====================

    /** 占位符字符 Unicode OBJECT REPLACEMENT CHARACTER */
    private val TAG_PLACEHOLDER = '\uFFFC'

    /** 标签文字映射表: layoutId → 文字 */
    private val tagTextMap = mutableMapOf<Int, String>()

    /** 标签头像URL映射表: layoutId → URL */
    private val tagAvatarUrlMap = mutableMapOf<Int, String>()

    /** 标签默认头像映射表: layoutId → 默认头像 drawable 资源ID */
    private val tagDefaultAvatarMap = mutableMapOf<Int, Int>()

    /** 标签位图缓存 */
    private val tagBitmapCache = mutableMapOf<Int, Bitmap>()

    /**
     * 最大字数限制，达到时计数变红
     */
    var maxLength: Int = 50
        set(value) {
            // The setter recomputes the counter at once, so the red threshold follows the new
            // limit; text already longer than a lowered limit is only trimmed on the next edit.
            field = value
            updateCounter()
        }

    /** 标签行高 dp */
    private val TAG_HEIGHT_DP = 26.6f

    /** 多行模式额外行高 dp */
    private val LINE_HEIGHT_EXTRA_DP = 2f

    // ==================== 初始化 ====================

    // 绑定视图
    private val binding: ViewMemoryInputBinding =
        ViewMemoryInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Property initializers and this block run in declaration order, so binding already exists
     * here. The maps are seeded before the listeners, so a click before setTagInfo inserts a "用户"
     * or "角色" chip with the default avatar.
     */
    init {
        // 初始化标签文字映射（占位，后续用 setTagInfo 更新）
        tagTextMap[R.id.ll_user] = "用户"
        tagTextMap[R.id.ll_role] = "角色"

        // 初始化默认头像映射（占位，后续用 setTagInfo 更新）
        tagDefaultAvatarMap[R.id.ll_user] = mipmap.memory_ico_person
        tagDefaultAvatarMap[R.id.ll_role] = mipmap.memory_ico_person

        // 用户/角色标签点击
        setupClickListeners()
        // 行高设置
        setupLineHeight()
        // 输入监听
        setupTextWatcher()
        // 初始更新字数统计
        updateCounter()
    }

    // ==================== 公共 API ====================

    /**
     * 设置用户/角色标签信息
     *
     * @param userAvatarUrl 用户头像URL
     * @param userName 用户昵称
     * @param roleAvatarUrl 角色头像URL
     * @param roleName 角色昵称
     */
    fun setTagInfo(
        userAvatarUrl: String?,
        userName: String,
        roleAvatarUrl: String?,
        roleName: String
    ) {
        // Each call stores the name, updates the visible avatar and label, and drops the cached
        // bitmap, so chips inserted later use the new info; chips already in the text keep the
        // bitmap they were built with.
        applyTagInfo(R.id.ll_user, userAvatarUrl, userName, binding.llUser, binding.ivUserAvatar)
        applyTagInfo(R.id.ll_role, roleAvatarUrl, roleName, binding.llRole, binding.ivRoleAvatar)
    }

    /**
     * 获取内部 EditText 的原始文本（标签位置为占位字符）
     */
    fun getContent(): String {
        // The result is raw text: each chip appears as the single placeholder character, not its
        // tag name.
        return binding.etContent.text?.toString() ?: ""
    }

    /**
     * 将纯文本（数据库中的原始值）转换为带可视化 TagSpan 的富文本
     * 自动匹配并替换 tagTextMap 中的标签文字为可视化标签
     *
     * @param content 数据库中的原始文本
     */
    fun setContent(content: String) {
        // Empty content just clears the field, so no tag matching runs.
        if (content.isEmpty()) {
            binding.etContent.setText("")
            return
        }

        // 按 tagText 长度降序排列，避免短文本部分匹配长文本
        val entries = tagTextMap.entries
            .filter { it.value.isNotEmpty() }
            .sortedWith(compareByDescending { it.value.length })

        if (entries.isEmpty()) {
            binding.etContent.setText(content)
            return
        }

        // 从左到右顺序匹配所有 tagText（跳过已匹配的区间）
        data class Match(val startInText: Int, val layoutId: Int, val tagText: String)

        val matches = mutableListOf<Match>()
        // Every occurrence of each tag text is scanned; one that overlaps a match already accepted
        // (from a longer text, found earlier) is skipped.
        for ((layoutId, tagText) in entries) {
            var searchFrom = 0
            while (true) {
                val index = content.indexOf(tagText, startIndex = searchFrom)
                if (index < 0) break
                if (matches.none { index < it.startInText + it.tagText.length && it.startInText < index + tagText.length }) {
                    matches.add(Match(index, layoutId, tagText))
                }
                // Searching resumes after the occurrence, so one text never matches itself
                // overlapping.
                searchFrom = index + tagText.length
            }
        }
        // Matches were collected tag by tag, not in text order; the offset arithmetic below needs
        // them left to right.
        if (matches.size > 1) matches.sortBy { it.startInText }

        // 构建替换后的文本（从左到右，累积偏移修正）
        val builder = StringBuilder(content)
        val spanData = mutableListOf<Match>() // 记录最终 span 位置

        var offset = 0
        for (match in matches) {
            val adjusted = match.startInText + offset
            builder.replace(adjusted, adjusted + match.tagText.length, TAG_PLACEHOLDER.toString())
            spanData.add(Match(adjusted, match.layoutId, match.tagText))
            offset -= (match.tagText.length - 1)
        }

        val spannable = SpannableString(builder.toString())

        // Each span covers exactly its placeholder character and gets its own BitmapDrawable over
        // the shared cached bitmap.
        for (data in spanData) {
            val bitmap = getTagBitmap(data.layoutId)
            val drawable = BitmapDrawable(context.resources, bitmap)
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            val tagSpacingPx = dpToPx(4f)
            spannable.setSpan(
                TagSpan(drawable, tagSpacingPx, data.tagText, binding.etContent),
                data.startInText,
                data.startInText + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // setText fires the text watcher, so the counter updates and content longer than maxLength
        // is trimmed from the end.
        binding.etContent.setText(spannable)
        // 光标移到末尾
        binding.etContent.setSelection(binding.etContent.text?.length ?: 0)
    }

    /**
     * 获取原始编辑框（用于直接操作）
     */
    fun getEditText(): AppCompatEditText = binding.etContent

    /**
     * 将内容转换为纯文本（用于 API 提交）
     * 将 TagSpan 替换回原始标签文字，保留自然语法
     *
     * @return 纯文本，标签为原始文字（如"用户"、"角色"）
     */
    fun getPlainText(): String {
        // Turns chips back into their tag text, so a name that was typed and a name that was a
        // chip look the same in the result.
        val editable = binding.etContent.editableText ?: return ""
        val spans = editable.getSpans(0, editable.length, TagSpan::class.java)
        var result = editable.toString()

        // 按 span 位置从后往前替换，避免影响前面的位置
        val sortedSpans = spans.sortedWith(SpanStartComparator(editable))

        for (span in sortedSpans) {
            val start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)
            // Spans with an invalid or empty range, or one past the current string, are left as
            // they are.
            if (start in 0..end && end <= result.length && start < end) {
                result = result.replaceRange(start, end, span.getTagText())
            }
        }

        return result
    }

    /**
     * 聚焦输入框
     */
    fun requestInputFocus() {
        binding.etContent.requestFocus()
    }

    /**
     * 清空输入框内容
     */
    fun clearContent() {
        binding.etContent.setText("")
    }

    // ==================== 内部初始化 ====================

    /**
     * 用户/角色标签点击
     */
    private fun setupClickListeners() {
        // The current name for the tag is inserted, falling back to the default word if the map
        // has no entry.
        binding.llUser.setOnClickListener {
            val name = tagTextMap[R.id.ll_user]
            insertTagIntoEditText(R.id.ll_user, name ?: "用户")
        }
        binding.llRole.setOnClickListener {
            val name = tagTextMap[R.id.ll_role]
            insertTagIntoEditText(R.id.ll_role, name ?: "角色")
        }
    }

    /**
     * 设置多行模式行高
     */
    private fun setupLineHeight() {
        // Posted so the measurement runs after the view is set up. The target line height is the
        // chip height plus 2dp; the gap beyond the font's descent minus ascent becomes extra line
        // spacing and is added to the bottom padding too. Example at density 3: 28.6dp gives 86px;
        // a font height of 48px would add 38px.
        binding.etContent.post {
            val paint = binding.etContent.paint
            val fontMetrics = paint.fontMetricsInt
            val contentHeight = fontMetrics.descent - fontMetrics.ascent
            val targetHeight = dpToPx(TAG_HEIGHT_DP + LINE_HEIGHT_EXTRA_DP)
            val extraSpacing = targetHeight - contentHeight
            if (extraSpacing > 0) {
                binding.etContent.setLineSpacing(extraSpacing.toFloat(), 1f)
                // 底部增加同样的额外间距
                binding.etContent.setPadding(
                    binding.etContent.paddingLeft,
                    binding.etContent.paddingTop,
                    binding.etContent.paddingRight,
                    binding.etContent.paddingBottom + extraSpacing
                )
            }
        }
    }

    /**
     * 设置文本监听器（字数统计）
     */
    private fun setupTextWatcher() {
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // 防止 delete 再次触发，造成递归调用
                if (isEnforcingLimit) return
                updateCounter()
                val count = getEffectiveCharCount()
                if (count > maxLength) {
                    ToastUtil.show("已达最大字数限制")
                    isEnforcingLimit = true
                    // 超限时删除末字符，空EditText直接跳过循环避免无限循环
                    val editable = binding.etContent.editableText
                    // Characters are removed from the end one at a time, even when the overflow
                    // was typed in the middle; deleting a chip's placeholder drops its whole tag
                    // length from the count. The isEmpty check ends the loop if nothing is left to
                    // delete.
                    while (getEffectiveCharCount() > maxLength) {
                        if (editable.isEmpty()) break
                        editable.delete(editable.length - 1, editable.length)
                    }
                    updateCounter()
                    isEnforcingLimit = false
                }
            }
        })
    }

    /**
     * 更新字数统计
     */
    private fun updateCounter() {
        // The counter is drawn as "count/max": digits before the slash in purple, or red once
        // count reaches maxLength (equal, not only over); the slash and limit stay grey.
        val count = getEffectiveCharCount()
        val counterText = "$count/$maxLength"
        val slashIndex = counterText.indexOf('/')

        val spannable = SpannableString(counterText)
        // 当前数根据超出最大值改变颜色
        val currentColor = if (count >= maxLength) {
            Color.RED
        } else {
            Color.parseColor("#B27EF5")
        }
        spannable.setSpan(
            ForegroundColorSpan(currentColor),
            0,
            slashIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 最大数（"/"之后）锁定颜色为 #656565
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#656565")),
            slashIndex,
            counterText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvCounter.text = spannable
    }

    // ==================== 标签相关 ====================

    /**
     * 应用标签信息：保存文字映射 → 更新头像 → 更新文字显示 → 清缓存
     *
     * @param id 标签布局ID
     * @param avatarUrl 头像URL
     * @param name 标签文字
     * @param tagContainer 标签容器布局
     * @param imageView 头像ImageView
     */
    private fun applyTagInfo(
        id: Int,
        avatarUrl: String?,
        name: String,
        tagContainer: ViewGroup,
        imageView: ImageView
    ) {
        // The name is stored first so both the visible label and the next rendered chip use it.
        tagTextMap[id] = name
        // 缓存原始URL
        if (!avatarUrl.isNullOrEmpty()) {
            tagAvatarUrlMap[id] = avatarUrl
        } else {
            tagAvatarUrlMap.remove(id)
        }

        // 加载头像，URL为空则使用默认头像
        if (!avatarUrl.isNullOrEmpty()) {
            // The tag image made before the avatar arrives holds the old one, so it is dropped
            // again once the avatar is loaded.
            Glide.with(context).load(avatarUrl).listener(object : RequestListener<Drawable> {
                // Returning false in both callbacks lets Glide still place the result into the
                // ImageView itself.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    tagBitmapCache.remove(id)
                    return false
                }
            }).into(imageView)
        } else {
            // With no URL, the default avatar from tagDefaultAvatarMap is shown.
            tagDefaultAvatarMap[id]?.let { imageView.setImageResource(it) }
        }

        // 更新文字显示
        tagContainer.children.forEach { child ->
            if (child is TextView) {
                child.text = name
            }
        }

        // 清除缓存，下次 getTagBitmap 时重新生成
        tagBitmapCache.remove(id)
    }

    /**
     * 创建圆形头像 BitmapDrawable
     */
    private fun createCircularDrawable(src: Drawable, sizePx: Int): BitmapDrawable {
        // The source is cropped by AvatarCropUtil to a square of sizePx. It is then drawn through
        // a circular clip of radius sizePx / 2 into a new bitmap, and the square is recycled
        // because only the circular copy is kept.
        val bitmap = AvatarCropUtil.cropTopAlignedSquare(src, sizePx)
        val output = createBitmap(sizePx, sizePx)
        val canvas = Canvas(output)

        val path = Path()
        val radius = sizePx / 2f
        path.addCircle(radius, radius, radius, Path.Direction.CW)
        canvas.clipPath(path)

        val paint = Paint().apply {
            isAntiAlias = true
        }
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        bitmap.recycle()

        return BitmapDrawable(context.resources, output)
    }

    /**
     * 插入标签到 EditText（TagSpan 方式）
     * 将标签文字存入 TagSpan，最终替换为原始文字
     *
     * @param id       标签容器 ID（R.id.ll_user / R.id.ll_role）
     * @param tagText  原始标签文字，用于持久化存储（如"用户"、"角色"）
     */
    private fun insertTagIntoEditText(id: Int, tagText: String) {
        val editText = binding.etContent

        // 占用字数判断
        val effectiveCount = getEffectiveCharCount()
        // Checked before inserting, counting the chip as its full tag text. Example: at 49 of 50,
        // inserting "用户" (2) would make 51, so it is refused.
        if (effectiveCount + tagText.length > maxLength) {
            ToastUtil.show("已达最大字数限制")
            return
        }

        val bitmap = getTagBitmap(id)
        val drawable = BitmapDrawable(context.resources, bitmap)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)

        val spannable = SpannableString(TAG_PLACEHOLDER.toString())
        val tagSpacingPx = dpToPx(4f)
        spannable.setSpan(
            TagSpan(drawable, tagSpacingPx, tagText, binding.etContent),
            0, 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // selectionStart can be -1 with no selection; the insert then goes at position 0.
        val cursor = maxOf(0, editText.selectionStart)
        val editable = editText.editableText ?: return
        // The insert fires the text watcher, which updates the counter.
        editable.insert(cursor, spannable)
        // 光标始终跳到 span 之后
        editText.setSelection(minOf(cursor + 1, editable.length))
    }

    /**
     * 获取标签的 Bitmap（缓存）
     */
    private fun getTagBitmap(id: Int): Bitmap {
        // A cached bitmap is reused until applyTagInfo or an avatar load removes it.
        tagBitmapCache[id]?.let { return it }

        // A separate, detached copy of the whole layout is inflated, so resizing and drawing it
        // for a chip never changes the visible tags.
        val tagBinding = ViewMemoryInputBinding.inflate(LayoutInflater.from(context))
        // tagTextMap only ever holds these two ids, so setContent never reaches the throw.
        val root = when (id) {
            R.id.ll_user -> tagBinding.llUser
            R.id.ll_role -> tagBinding.llRole
            else -> throw IllegalArgumentException("Unknown tag view id: $id")
        }

        // Chip sizes in pixels, all rounded by dpToPx.
        val heightPx = dpToPx(TAG_HEIGHT_DP)
        val avatarSizePx = dpToPx(17f)
        val textSizePx = dpToPx(11f)
        val horizontalPaddingPx = dpToPx(4f)
        val textMarginStartPx = dpToPx(2f)
        val name = tagTextMap[id]

        // 设置所有子 View 的头像和文字
        root.children.forEach { child ->
            when (child) {
                is ImageView -> {
                    // The avatar comes from the visible ImageView's current drawable, so a chip
                    // rendered before Glide finishes shows whatever that view held.
                    val src = getAvatarDrawable(id)
                    if (src != null) {
                        child.setImageDrawable(createCircularDrawable(src, avatarSizePx))
                    }
                }
                is TextView -> {
                    if (name != null) {
                        child.text = name
                    }
                }
            }
        }

        root.layoutParams?.height = heightPx
        root.setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, 0)

        // 设置子 View 尺寸
        root.children.forEach { child ->
            when (child) {
                is ImageView -> {
                    child.layoutParams.width = avatarSizePx
                    child.layoutParams.height = avatarSizePx
                }
                is TextView -> {
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
                    (child.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = textMarginStartPx
                }
            }
        }

        // Width is unspecified so the tag wraps its content; height is forced to the chip height.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)

        // The bitmap is exactly the measured size, and draw renders the laid-out tag into it.
        val bitmap = createBitmap(root.measuredWidth, root.measuredHeight)
        val canvas = Canvas(bitmap)
        root.draw(canvas)

        tagBitmapCache[id] = bitmap
        return bitmap
    }

    /**
     * 获取头像 Drawable（从已加载的头像或默认头像）
     */
    private fun getAvatarDrawable(id: Int): Drawable? {
        val imageView = when (id) {
            R.id.ll_user -> binding.ivUserAvatar
            R.id.ll_role -> binding.ivRoleAvatar
            else -> null
        }

        // A fresh drawable built from the constant state keeps the chip apart from the ImageView's
        // own instance; if there is no drawable or state, the default avatar resource is used.
        imageView?.drawable?.constantState?.newDrawable()?.let { return it }

        return tagDefaultAvatarMap[id]?.let {
            ContextCompat.getDrawable(context, it)
        }
    }

    /**
     * 获取有效字数（文本长度 - span区域长度 + tagText长度）
     */
    private fun getEffectiveCharCount(): Int {
        // Each chip counts as its tag text length instead of its one placeholder character.
        // Example: "A", a chip for "用户", then "B" is 3 characters, so 3 - 1 + 2 = 4.
        val editable = binding.etContent.editableText ?: return 0
        val spans = editable.getSpans(0, editable.length, TagSpan::class.java)
        var count = editable.length
        for (span in spans) {
            val start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)
            if (start in 0..end && start < end) {
                count = count - (end - start) + span.getTagText().length
            }
        }
        return count
    }

    /**
     * 按降序比较两个 span 的位置（从后往前替换用）
     */
    private class SpanStartComparator(
        private val editable: Editable
    ) : Comparator<TagSpan> {
        override fun compare(a: TagSpan, b: TagSpan): Int {
            // b is compared to a, so larger start positions sort first.
            return editable.getSpanStart(b).compareTo(editable.getSpanStart(a))
        }
    }

    /**
     * dp 转 px
     */
    private fun dpToPx(dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * 标签 Span，携带原始标签文字用于持久化存储
     */
    class TagSpan(
        drawable: BitmapDrawable,
        private val horizontalPadding: Int,
        private val tagText: String,
        private val editText: AppCompatEditText?
    ) : DynamicDrawableSpan() {

        /**
         * 获取原始标签文字（如 "用户"、"角色"）
         */
        fun getTagText(): String = tagText

        /**
         * 判断指定 offset 处的字符是否在行首位置
         */
        private fun isAtLineStart(offset: Int): Boolean {
            // Offset 0 always counts as a line start; with no layout yet, any other offset counts
            // as mid-line, so the gap is applied.
            if (offset == 0) return true
            val layout = editText?.layout ?: return false
            val line = layout.getLineForOffset(offset)
            return layout.getLineStart(line) == offset
        }

        private val drawable: BitmapDrawable = drawable

        /**
         * 获取对应的 Drawable（BitmapDrawable）
         */
        override fun getDrawable(): BitmapDrawable = drawable

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val bounds = drawable.bounds
            val fontMetrics = paint.fontMetrics
            // The chip is centred on the middle of the text's ascent and descent around baseline
            // y. Example: ascent -40, descent 10 and height 80 give a top of y - 15 - 40 = y - 55.
            val tagTop = y + (fontMetrics.ascent + fontMetrics.descent) / 2f - bounds.height() / 2f
            // 非行首的标签需要左侧间距，位于行首的标签不需要左侧间距
            val leftGap = if (isAtLineStart(start)) 0 else horizontalPadding
            val adjustedX = x + leftGap
            canvas.save()
            canvas.translate(adjustedX, tagTop)
            drawable.draw(canvas)
            canvas.restore()
        }

        // Width is left gap plus bitmap width (bounds start at 0) plus right padding. Example: a
        // 100px bitmap with 11px padding is 122px mid-line and 111px at a line start. The metrics
        // are set to the paint's own, so a chip never enlarges its line; the room comes from
        // setupLineHeight.
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            val bounds = drawable.bounds
            // 非行首的标签需要左侧间距，位于行首的标签不需要左侧间距
            val leftGap = if (isAtLineStart(start)) 0 else horizontalPadding
            if (fm != null) {
                val paintFm = paint.fontMetricsInt
                fm.ascent = paintFm.ascent
                fm.descent = paintFm.descent
                fm.top = fm.ascent
                fm.bottom = fm.descent
            }
            return leftGap + bounds.right + horizontalPadding
        }
    }

}
