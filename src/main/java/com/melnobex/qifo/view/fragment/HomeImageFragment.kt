/*
 * Shows script items in a staggered two-column grid, loading them page by page from
 * LibraryViewModel. The first page replaces the list and later pages are appended, with an odd
 * last item held back so each append adds an even count. initView builds the adapter, the footer
 * and a scroll listener that asks for the next page near the bottom; observeData handles each page
 * result and item-detail result. The observer and the scroll listener share leftoverBeans,
 * loadingMore and hasMoreDataFlag. homeTab is read from the arguments in onCreate and handed to
 * the view model in initView and reload.
 */
package com.melnobex.qifo.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.base.RecyclerViewHelper
import com.asjk.common.basic.BaseAppBVMFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnobex.qifo.R
import com.melnobex.qifo.databinding.FragmentHomeImgBinding
import com.melnobex.qifo.model.HomeTab
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.view.MainActivity
import com.melnobex.qifo.viewmodel.LibraryViewModel
import ext.runOnUi
import utils.CollectionUtils

@Route(path = "/fragment/HomeImageFragment")
class HomeImageFragment :
    BaseAppBVMFragment<MainActivity, FragmentHomeImgBinding, LibraryViewModel>(
        FragmentHomeImgBinding::inflate
    ) {
    companion object {
        /**
         * Puts the tab in the arguments under "homeTab", the key onCreate reads back, so the tab
         * is restored with the fragment's arguments.
         */
        fun newInstance(homeTab: HomeTab): HomeImageFragment {
            val f = HomeImageFragment()
            val args = Bundle()
            args.putParcelable("homeTab", homeTab)
            f.arguments = args
            return f
        }
    }

    var homeTab: HomeTab? = null
    private var adapter: com.melnobex.qifo.view.adapter.HomeImgAdapter? = null
    var myLayoutManager: StaggeredGridLayoutManager? = null

    // 缓存凑不成对的最后一项（列表项数为奇数时）
    private val leftoverBeans: MutableList<ScriptBean> = mutableListOf()
    private var footerView: View? = null
    private var footerProgress: ProgressBar? = null
    private var footerText: TextView? = null
    /**
     * Read by the scroll listener, where false stops preloading; changed through setHasMoreData.
     */
    var hasMoreDataFlag = true

    override fun createViewModel(): LibraryViewModel = LibraryViewModel()

    override fun loadFirstPage() {
        getViewModel()?.getHomeScriptList(true)
    }

    override fun observeData() {
        // Receives the result of getScriptDetail, started by an item click, and opens the detail
        // screen with that bean and its id.
        getViewModel()?.scriptBean?.observe(this) {
            activity?.let { ctx ->
                ARouterUtils.toScriptDetail(
                    ctx,
                    it?.id,
                    it
                )
            }
        }
        getViewModel()?.getHomeScriptListSuccess?.observe(this) {
            // Cleared on every result, success or failure, so the scroll listener may ask for
            // another page.
            loadingMore = false
            if (it) {
                if (getViewModel()?.nowPage == 1) {
                    updateFooter(false)
                    if (getViewModel()?.needScrollToTop() == true) {
                        binding?.recyclerView?.post { binding?.recyclerView?.scrollToPosition(0) }
                    }
                    binding?.refreshLayout?.finishRefresh()
                    outerRefreshLayout?.finishRefresh()
                    val newChunk = getViewModel()?.scriptBeanList?.value ?: emptyList<ScriptBean>()
                    // A first page starts the list afresh, so nothing held back from the old list
                    // is kept.
                    leftoverBeans.clear()
                    // For 7 items, 6 go to the adapter and the 7th is held back; for 6, all are
                    // shown and nothing is held.
                    val (pageData, leftover) = pairLastItem(newChunk)
                    leftover?.let { leftoverBeans.add(it) }
                    adapter?.setData(pageData.toMutableList())
                    // Read after setData, so the empty check below sees the new first page.
                    val itemData = adapter?.data
                    runOnUi {
                        if (CollectionUtils.isEmpty(itemData)) {
                            binding?.recyclerView?.visibility = View.INVISIBLE
                            binding?.emptyView?.visibility = View.VISIBLE
                        } else {
                            binding?.recyclerView?.visibility = View.VISIBLE
                            binding?.emptyView?.visibility = View.INVISIBLE
                        }
                        // An empty first page turns preloading off.
                        if (null != itemData && itemData.isNotEmpty()) setHasMoreData(true) else setHasMoreData(
                            false
                        )

                    }
                } else {
                    // A later page arriving with no adapter is dropped, and so is one with a null
                    // list.
                    val currentAdapter = adapter ?: return@observe
                    val data = getViewModel()?.scriptBeanList?.value
                    if (data == null) return@observe
                    // An empty page ends paging: preloading stops, the item held back is shown as
                    // nothing follows to pair it with, and the footer shows the end text without
                    // the spinner.
                    if (data.isEmpty()) {
                        currentAdapter.addData(leftoverBeans.toMutableList())
                        leftoverBeans.clear()
                        currentAdapter.isLastPage = true
                        setHasMoreData(false)
                        // Passing false hides the spinner and shows the end text instead of the
                        // loading text.
                        updateFooter(true, false)
                    } else {
                        currentAdapter.isLastPage = false
                        setHasMoreData(true)
                        // 奇数时把最后一项放入 leftoverBeans，只追加成对的部分
                        // Any item held back from earlier is put before the new chunk, so for 1 held
                        // and 6 new, 7 items give 6 shown and 1 held again.
                        val newChunk = leftoverBeans + data
                        leftoverBeans.clear()

                        var pageChunk = newChunk
                        // Keeps the appended count even; for 0 held and 1 new, the single item is
                        // held and pageChunk is empty.
                        if (newChunk.size % 2 == 1) {
                            leftoverBeans.add(newChunk.last())
                            pageChunk = newChunk.take(newChunk.size - 1)
                        }

                        // Skips the adapter call when everything was held back.
                        if (pageChunk.isNotEmpty()) {
                            currentAdapter.addData(pageChunk.toMutableList())
                        }
                        updateFooter(false)
                    }
                }
            } else {
                // On failure the footer is hidden, the empty view follows whatever data the
                // adapter already holds, and both refresh layouts are finished so their spinners
                // stop.
                updateFooter(false)
                val itemData = adapter?.data
                runOnUi {
                    if (CollectionUtils.isEmpty(itemData)) {
                        binding?.recyclerView?.visibility = View.INVISIBLE
                        binding?.emptyView?.visibility = View.VISIBLE
                    } else {
                        binding?.recyclerView?.visibility = View.VISIBLE
                        binding?.emptyView?.visibility = View.INVISIBLE
                    }
                }
                binding?.refreshLayout?.finishRefresh()
                outerRefreshLayout?.finishRefresh()
            }
        }
    }

    fun reload() {
        // Hands homeTab to the view model again before asking for a first page, so a tab set after
        // initView is used.
        getViewModel()?.homeTab = homeTab
        getViewModel()?.getHomeScriptList(true)
    }

    private var loadingMore = false
    private val preloadThreshold = 6 // 距离底部还有 N 项时预加载下一页

    override fun initView() {
        getViewModel()?.homeTab = homeTab
        binding?.refreshLayout?.let {
            // Both refresh and load-more gestures are turned off, so paging here comes from the
            // scroll listener.
            it.setEnableRefresh(false)
            it.setEnableLoadMore(false)
        }
        binding?.refreshLayout?.setOnRefreshListener {
            getViewModel()?.getHomeScriptList(true)
        }
        // 使用 RecyclerViewHelper 配置 RecyclerView
        activity?.let {
            adapter = com.melnobex.qifo.view.adapter.HomeImgAdapter(it)
            // The click only starts the detail request; navigation happens in the scriptBean
            // observer.
            adapter?.setOnItemClickListener { data -> getViewModel()?.getScriptDetail(data?.id) }
            binding?.recyclerView?.let { recycler ->
                RecyclerViewHelper.getInstance().setStaggeredGridLayout(recycler, adapter, 2, 1)
                // 缓存 StaggeredGridLayoutManager
                if (myLayoutManager == null && recycler.layoutManager is StaggeredGridLayoutManager) {
                    myLayoutManager = recycler.layoutManager as StaggeredGridLayoutManager
                }

                // 添加 footer 视图，初始隐藏
                val footer = recycler.addFooterView(R.layout.item_home_img_footer)
                footerView = footer
                footerProgress = footer.findViewById(R.id.footer_progress)
                footerText = footer.findViewById(R.id.footer_text)
                // Stays hidden until updateFooter is called with show set to true.
                footer.visibility = View.GONE

                // 让 footer 占满一行（尝试设置 layoutParams）
                recycler.post {
                    footer.layoutParams?.let { lp ->
                        if (lp is StaggeredGridLayoutManager.LayoutParams) {
                            lp.isFullSpan = true
                        }
                    }
                }
            }
        }

        // 滚动监听，提前预加载：当最后一个可见项 >= itemCount - preloadThreshold 时触发
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
                val itemCount = layoutManager.itemCount
                if (itemCount == 0) return

                // Returns one last-visible position per column; the largest is the furthest point
                // reached.
                val lastVisible = layoutManager.findLastVisibleItemPositions(null)
                val maxLast = lastVisible.maxOrNull() ?: 0

                // Only downward scrolls preload. With 20 items and a threshold of 6, a request
                // starts once maxLast reaches 14.
                if (dy > 0) {
                    val shouldPreload = hasMoreDataFlag && !loadingMore && maxLast >= (itemCount - preloadThreshold)
                    if (shouldPreload) {
                        // Set before the request so later scroll events don't start another one;
                        // the page observer clears it.
                        loadingMore = true
                        updateFooter(true, true) // 显示加载
                        getViewModel()?.getHomeScriptList(false)
                    }
                }
            }
        })

        // 给 DirectionLayoutWrapper 绑定父级 ViewPager（让横向手势能传递给外层 ViewPager）
        binding?.directionLayout?.post {
            // Posted so it runs after layout; nothing is bound if no provider has been set by
            // then.
            val vp = viewPagerProvider?.getViewPager()
            if (vp != null) binding?.directionLayout?.bindParentViewPager(vp)
        }
    }

    /**
     * An enclosing refresh layout set from outside; it is finished together with the inner one
     * whenever a first page or a failure arrives.
     */
    var outerRefreshLayout: SmartRefreshLayout? = null

    // 若列表项数为奇数，把最后一个项作为 leftover 返回
    private fun pairLastItem(list: List<ScriptBean>): Pair<List<ScriptBean>, ScriptBean?> {
        // For 5 items this returns the first 4 and the 5th; for 4 or 0 items it returns the list
        // and null.
        return if (list.size % 2 == 1) {
            val leftover = list.last()
            val data = list.take(list.size - 1)
            data to leftover
        } else list to null
    }

    private fun updateFooter(show: Boolean, loading: Boolean = true) {
        // Does nothing until initView has made the footer.
        val view = footerView ?: return
        view.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // loading defaults to true, giving the spinner and the loading text; false gives the
            // end text. The text is only changed while the footer is shown.
            footerProgress?.visibility = if (loading) View.VISIBLE else View.GONE
            footerText?.text = if (loading) "加载中" else "没有更多了"
        }
    }

    /**
     * Changes only the flag; the footer and the adapter are left as they are.
     */
    fun setHasMoreData(hasMoreDataFlag: Boolean) {
        // 这里只更新内部标志
        this.hasMoreDataFlag = hasMoreDataFlag
    }

    /**
     * Supplies the outer ViewPager that the direction layout is bound to in initView.
     */
    private var viewPagerProvider: ViewPagerProvider? = null

    fun setViewPagerProvider(provider: ViewPagerProvider) {
        viewPagerProvider = provider
    }

    /**
     * Null while there is no binding.
     */
    val recyclerView: RecyclerView?
        get() = binding?.recyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the tab stored by newInstance; it stays null if the fragment was made without
        // those arguments.
        homeTab = arguments?.getParcelable("homeTab")
    }
}
