/*
 * Shows a two-page ViewPager2 with hand-built tab labels and indicators, and a VIP entry that
 * plays an animation asset and opens the VIP page when tapped. setupViews builds the child
 * fragments, giving each this fragment as its ViewPagerProvider, then posts the pager wiring until
 * after layout. Swipes and tab taps both end in onPageSelected, which stores currentPosition and
 * restyles the tabs. While the fragment is resumed, the shared activity window gets FLAG_SECURE
 * unless AppConfig disables it, and onPause removes it.
 */
package com.melnobex.qifo.view.fragment

import ext.clickNoRepeat

import android.graphics.Typeface
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.common.R
import com.asjk.common.basic.BaseAppBVMFragment
import com.asjk.common.other.TabFragmentStateAdapter
import com.melnobex.qifo.databinding.FragmentMsgBinding
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.utils.manager.playAsset
import com.melnobex.qifo.view.MainActivity
import com.melnobex.qifo.viewmodel.MsgViewModel

import config.AppConfig

@Route(path = "/fragment/MsgFragment")
class MsgFragment : BaseAppBVMFragment<MainActivity, FragmentMsgBinding, MsgViewModel>(FragmentMsgBinding::inflate),
    ViewPagerProvider {
    companion object {
        fun createFragment(): MsgFragment {
            return MsgFragment()
        }
    }

    /** 0=消息, 1=关注 */
    private var currentPosition = 0
    private val titles: MutableList<String> = mutableListOf()
    /**
     * List order fixes the page index: 0 is MsgChildFragment and 1 is ScriptLikeFragment, matching
     * the values of currentPosition.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun onInitData() {
    }

    override fun onFirstVisible() {
    }

    override fun setupViews() {
        if (activity != null) {
            // Clearing first keeps a repeated setupViews call from stacking duplicate titles.
            titles.clear()
            titles.add("消息")
            titles.add("关注")

            setupChildFragments()

        }

        binding?.vipEntry?.let { tv ->
            tv.clickNoRepeat { ARouterUtils.toVipPage() }
            tv.playAsset("library_vip_entry.pag")
        }
    }

    private fun setupChildFragments() {
        // Child fragments are only built while this fragment is attached to an activity.
        if (!isAdded || isDetached) {
            return
        }

        fragments.add(MsgChildFragment.createFragment().apply { setViewPagerProvider(this@MsgFragment) })
        fragments.add(ScriptLikeFragment.newInstance().apply { setViewPagerProvider(this@MsgFragment) })

        // Posting runs the adapter setup after the pager's pending layout, so the fragment may
        // have detached by then; setupViewPagerAndTabs checks this again.
        binding?.viewPager?.post {
            setupViewPagerAndTabs()
        }
    }

    override fun createViewModel(): MsgViewModel {
        return MsgViewModel()
    }
    private fun setupViewPagerAndTabs() {
        if (!isAdded || isDetached || activity == null || requireActivity().isFinishing) {
            return
        }

        // With two pages and a limit of 1, the page that is not shown stays created.
        binding?.viewPager?.offscreenPageLimit = 1

        // If IllegalStateException is thrown here, the trace is printed and any later steps, such
        // as tab listeners or initial styling, are skipped.
        try {
            activity?.let { act ->
                val adapter = TabFragmentStateAdapter(act, fragments)
                binding?.viewPager?.adapter = adapter
            }
            binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    updateTabStyles(position)
                }
            })

            binding?.tabFirst?.setOnClickListener {
                setChildPage(0)
            }

            binding?.tabSecond?.setOnClickListener {
                setChildPage(1)
            }
            // Styles are applied directly so the tabs show currentPosition even if no page-change
            // event fires for the first page.
            updateTabStyles(currentPosition)
            setChildPage(currentPosition)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Only 0 and 1 are matched, so any other position leaves both tabs unselected and both
     * indicators hidden. INVISIBLE keeps the indicator's layout space, so the tabs do not shift.
     */
    private fun updateTabStyles(position: Int) {
        val selectedTextColor = ContextCompat.getColor(requireContext(), R.color.common_color_0E1A22)
        val unselectedTextColor = ContextCompat.getColor(requireContext(), R.color.common_color_999999)

        val boldTypeface = Typeface.DEFAULT_BOLD
        val normalTypeface = Typeface.DEFAULT

        binding?.tabFirst?.let { textView ->
            textView.setTextColor(if (position == 0) selectedTextColor else unselectedTextColor)
            textView.typeface = if (position == 0) boldTypeface else normalTypeface
        }

        binding?.tabSecond?.let { textView ->
            textView.setTextColor(if (position == 1) selectedTextColor else unselectedTextColor)
            textView.typeface = if (position == 1) boldTypeface else normalTypeface
        }
        binding?.indicatorFirst?.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
        binding?.indicatorSecond?.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns null once the binding is gone.
     */
    override fun getViewPager(): ViewPager2? {
        return binding?.viewPager
    }

    override fun onPause() {
        super.onPause()
        // Clearing here keeps the flag from staying on the shared window after this fragment
        // leaves the foreground.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()
        if (!AppConfig.disableSecureFlag) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    fun setChildPage(index: Int) {
        // Jumps to the page without animation; onPageSelected then updates the tab styles.
        binding?.viewPager?.setCurrentItem(index, false)
    }
}
