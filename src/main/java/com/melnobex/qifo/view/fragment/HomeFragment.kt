/*
 * Shows scripts as a paged carousel whose top background takes a colour taken from the current
 * page's banner image. The view model loads script pages: the first page replaces the carousel,
 * later pages are appended when the user nears the end, and loadingMore and loadFailed stop
 * overlapping requests. At startup and on pull-to-refresh, the fragment also checks the API
 * domains and may switch the request URL. A switch posts base_url_refresh, and this fragment's own
 * observer reloads user info and the first page. initView must build the carousel before any data
 * or colour callback arrives.
 */
package com.melnobex.qifo.view.fragment

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.common.R
import com.asjk.common.basic.BaseAppBVMFragment
import com.scwang.smart.refresh.header.ClassicsHeader
import com.melnobex.qifo.databinding.FragmentHomeBinding
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.utils.ColorUtil
import com.melnobex.qifo.utils.DomainChecker
import com.melnobex.qifo.view.MainActivity
import com.melnobex.qifo.viewmodel.HomeViewModel
import com.melnobex.qifo.widget.banner.ScriptBannerAdapter
import common.Api
import common.dp2px
import event.EventKeys
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/fragment/HomeFragment")
class HomeFragment : BaseAppBVMFragment<MainActivity, FragmentHomeBinding, HomeViewModel>(
    FragmentHomeBinding::inflate,
) {
    /**
     * Only onPositionSelected sets loadingMore to true, and only the load observer clears it, so
     * at most one load-more request is started at a time.
     */
    private var loadingMore = false
    private var loadFailed = false
    /**
     * Tracks the page shown last, so a colour extracted late is applied only if its page is still
     * on screen.
     */
    private var currentPosition = 0
    /**
     * An empty list is passed to create so the carousel exists before the first response.
     * refreshData and addData fill it later.
     */
    private var bannerData: List<Any> = mutableListOf()
    private val bannerAdapter: ScriptBannerAdapter by lazy {
        ScriptBannerAdapter()
    }
    /**
     * Maps an image's colour cache key to its extracted colour, so going back to a page restores
     * its background at once.
     */
    private val pageColorCache = mutableMapOf<String?, Int>()

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }

    /**
     * The domain check and the first-page load start together. If the check moves to another URL,
     * the refresh event loads the first page again from that URL.
     */
    override fun initData() {
        getHomeIndexCategory()
        viewModel?.getHomeScriptList(true)
    }

    override fun initObserve() {
        LiveEventBus.get<Any>(EventKeys.base_url_refresh)
            .observe(this) {
                viewModel?.getUserInfo()
                viewModel?.getHomeScriptList(true)
            }

        viewModel?.getHomeScriptListSuccess?.observe(this) {
            if (it) {
                binding?.emptyView?.visibility = View.INVISIBLE
                // distinctBy drops repeated ids only within this response. Items already in the
                // carousel are not compared.
                viewModel?.scriptBeanList?.value?.let { rawList ->
                    // 去重：根据 id 去重
                    val deduplicatedList = rawList.distinctBy { item -> item.id }

                    // 如果是刷新（加载第一页），清空现有数据重新添加
                    if (viewModel?.isFirstPage() == true) {
                        binding?.bannerViewPager?.refreshData(deduplicatedList)
                    } else {
                        // 如果是加载更多，追加数据
                        binding?.bannerViewPager?.addData(deduplicatedList)
                    }
                }
                // 加载成功，重置标志
                loadingMore = false
                loadFailed = false
            } else {
                // 加载失败，设置失败标志，允许再次触发
                loadingMore = false
                loadFailed = true
                val currentData = binding?.bannerViewPager?.data
                // Null data counts as not empty. The empty view shows only when a load fails and
                // nothing is displayed.
                val isEmpty = currentData?.isEmpty() ?: false
                binding?.emptyView?.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
            }
            // Runs on success and failure alike, so the pull-to-refresh spinner always stops.
            binding?.refreshLayout?.finishRefresh()
        }

    }

    override fun initView() {
        initBanner()

        binding?.refreshLayout?.apply {
            setRefreshHeader(ClassicsHeader(context))
            // The refresh layout's own load-more stays off because paging is driven by page
            // selection.
            setEnableLoadMore(false)
            setOnRefreshListener {
                viewModel?.getHomeScriptList(true)
                getHomeIndexCategory()
            }
        }
    }

    override fun createViewModel(): HomeViewModel = HomeViewModel()

    private fun onPositionSelected(position: Int) {
        // Set before the colour lookup, so the extraction callback compares against the page that
        // was just chosen.
        currentPosition = position
        // 更新背景颜色
        val item = binding?.bannerViewPager?.data?.getOrNull(position)
        (item as? ScriptBean)?.let { scriptBean ->
            val bannerUrl = scriptBean.getBannerUrl(bannerAdapter.canWebPUrl)
            if (bannerUrl != null) {
                // If no key or no cached colour exists, the background stays as it is until the
                // extraction callback supplies one.
                ColorUtil.cacheKeyFor(bannerUrl)?.let { url ->
                    pageColorCache[url]?.let { color ->
                        applyBackground(color)
                    }
                }
            }
        }

        // 检查是否需要加载更多
        val size = binding?.bannerViewPager?.data?.size ?: 0
        val needLoad = shouldLoadMore(position, size)
        if (needLoad) {
            loadingMore = true
            // A retry clears the failure, so it blocks further requests until it ends.
            loadFailed = false
            viewModel?.getHomeScriptList(false)
        }
    }

    private fun onPageClicked(position: Int) {
    }

    private fun initBanner() {
        binding?.bannerViewPager?.apply {
            setAdapter(bannerAdapter)
            setPageMargin(dp2px(context, 12))
            setRevealWidth(dp2px(context, 8), dp2px(context, 8))
            setPageStyle(8, 0.85f)
            setIndicatorVisibility(View.INVISIBLE)
            setAutoPlay(false)
            setCanLoop(false)
            setScrollDuration(800)
            setInterval(5000)
            setOnPageClickListener { _, position ->
                onPageClicked(position)
            }
            // 添加页面切换监听器，用于更新背景颜色
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    // When scrolling settles on a page other than currentPosition, selection runs
                    // again, so the colour and the load check match the visible page.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        val page = currentItem
                        if (page != currentPosition) {
                            onPositionSelected(page)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    onPositionSelected(position)
                }
            })
            // Builds the carousel with the empty bannerData. Pages come only from refreshData and
            // addData.
            create(bannerData)
        }

        bannerAdapter.onItemClickListener = { item ->
            item?.let {
                // Navigation needs an attached activity, so a click after detach does nothing.
                activity?.let { act ->
                    ARouterUtils.toScriptDetail(act, it.id, it)
                }
            }
        }

        // Every extracted colour is cached, but only the current page's colour repaints the
        // background.
        bannerAdapter.onImageColorExtracted = { position, color, cacheKey ->
            pageColorCache[cacheKey] = color
            if (position == currentPosition) {
                applyBackground(color)
            }
        }
    }

    /**
     * Loads more only when the selected page is one of the last three. With size 10 that means
     * positions 7, 8 or 9. A pending request blocks a new one; after a failed load the next page
     * change retries.
     */
    private fun shouldLoadMore(position: Int, size: Int): Boolean {
        // For size 2 the tests match positions 1 and 0, so every page qualifies. For size 0, no
        // position matches.
        val needLoad =
            position == size - 3 || position == size - 2 || position == size - 1
        // 拉到支持加载更多的数量时，变化校验
        if (needLoad) {
            // 如果正在加载中且没有失败，不触发新的加载请求
            return !loadingMore || loadFailed
        }

        return false
    }

    private fun applyBackground(color: Int) {
        // Fades from the page colour at the top to the shared light colour at the bottom. The view
        // starts showing on its first use.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(color, ContextCompat.getColor(requireContext(), R.color.common_color_f9f9f9))
        )
        binding?.topBgView?.apply {
            this.background = gradientDrawable
            this.visibility = View.VISIBLE
        }
    }

    /**
     * Becomes false only after some domain passes the check. Until then, each refresh runs the
     * check again.
     */
    var needCheckUrl: Boolean = true // 是否需要验证URL
    private fun getHomeIndexCategory() {
        // 只在需要时检查URL
        if (!needCheckUrl) return
        lifecycleScope.launch {
            // Read before the check so the result can be compared against it afterward.
            val currentUrl = Api.getRequestUrl()
            val result = DomainChecker.checkDomains(
                urls = Api.getDomains(),
                currentUrl = currentUrl
            )
            result.getSuccessDomain()?.let { successUrl ->
                // 更新Api中的requestUrl
                Api.setRequestUrl(successUrl)
                delay(1000)
                if (result.failedDomains.isNotEmpty()) {
                    // 上报失败的域名
                    viewModel?.commitFailedDomains(result.failedDomains)
                }
                needCheckUrl = false
                // Posts only when the domain changed, so the first page is not loaded again from
                // the same URL.
                if (currentUrl != successUrl) {
                    LiveEventBus.get<Any>(EventKeys.base_url_refresh).post("")
                }
            }
        }
    }
}
