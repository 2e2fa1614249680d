/*
 * The start screen hosts four tab fragments in one container and a drawer whose items open other
 * screens. showTab keeps every created fragment alive: it hides all of them and caps them at
 * STARTED. It then either adds the requested tab's fragment under the tag tab<index>, or shows and
 * resumes the existing one, so only the visible tab reaches RESUMED.
 */
package com.melnobex.qifo.view

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.melnobex.qifo.R
import com.melnobex.qifo.model.HomeTab
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.view.fragment.HomeFragment
import com.melnobex.qifo.view.fragment.HomeImageFragment
import com.melnobex.qifo.view.fragment.MineFragment
import com.melnobex.qifo.view.fragment.MsgFragment

/** The start screen: the Home, Library, Messages and Mine tabs and the side menu. */
class MainActivity : BaseActivity(R.layout.activity_main, "qifo") {
    /**
     * A position in this array is the tab index used by showTab and createTab: 0 home, 1 library,
     * 2 messages, 3 mine.
     */
    private val tabIds = intArrayOf(R.id.tab_home, R.id.tab_library, R.id.tab_msg, R.id.tab_mine)
    private val menuRoutes = mapOf(
        R.id.menu_feedback to "/app/FeedBackActivity",
        R.id.menu_create to "/app/ScriptCreateActivity",
        R.id.menu_setting to "/app/SettingActivity"
    )
    /**
     * Stays -1 until the first showTab call in onCreate.
     */
    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabIds.forEachIndexed { index, id -> findViewById<TextView>(id).setOnClickListener { showTab(index) } }
        menuRoutes.forEach { (id, path) ->
            findViewById<TextView>(id).setOnClickListener {
                // The drawer is closed before navigating, so it is shut when the user comes back.
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                ARouterUtils.navigate(path, this)
            }
        }
        showTab(0)
    }

    private fun createTab(index: Int): Fragment = when (index) {
        0 -> HomeFragment.newInstance()
        // An empty tab id stands for all scripts, as HomeTab documents.
        1 -> HomeImageFragment.newInstance(HomeTab("", "全部"))
        2 -> MsgFragment.createFragment()
        else -> MineFragment.create()
    }

    /** Shows tab [index], creating its fragment the first time; only the shown tab is resumed. */
    fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED) }
        val tag = "tab$index"
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            // A newly added fragment gets no lifecycle cap, so it moves up to RESUMED with the
            // activity.
            transaction.add(R.id.fl_content, createTab(index), tag)
        } else {
            transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        }
        // Runs synchronously, so the next showTab finds this fragment by its tag.
        transaction.commitNow()
        tabIds.forEachIndexed { i, id -> findViewById<TextView>(id).isSelected = i == index }
        currentTab = index
    }

    /** Opens the side menu. */
    fun showMenu() {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
    }
}
