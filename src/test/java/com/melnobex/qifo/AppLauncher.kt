package com.melnobex.qifo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnobex.qifo.view.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Path

/**
 * Starts the app with Robolectric as its host, against the stub server on the port of the setting
 * qifo.server.port, shows each tab in turn and prints the texts each screen shows.
 */
object AppLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Host::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    class Host {
        @Test
        fun run() {
            val server = StubServer(System.getProperty("qifo.server.port", "8080").toInt(), Path.of("stubs/stubserver"))
            pointAppAt(server)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            listOf("首页", "书库", "消息", "我的").forEachIndexed { index, name ->
                activity.showTab(index)
                settle()
                println("== $name")
                println(visibleTexts(activity.window.decorView).joinToString("\n"))
            }
            server.stop()
        }
    }
}

/** Points the app's setting api_domains at [server]. */
fun pointAppAt(server: StubServer) {
    org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("api", 0).edit()
        .putString("api_domains", "http://localhost:${server.port()}/").commit()
}

/** Runs the main looper for [millis], or until [done], while the background requests answer. */
fun settle(millis: Long = 1500, done: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end && !done()) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(2)
    }
}

fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
