/*
 * Drives the home and library tabs of MainActivity against the stub server and checks what the
 * screens and view models show. Each test starts the activity, waits with settle until a condition
 * on the views or on the server's recorded requests holds, then asserts. Some tests point the
 * stored domains or the request URL at an address where nothing answers, so that requests fail.
 */
package com.melnobex.qifo

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.view.ScriptDetailActivity
import com.melnobex.qifo.view.ScriptTalkActivity
import com.melnobex.qifo.view.fragment.HomeFragment
import com.melnobex.qifo.view.fragment.HomeImageFragment
import common.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class BrowseTest : AppTest() {
    /**
     * Overrides the list that pointAppAt stored, which Api.getDomains then reads; commit makes it
     * visible before the activity starts.
     */
    private fun setDomains(vararg domains: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences("api", 0).edit()
            .putString("api_domains", domains.joinToString(",")).commit()
    }

    @Test
    fun domainCheckSwitchesToTheFirstReachableDomain() {
        // The dead domain comes first, so the check must fail on it before reaching the live
        // server.
        val dead = "http://localhost:1/"
        setDomains(dead, url)
        val home = startMain().tab<HomeFragment>()
        // Waits for both the failed domain and the banner data, so the asserts see the finished
        // check.
        settle(5000) { server.failedDomains.isNotEmpty() && home.binding!!.bannerViewPager.data.isNotEmpty() }
        // With no saved request_url this would be the first domain, the dead one, so equality with
        // url shows that the check saved the live server.
        assertEquals(url, Api.getRequestUrl())
        assertEquals(listOf(dead), server.failedDomains)
        assertEquals(7, home.binding!!.bannerViewPager.data.size)
        assertTrue(!home.needCheckUrl)
    }

    @Test
    fun noReachableDomainChecksAgainOnTheNextRefresh() {
        // With only an unreachable domain the check cannot succeed, so needCheckUrl stays true for
        // the next refresh and the empty view shows.
        setDomains("http://localhost:1/")
        val home = startMain().tab<HomeFragment>()
        settle(2000)
        assertTrue(home.needCheckUrl)
        assertEquals(View.VISIBLE, home.binding!!.emptyView.visibility)
    }

    @Test
    fun bannerShowsPagesLoadsMoreNearTheEndAndTintsTheTop() {
        val home = startMain().tab<HomeFragment>()
        val banner = home.binding!!.bannerViewPager
        settle(5000) { banner.data.size == 7 }
        // The first page holds seven scripts with ids 1 to 7 in order.
        assertEquals((1..7).map { "$it" }, banner.data.map { (it as ScriptBean).id })
        val top = home.binding!!.topBgView
        // The top background appears later than the data, hence the longer wait, and its
        // gradient's first colour is compared with an exact value.
        settle(8000) { top.visibility == View.VISIBLE }
        assertEquals(Color.rgb(229, 57, 53), (top.background as GradientDrawable).colors!![0])

        // Moving to index 4 of 7 should start the next page load, seen as nowPage becoming 2,
        // while the banner's data count stays at seven.
        banner.setCurrentItem(4)
        settle(3000) { home.viewModel!!.nowPage == 2 }
        assertEquals(2, home.viewModel!!.nowPage)
        assertEquals(7, banner.data.size)
        // A pull to refresh resets paging, so nowPage returns to 1.
        pull(home.binding!!.refreshLayout)
        settle(5000) { home.viewModel!!.nowPage == 1 }
        assertEquals(1, home.viewModel!!.nowPage)
    }

    @Test
    fun pagingIsBlockedWhileLoadingUnlessTheLastLoadFailed() {
        val home = startMain().tab<HomeFragment>()
        // The banner's first child is its inner ViewPager2; setting items on it without smooth
        // scrolling stands in for swipes.
        val pager = home.binding!!.bannerViewPager.getChildAt(0) as androidx.viewpager2.widget.ViewPager2
        settle(5000) { home.binding!!.bannerViewPager.data.size == 7 }
        // Counts the recorded requests to the list endpoint, so each page load adds exactly one.
        val lists = { server.requests.count { it == "/api/script/list" } }
        val before = lists()
        // Two page changes near the end during one load must give a single list request, because
        // the second comes while the first is still loading.
        pager.setCurrentItem(4, false)
        pager.setCurrentItem(5, false)
        settle(1000)
        assertEquals(before + 1, lists())

        // Pointing the request URL at an unreachable address makes the next page load fail, which
        // sets getHomeScriptListSuccess to false.
        Api.setRequestUrl("http://localhost:1/")
        pager.setCurrentItem(6, false)
        settle(3000) { home.viewModel!!.getHomeScriptListSuccess.value == false }
        // With the URL restored, moving near the end after the failed load must start a new
        // request instead of staying blocked; the second change falls within that load, so the
        // count rises by one.
        Api.setRequestUrl(url)
        val afterFailure = lists()
        pager.setCurrentItem(4, false)
        pager.setCurrentItem(5, false)
        settle(1000)
        assertEquals(afterFailure + 1, lists())
    }

    @Test
    fun bannerPageShowsTheScriptAndOpensChatAndDetail() {
        val home = startMain().tab<HomeFragment>()
        val pager = home.binding!!.bannerViewPager.getChildAt(0) as androidx.viewpager2.widget.ViewPager2
        // The ViewPager2's first child is the RecyclerView holding the pages; waiting on its
        // childCount makes sure page 0 is bound.
        val list = pager.getChildAt(0) as RecyclerView
        settle(5000) { list.childCount > 0 }
        val page = list.getChildAt(0)
        assertEquals("林夏的故事", page.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("温柔的学姐，总在图书馆等你。", page.findViewById<TextView>(R.id.intro_text).text.toString())
        assertEquals("展开", page.findViewById<TextView>(R.id.toggle_anchor).text.toString())
        // The flexbox holds a single tag chip for this script.
        assertEquals(1, (page.findViewById<View>(R.id.flexbox_layout) as android.view.ViewGroup).childCount)
        // The clicks are tried only after the page's loading view has gone.
        settle(5000) { page.findViewById<View>(R.id.loading_view).visibility == View.GONE }
        // Drains any activity already started, so the later calls see only what each click starts.
        nextStarted()
        page.findViewById<View>(R.id.banner_image).performClick()
        assertEquals(ScriptTalkActivity::class.java.name, nextStarted()!!.component!!.className)
        page.findViewById<View>(R.id.action_button).performClick()
        assertEquals(ScriptDetailActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun emptyHomeShowsTheEmptyView() {
        // Stopping the server before the activity starts makes every request fail, which leaves
        // the empty view visible.
        server.stop()
        val home = startMain().tab<HomeFragment>()
        settle(3000) { home.binding!!.emptyView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, home.binding!!.emptyView.visibility)
    }

    @Test
    fun libraryHoldsBackTheOddItemAndEndsPaging() {
        // Tab index 1 is the library.
        val library = startMain(1).tab<HomeImageFragment>()
        val recycler = library.recyclerView!!
        settle(5000) { recycler.adapter!!.itemCount == 7 }
        assertEquals(7, recycler.adapter!!.itemCount)
        var pages = 0
        // observeForever also delivers any value the LiveData already holds, so pages reaching 2
        // marks the reload's result, and the count staying at seven shows the reload replaced the
        // items.
        library.viewModel!!.getHomeScriptListSuccess.observeForever { pages++ }
        library.reload()
        settle(3000) { pages == 2 }
        assertEquals(7, recycler.adapter!!.itemCount)
        // Laying the list out 300 pixels tall binds its first rows, so holder 0 exists.
        layout(recycler, 300)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(3000) { somethingStarted() }
        // The click passes the script's id as the script_id extra.
        assertEquals("1", nextStarted()!!.getStringExtra("script_id"))
        recycler.scrollBy(0, 400)
        // Scrolling near the end loads the next page, after which hasMoreDataFlag is false.
        settle(3000) { !library.hasMoreDataFlag }
        layout(recycler, 300)
        recycler.scrollBy(0, 2000)
        val footer = library.view!!.findViewById<TextView>(R.id.footer_text)
        assertEquals("没有更多了", footer.text.toString())
        // Once paging ends, the adapter count is eight and the footer shows its end text.
        assertEquals(8, recycler.adapter!!.itemCount)
        assertTrue(!library.hasMoreDataFlag)
    }
}
