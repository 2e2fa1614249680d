/*
 * Runs standalone Robolectric checks, without extending AppTest. It covers the memory input view,
 * a top-cropping image view, a gradient progress bar, thread and network helpers, the type
 * checker, the generated data-binding mapper, ScriptBean parceling and the response body helper.
 * Each test builds its subject directly, uses a lazily set up AppCompatActivity as context where a
 * view is needed, and asserts on returned values, view text or drawn geometry.
 */
package com.melnobex.qifo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Parcel
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.concurrent.NetworkChecker
import app.concurrent.ThreadPools
import com.melnobex.qifo.databinding.ViewMemoryInputBinding
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.utils.manager.ResponseBodyHelper
import com.melnobex.qifo.utils.manager.ResponseSource
import com.melnobex.qifo.view.custom.MemoryInputView
import com.melnobex.qifo.widget.TopCropImageView
import com.melnobex.qifo.widget.VerticalGradientProgressView
import okio.Buffer
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import typecheck.TypeChecker
import typecheck.TypeEquality
import types.ErrorType
import types.KotlinType
import types.StubType
import types.WrappedType

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    /**
     * Built on first use, so tests that need no view never create an activity.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * Returns the colour of the first ForegroundColorSpan covering the counter's first character,
     * which is how the tests read the counter's state.
     */
    private fun counterColor(input: MemoryInputView): Int {
        val counter = input.findViewById<TextView>(R.id.tv_counter).text as Spanned
        return counter.getSpans(0, 1, ForegroundColorSpan::class.java)[0].foregroundColor
    }

    @Test
    fun memoryInputTagsContentCounterAndTrimming() {
        val input = MemoryInputView(activity)
        activity.setContentView(input)
        input.maxLength = 8
        // The fourth argument is the label shown in the role row. The second is the name that the
        // user row inserts.
        input.setTagInfo(null, "小明", null, "小明同学")
        assertEquals("小明同学", input.findViewById<View>(R.id.ll_role).let { (it as android.view.ViewGroup).getChildAt(1) as TextView }.text)
        // Each known name becomes one U+FFFC tag character in getContent, while getPlainText
        // restores the names. The counter counts plain text: 4 + 1 + 2 = 7 of 8.
        input.setContent("小明同学和小明")
        assertEquals("\uFFFC和\uFFFC", input.getContent())
        assertEquals("小明同学和小明", input.getPlainText())
        assertEquals("7/8", input.findViewById<TextView>(R.id.tv_counter).text.toString())
        // Below the limit, the counter uses the accent colour.
        assertEquals(Color.parseColor("#B27EF5"), counterColor(input))

        // Inserting the two-character user tag would reach 9 of 8, so it is refused with a toast
        // and the text stays unchanged.
        input.findViewById<View>(R.id.ll_user).performClick()
        assertEquals("已达最大字数限制", ShadowToast.getTextOfLatestToast())
        assertEquals("小明同学和小明", input.getPlainText())
        // Typing one character directly brings the count to 8 of 8, and at the limit itself the
        // counter turns red.
        input.getEditText().append("好")
        assertEquals(Color.RED, counterColor(input))

        // setContent trims to maxLength, so of these 9 characters only the first 8 remain.
        input.setContent("小明你好呀今天天气")
        assertEquals("小明你好呀今天天", input.getPlainText())
        input.clearContent()
        // After clearing, the role row inserts its full four-character label.
        input.findViewById<View>(R.id.ll_role).performClick()
        assertEquals("小明同学", input.getPlainText())

        // With a real avatar file, the user tag is drawn from the loaded bitmap. Two inserted tags
        // must each get their own bitmap object.
        input.setTagInfo("file://" + java.io.File("stubs/stubserver/images/script3.png").absolutePath, "小明", null, "小明同学")
        input.clearContent()
        input.findViewById<View>(R.id.ll_user).performClick()
        val avatar = input.findViewById<android.widget.ImageView>(R.id.iv_user_avatar)
        settle(3000) { avatar.drawable is BitmapDrawable }
        input.findViewById<View>(R.id.ll_user).performClick()
        val tags = input.getEditText().text!!.getSpans(0, 2, android.text.style.DynamicDrawableSpan::class.java)
        assertNotSame((tags[0].drawable as BitmapDrawable).bitmap, (tags[1].drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun topCropAndGradientProgress() {
        val view = TopCropImageView(activity)
        view.layout(0, 0, 100, 200)
        // The view swaps the 40 by 80 source for a new 100 by 100 bitmap sized to this 100 by 200
        // view.
        view.setImageDrawable(BitmapDrawable(activity.resources, Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)))
        val shown = (view.drawable as BitmapDrawable).bitmap
        assertEquals(100, shown.width)
        assertEquals(100, shown.height)

        val progress = VerticalGradientProgressView(activity)
        progress.layout(0, 0, 200, 10)
        // Progress 30 of a 120 maximum fills a quarter of the 200 px width, which gives a 50 by 10
        // rounded rect.
        progress.setProgressInstant(30f, 120f)
        var drawn: RectF? = null
        progress.draw(object : Canvas() {
            override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
                // Copies the rect so that any later change to the passed object does not alter
                // what was recorded.
                drawn = RectF(rect)
            }
        })
        assertEquals(RectF(0f, 0f, 50f, 10f), drawn)
        drawn = null
        // With a zero maximum, no rounded rect is drawn at all.
        progress.setProgressInstant(0f, 0f)
        progress.draw(object : Canvas() {
            override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
                drawn = rect
            }
        })
        assertNull(drawn)
    }

    @Test
    fun mainExecutorRunsInlineOnMainAndPostsOtherwiseAndNetworkNeedsBothCapabilities() {
        var ran = false
        // Called on the main thread, the main executor runs the task inline before execute
        // returns.
        ThreadPools.getMainExecutor().execute { ran = true }
        assertTrue(ran)
        ran = false
        // From a background thread, the task is posted to the main looper and runs only when that
        // looper is idled.
        ThreadPools.getSingleExecutor().submit { ThreadPools.getMainExecutor().execute { ran = true } }.get()
        assertFalse(ran)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(ran)

        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // INTERNET alone does not count as connected, and VALIDATED must also be present.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
        assertFalse(NetworkChecker.isNetworkConnected())
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
        assertTrue(NetworkChecker.isNetworkConnected())
    }

    @Test
    fun typeAcceptanceAndEquality() {
        val int = KotlinType("Int")
        // A list of a plain type is accepted, and so is a list of a stub type. A list with an
        // error argument is rejected even inside a WrappedType.
        assertTrue(TypeChecker.isTypeAccepted(KotlinType("List", listOf(int))))
        assertFalse(TypeChecker.isTypeAccepted(WrappedType(KotlinType("List", listOf(ErrorType("?"))))))
        assertTrue(TypeChecker.isTypeAccepted(KotlinType("List", listOf(StubType("T")))))
        // Equivalence looks through WrappedType, but nullability and type arguments must match,
        // and ErrorType is not equivalent to Int.
        assertTrue(TypeEquality.areEquivalent(WrappedType(KotlinType("List", listOf(int))), KotlinType("List", listOf(int))))
        assertFalse(TypeEquality.areEquivalent(KotlinType("Int", isNullable = true), int))
        assertFalse(TypeEquality.areEquivalent(KotlinType("List", listOf(int)), KotlinType("List", listOf(KotlinType("Long")))))
        assertFalse(TypeEquality.areEquivalent(ErrorType("?"), int))
    }

    @Test
    fun dataBinderMapperBindsEachLayoutAndChecksTags() {
        val inflater = LayoutInflater.from(activity)
        val mapper = DataBinderMapperImpl()
        // For each layout key, the binding class name is built from the tag, so
        // layout/fragment_mine_0 must give FragmentMineBindingImpl.
        for ((tag, layout) in DataBinderMapperImpl.InnerLayoutIdLookup.sKeys) {
            val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, layout, FrameLayout(activity), false)
            assertEquals(tag.removePrefix("layout/").removeSuffix("_0").split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl",
                binding.javaClass.simpleName)
            assertEquals(layout, mapper.getLayoutId(tag))
        }
        val view = View(activity)
        // A view with no tag throws with this message. A tag naming another layout throws
        // IllegalArgumentException, and the same tag with item_script returns null.
        assertEquals("view must have a tag", runCatching { mapper.getDataBinder(null, view, R.layout.fragment_home) }.exceptionOrNull()!!.message)
        view.tag = "layout/fragment_mine_0"
        assertTrue(runCatching { mapper.getDataBinder(null, view, R.layout.fragment_home) }.exceptionOrNull() is IllegalArgumentException)
        assertNull(mapper.getDataBinder(null, view, R.layout.item_script))
        // The mapper reports exactly two dependency mappers.
        assertEquals(2, mapper.collectDependencies().size)
        assertTrue(ViewMemoryInputBinding.inflate(inflater).root.tag == null)
    }

    @Test
    fun scriptBeanParcelsAndPicksItsUrlAndTitle() {
        // The intro holds a literal backslash followed by n, which getIntro turns into a real
        // newline.
        val bean = ScriptBean("1", "a.png", "", "女", null, "介绍\\n两行", "开场", "作者", "名字", "", "1", "2", "3", "u",
            role_id = null, hot = null, follow = null)
        val parcel = Parcel.obtain()
        bean.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // A parcel write and read round trip yields an equal bean, and null fields stay null.
        val copy = ScriptBean.createFromParcel(parcel)
        assertEquals(bean, copy)
        assertNull(copy.follow)
        assertEquals("介绍\n两行", copy.getIntro())
        assertEquals("名字", copy.titleName)
        // With img_url_webp empty, getBannerUrl(true) falls back to the png. Once a webp is set,
        // true picks it and false still gives the png.
        assertEquals("a.png", copy.getBannerUrl(true))
        copy.img_url_webp = "a.webp"
        assertEquals("a.webp", copy.getBannerUrl(true))
        assertEquals("a.png", copy.getBannerUrl(false))
    }

    @Test
    fun responseBodyHelperReadsTheBody() {
        // A minimal body over an okio Buffer. toSource must expose the same bytes, readable back
        // as UTF-8.
        val body = object : ResponseBodyHelper() {
            val buffer = Buffer().writeUtf8("回复内容")
            override fun contentType() = null
            override fun contentLength() = buffer.size
            override fun source() = buffer
        }
        val source: ResponseSource = ResponseBodyHelper.toSource(body)
        assertEquals("回复内容", source.buffer().readUtf8())
    }
}
