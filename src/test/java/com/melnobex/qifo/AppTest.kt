package com.melnobex.qifo

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.view.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import core.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.net.URL
import java.nio.file.Path

/** Runs each test against a stub server of its own on a free port, which the app's setting points at. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer(0, Path.of("stubs/stubserver"))
        pointAppAt(server)
    }

    @After
    fun stopServer() {
        settle(100)
        if (::controller.isInitialized) controller.pause().stop().destroy()
        server.stop()
    }

    val url get() = "http://localhost:${server.port()}/"

    /** Signs in as the login screen does and returns the token. */
    fun signIn(email: String = "a@b.c"): String = runBlocking {
        val login = ScriptApi.login(email, "1234").data!!
        UserSession.update(login.user, login.token)
        login.token
    }

    /** The test's own call that credits coins to the signed-in user. */
    fun credit(amount: Int) {
        val connection = URL("${url}api/coin/credit?amount=$amount").openConnection()
        connection.setRequestProperty("token", UserSession.token)
        connection.getInputStream().close()
    }

    lateinit var controller: ActivityController<MainActivity>

    fun startMain(tab: Int = 0): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.showTab(tab)
        settle()
        return activity
    }

    inline fun <reified F : Fragment> MainActivity.tab(): F =
        supportFragmentManager.fragments.single { it.javaClass == F::class.java } as F

    /** What a pull on [layout] does once the header (or footer) is out: the state turns, then its listener runs. */
    fun pull(layout: SmartRefreshLayout, up: Boolean = false) {
        val notify = SmartRefreshLayout::class.java.getDeclaredMethod("notifyStateChanged", RefreshState::class.java)
        notify.isAccessible = true
        notify.invoke(layout, if (up) RefreshState.Loading else RefreshState.Refreshing)
        val field = SmartRefreshLayout::class.java.getDeclaredField(if (up) "mLoadMoreListener" else "mRefreshListener")
        field.isAccessible = true
        if (up) (field.get(layout) as OnLoadMoreListener).onLoadMore(layout) else (field.get(layout) as OnRefreshListener).onRefresh(layout)
    }

    /** Follows [ids] on the server, as the detail screen does. */
    fun follow(vararg ids: String) = runBlocking { ids.forEach { ScriptApi.postFollow(it, 1) } }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun somethingStarted() = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null

    /** Lays [view] out at 480 by [height] pixels, so a list binds its rows. */
    fun layout(view: View, height: Int = 800) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, height)
    }
}
