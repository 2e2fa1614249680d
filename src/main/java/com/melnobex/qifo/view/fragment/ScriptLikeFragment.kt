/*
 * Shows a paged, pull-to-refresh list of liked scripts that LikeScriptViewModel supplies.
 * observeViewModel starts the first load. bindData connects the refresh and load-more gestures to
 * loadLikeList and observes the results. setupList builds the adapter; an item click fetches a
 * script bean, which is then opened through ARouterUtils. Page 1 results replace the list through
 * ListUpdater and later pages are appended. A like-refresh event only sets needRefresh, and
 * onResume then does a silent reload.
 */
package com.melnobex.qifo.view.fragment

import android.view.View

import com.jeremyliao.liveeventbus.LiveEventBus
import event.EventKeys
import toast.ToastUtil
import ext.runOnUi

import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.base.RecyclerViewHelper
import com.asjk.common.basic.BaseAppBVMFragment
import com.asjk.resource.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.melnobex.qifo.R.layout
import com.melnobex.qifo.databinding.FragmentMsgChildBinding
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.view.MainActivity
import com.melnobex.qifo.view.adapter.LikeScriptAdapter
import com.melnobex.qifo.viewmodel.LikeScriptViewModel

@Route(path = "/fragment/ScriptLikeFragment")
open class ScriptLikeFragment :
    BaseAppBVMFragment<MainActivity, FragmentMsgChildBinding, LikeScriptViewModel>(
        FragmentMsgChildBinding::inflate
    ) {
    companion object {
        fun newInstance() = ScriptLikeFragment()
    }

    /**
     * Created once in setupList. Until then it is null, so the safe calls make any results that
     * arrive earlier do nothing.
     */
    private var adapter: LikeScriptAdapter? = null
    /**
     * Supplies the parent ViewPager2 for directionWrapper. If it is unset when setupList's posted
     * block runs, that binding is skipped.
     */
    private var viewPagerProvider: ViewPagerProvider? = null
    var needRefresh = false

    override fun createViewModel() = LikeScriptViewModel()


    override fun observeViewModel() {
        // Initial load. The positional arguments mean isRefresh true and isSilence false, the same
        // as the named call in the refresh listener.
        viewModel?.loadLikeList(true, false)
        // Only mark as stale here; the reload happens in onResume
        LiveEventBus.get<Any>(EventKeys.script_script_like_refresh).observe(this) {
            needRefresh = true
        }
    }

    override fun bindData() {
        binding?.refreshLayout?.run {
            setRefreshFooter(ClassicsFooter(context))
            setRefreshHeader(ClassicsHeader(context))
            setOnRefreshListener {
                viewModel?.loadLikeList(isRefresh = true, isSilence = false)
            }
            setOnLoadMoreListener {
                viewModel?.loadLikeList(isRefresh = false, isSilence = false)
            }
        }

        // Emits after loadScriptBean runs from an item click, and navigates to the detail screen
        // with the bean's id and the bean itself.
        viewModel?.scriptBean?.observe(this) {
            activity?.let { fActivity ->
                ARouterUtils.toScriptDetail(fActivity, it?.id, it)
            }
        }

        // A member action reloads at once and not silently, unlike the like-refresh event, which
        // waits for onResume.
        LiveEventBus.get<Any>(EventKeys.refresh_member_action).observe(this) {
            viewModel?.loadLikeList(true, false)
        }

        viewModel?.scriptLikeList?.observe(this) {
            // nowPage 1 means a refresh, so the whole list is replaced. On a later page, for
            // example page 3, an empty list shows a toast and appends nothing, while ten items are
            // appended.
            if (viewModel?.nowPage == 1) {
                runOnUi(this, ListUpdater(this, it))
            } else {
                binding?.refreshLayout?.finishLoadMore()
                adapter?.apply {
                    if (it?.size == 0) ToastUtil.show("没有更多数据了")
                    if ((it?.size ?: 0) > 0) this.addData(it)
                }
            }
            // Both finish calls run on every emission, so whichever indicator is active stops
            // whatever the page.
            binding?.refreshLayout?.finishLoadMore()
            binding?.refreshLayout?.finishRefresh()
        }
    }

    private var selectedPosition = -1

    /**
     * A function object handed to runOnUi so the page-1 replacement runs through it. It captures
     * the fragment and the list.
     */
    private class ListUpdater(private val fragment: ScriptLikeFragment,
        private val list: List<ScriptBean>?) : () -> Unit {
        override fun invoke() {
            update()
        }

        private fun update() {
            fragment.adapter?.setData(list)
            // A null or empty list hides the RecyclerView as INVISIBLE, which keeps its layout
            // space, and shows the empty view.
            if (list.isNullOrEmpty()) {
                fragment.binding?.recyclerView?.visibility = View.INVISIBLE
                fragment.binding?.emptyView?.visibility = View.VISIBLE
            } else {
                fragment.binding?.recyclerView?.visibility = View.VISIBLE
                fragment.binding?.emptyView?.visibility = View.INVISIBLE
            }
            // After every replacement the list scrolls back to the top.
            fragment.binding?.recyclerView?.smoothScrollToPosition(0)
        }
    }

    override fun setupList() {
        activity?.let { fragmentActivity ->
            if (adapter == null) {
                adapter = LikeScriptAdapter(requireContext()).apply {
                    setOnItemClick { position: Int, id: String ->
                        selectedPosition = position
                        viewModel?.loadScriptBean(id)
                    }
                }
            }
            binding?.recyclerView?.let { recyclerList ->
                RecyclerViewHelper.getInstance().initRecyclerView(fragmentActivity, recyclerList, adapter)
                //添加底部
                recyclerList.addFooterView(layout.item_msg_bottom_main)
            }
            // Deferred with post, then hands the provider's ViewPager2 to directionWrapper only if
            // both a provider and a pager exist.
            binding?.directionWrapper?.post {
                viewPagerProvider?.viewPager?.let { viewpager2 ->
                    binding?.directionWrapper?.bindParentViewPager(viewpager2)
                }
            }
            binding?.emptyText?.setCompoundDrawablesWithIntrinsicBounds( 0, R.mipmap.attention_pic_null, 0, 0)
            binding?.emptyText?.text = "您暂时还未关注任何人哦～"
        }
    }

    override fun onResume() {
        super.onResume()
        // A silent refresh reload. Clearing the flag afterwards makes each batch of like-refresh
        // events cause one reload.
        if (needRefresh) {
            viewModel?.loadLikeList(true, true)
            needRefresh = false
        }
    }

    fun setViewPagerProvider(provider: ViewPagerProvider) {
        viewPagerProvider = provider
    }

}
