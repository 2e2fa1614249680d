/*
 * Starts the main activity and clicks each bottom tab in turn, checking that the one visible
 * fragment is that tab's fragment.
 */
package com.melnobex.qifo

import android.widget.TextView
import com.melnobex.qifo.view.MainActivity
import com.melnobex.qifo.view.fragment.HomeFragment
import com.melnobex.qifo.view.fragment.HomeImageFragment
import com.melnobex.qifo.view.fragment.MineFragment
import com.melnobex.qifo.view.fragment.MsgFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsEachTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = listOf(R.id.tab_home to HomeFragment::class, R.id.tab_library to HomeImageFragment::class,
            R.id.tab_msg to MsgFragment::class, R.id.tab_mine to MineFragment::class)
        for ((id, type) in tabs) {
            activity.findViewById<TextView>(id).performClick()
            // single throws when zero or more than one fragment is visible, so each click must
            // leave exactly one fragment shown.
            val shown = activity.supportFragmentManager.fragments.single { it.isVisible }
            assertTrue(type.isInstance(shown))
        }
    }
}
