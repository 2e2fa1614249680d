/*
 * Shows the signed-in user's profile screen: avatar, name, counts, membership card, invite total
 * and a grid of the user's own scripts, or a logged-out placeholder state. Data flows one way,
 * from MineViewModel LiveData and LiveEventBus events into the observers set up in
 * observeViewModel, which write straight into the view binding. Clicks in setupListeners trigger
 * view-model fetches or ARouter navigation. The invite and share buttons share a one-shot
 * pendingCallback that the inviteBean observer runs once invite data arrives. onResume always
 * refetches user info and refetches scripts only under the condition it checks.
 */
package com.melnobex.qifo.view.fragment

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.base.RecyclerViewHelper
import com.asjk.common.R.color
import com.asjk.common.basic.BaseAppBVMFragment
import com.asjk.resource.R.mipmap
import com.bumptech.glide.Glide
import com.flyjingfish.android_aop_core.AndroidAopContentProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.melnobex.qifo.databinding.FragmentMineBinding
import com.melnobex.qifo.exts.loadImage
import com.melnobex.qifo.exts.observeUserInfo
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.utils.ClipboardUtils
import com.melnobex.qifo.utils.ImageUrlUtils
import com.melnobex.qifo.view.MainActivity
import com.melnobex.qifo.view.adapter.MyScriptAdapter
import com.melnobex.qifo.viewmodel.MineViewModel
import com.melnobex.qifo.widget.dialog.ShareDialog

import event.EventKeys

import ext.clickNoRepeat
import utils.CollectionUtils

import ext.runOnUi

import log.Logger

import manager.TextCodec
import com.melnobex.qifo.utils.UserInfoStore
import core.UserSession

/**
 * Registers the fragment under this ARouter path so it can be looked up by route.
 */
@Route(path = "/fragment/MineFragment")
class MineFragment : BaseAppBVMFragment<MainActivity, FragmentMineBinding, MineViewModel>(FragmentMineBinding::inflate) {

    private var scriptAdapter: MyScriptAdapter? = null
    private var userId: String? = null  // 当前显示的用户ID
    private var pendingCallback: (() -> Unit)? = null  // 邀请信息加载完成后执行
    /**
     * Set by any script_msg_send event and read in onResume to force a script reload.
     */
    var needRefresh = false

    override fun createViewModel(): MineViewModel = MineViewModel()

    /**
     * Reloads only the script list; user info is fetched separately by onResume and the refresh
     * listener.
     */
    override fun reloadData() {
        viewModel?.getMineScript()
    }

    override fun observeViewModel() {
        // The callback receives a nullable user, and null drives the logged-out branch below.
        observeUserInfo { user ->
            if (userId != user?.id) {
                userId = user?.id
            }
            binding?.apply {
                // The refresh spinner is stopped here as well as in the list observer, so a
                // pull-to-refresh ends on whichever reply arrives first; a refresh that comes back
                // with no user sends the user to login.
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                    if (user == null) {
                        ARouterUtils.jumpToLogin()
                    }
                }
            }
            binding?.ivAvatar?.let {
                Glide.with(it).loadImage(ImageUrlUtils.resolveUrl(it.context, user?.head_img))
                    .placeholder(mipmap.wd_tx).into(it)
            }
            if (user == null) {
                binding?.tvInviteCount?.text = "0"
                binding?.tvName?.text = "小伙伴，点我登录"
                binding?.llTop?.visibility = View.GONE
                binding?.tvSign?.text = "这个人很懒，什么也没留下～"
                binding?.llLogin?.visibility = View.VISIBLE
                binding?.tvId?.visibility = View.GONE
                binding?.tvCreates?.text = ""
                binding?.tvFollow?.text = ""
                binding?.tvFollowCount?.text = ""
                binding?.memberCardView?.clearData()
                // Posting an empty list fires the scriptBeanList observer, which clears the
                // adapter and shows emptyView.
                viewModel?.scriptBeanList?.postValue(arrayListOf())
                viewModel?.scriptCountBean?.let { countBean ->
                    val v = countBean.value
                    // With a known limit, tvZnt reads as zero used, for example a max of 10 gives
                    // "0/10".
                    if (v != null) {
                        binding?.tvZnt?.text = "0/${v.max}"
                        binding?.tvZnt?.visibility = View.VISIBLE
                    } else {
                        binding?.tvZnt?.visibility = View.GONE
                    }
                } ?: {
                    binding?.tvZnt?.visibility = View.GONE
                }
                binding?.tvMyZnt?.text = "智能体（0）"
                binding?.tvGift?.text = "0"
            } else {
                binding?.tvId?.visibility = View.VISIBLE
                binding?.llLogin?.visibility = View.GONE
                if (user.member_show_status != null) {
                    binding?.memberCardView?.bind(user.member_show_status, user.vip_type, user.memberEndTime)
                } else {
                    binding?.memberCardView?.clearData()
                }
                binding?.tvGift?.let {
                    if (user.coin.isNullOrEmpty()) {
                        it.text = "0"
                    } else {
                        it.text = user.coin
                    }
                }
                // Hidden on login, and shown again only when the scriptCountBean observer delivers
                // a non-null count.
                binding?.tvZnt?.visibility = View.INVISIBLE
                binding?.tvChat?.text = "聊过"
                binding?.tvFollow?.text = "关注"
                binding?.tvFollowCount?.text = user.follow_count ?: "0"
                binding?.tvId?.text = "ID:${user.id}"
                binding?.llTop?.visibility = View.VISIBLE
                binding?.tvName?.text = user.nick.toString()
                binding?.tvCreates?.text = user.role_count ?: "0"
                binding?.tvSign?.text = user.sign ?: "这个人很懒，什么也没留下～"
            }
        }
        // Emits after an item click calls getScriptDetail, so each emission opens that script's
        // detail page.
        viewModel?.scriptBean?.observe(this) { bean ->
            activity?.let { act ->
                ARouterUtils.toScriptDetail(act, bean?.id, bean)
            }
        }

        viewModel?.inviteBean?.observe(this) { bean ->
            binding?.tvInviteCount?.text = bean?.invite_total ?: "0"
            // The callback is cleared before it is invoked, so a later inviteBean emission cannot
            // run it a second time.
            pendingCallback?.let { callback ->
                pendingCallback = null
                callback.invoke()
            }
        }

        LiveEventBus.get(EventKeys.script_msg_send, String::class.java).observe(this) {
            needRefresh = true
        }

        // For count 3 and max 10 this shows "3/10" and "智能体（3）"; a null value shows "智能体（0）" with
        // tvZnt kept in layout but invisible.
        viewModel?.scriptCountBean?.observe(this) { data ->
            if (data != null) {
                binding?.tvZnt?.visibility = View.VISIBLE
                binding?.tvZnt?.text = "${data.count}/${data.max}"
                binding?.tvMyZnt?.text = "智能体（${data.count}）"

            } else {
                binding?.tvZnt?.visibility = View.INVISIBLE
                binding?.tvMyZnt?.text = "智能体（0）"
            }
        }
        // Both this event and the two below cause a fresh script fetch; login and base-URL changes
        // also refetch user info.
        LiveEventBus.get<Any>(EventKeys.script_my_refresh).observe(this) {
            viewModel?.getMineScript()
        }
        LiveEventBus.get<Any>(EventKeys.login_success).observe(this) {
            viewModel?.getMineScript()
            viewModel?.getUserInfo()
        }
        LiveEventBus.get<Any>(EventKeys.base_url_refresh).observe(this) {
            viewModel?.getMineScript()
            viewModel?.getUserInfo()
        }
        viewModel?.scriptBeanList?.observe(this) {
            binding?.refreshLayout?.finishRefresh()
            // Reads the current LiveData value rather than the observer argument; setData is
            // skipped while scriptAdapter is still null.
            scriptAdapter?.setData(viewModel?.scriptBeanList?.value)
            val list = viewModel?.scriptBeanList?.value
            runOnUi {
                if (CollectionUtils.isEmpty(list)) {
                    binding?.scriptRecycler?.visibility = View.INVISIBLE
                    binding?.emptyView?.visibility = View.VISIBLE
                } else {
                    binding?.scriptRecycler?.visibility = View.VISIBLE
                    binding?.emptyView?.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun setupListeners() {
        binding?.refreshLayout?.apply {
            setRefreshHeader(
                ClassicsHeader(context)
                    .setAccentColorId(color.common_color_000000)
                    .setPrimaryColorId(color.common_color_000000_00)
            )
            // A pull refreshes both user info and scripts; the spinner is stopped by their
            // observers.
            setOnRefreshListener {
                viewModel?.getUserInfo()
                viewModel?.getMineScript()
            }
            // The list is loaded in one request with no paging, so load-more is turned off.
            setEnableLoadMore(false)
        }

        // The adapter must exist before scriptBeanList emits, otherwise that emission's data is
        // not shown.
        setupScriptAdapter()
        binding?.ivSet?.clickNoRepeat {
            ARouterUtils.jumpToNeedLogin("/app/SettingActivity")
        }
        binding?.llSign?.clickNoRepeat {
            ARouterUtils.jumpToNeedLogin("/app/UserSignInActivity")
        }
        binding?.ivSettings?.clickNoRepeat {
            ARouterUtils.jumpToNeedLogin("/app/UserInfoSettingActivity")
        }
        binding?.llMemberCard?.clickNoRepeat {
            ARouterUtils.jumpToMemberCenter(1)
        }
        binding?.tvName?.clickNoRepeat {
            ARouterUtils.jumpToNeedLogin("")
        }
        binding?.llMenu?.clickNoRepeat {
            // The menu opens only when the host is MainActivity; other hosts ignore the click.
            if (activity is MainActivity) {
                val mainActivity = activity as MainActivity
                mainActivity.showMenu()
            }
        }
        binding?.btnInviteNow?.clickNoRepeat {
            ARouterUtils.jumpToNeedLogin("/app/InviteFriendsActivity")
        }

        binding?.memberCardView?.setOnButtonClick { type ->
            ARouterUtils.jumpToMemberCenter(type)
        }

        binding?.llInvite?.clickNoRepeat {
            // Uses cached invite data if present. Otherwise it stores a callback and fetches, so
            // navigation happens when inviteBean emits. Only one callback is kept, so a second
            // click before the reply replaces the first.
            val info = viewModel?.inviteBean?.value
            if (info != null) {
                ARouterUtils.jumpToShare(info)
            } else {
                pendingCallback = {
                    viewModel?.inviteBean?.value?.let { value ->
                        ARouterUtils.jumpToShare(value)
                    }
                }
                viewModel?.getInviteInfo()
            }
        }

        binding?.btnShare?.clickNoRepeat {
            // Follows the same deferred pattern as llInvite, but opens a ShareDialog. Context is
            // checked again inside the callback because the fragment may have detached by the time
            // the data arrives.
            val info = viewModel?.inviteBean?.value
            if (info != null) {
                context?.let {
                    ShareDialog.Builder(it)
                        .setData(info)
                        .show()
                }
            } else {
                pendingCallback = {
                    viewModel?.inviteBean?.value?.let { value ->
                        context?.let {
                            ShareDialog.Builder(it)
                                .setData(value)
                                .show()
                        }
                    }
                }
                viewModel?.getInviteInfo()
            }
        }
        binding?.ivAvatar?.clickNoRepeat {
            val userInfoJson = UserInfoStore.getUserInfoJson(AndroidAopContentProvider.appContext)
            Logger.log("tag---------" + TextCodec.decode(userInfoJson))
        }
        binding?.tvId?.clickNoRepeat {
            val userInfo = UserSession.userInfo
            // Copies the id from UserSession, not the displayed userId. When no user is logged in,
            // nothing is copied.
            userInfo?.id?.let {
                ClipboardUtils.copy(it)
            }

        }
    }

    /**
     * Does nothing when the fragment has no activity, leaving scriptAdapter null. An item click
     * passes the script id to getScriptDetail, whose result reaches the scriptBean observer.
     */
    fun setupScriptAdapter() {
        activity?.let { activity ->
            scriptAdapter = MyScriptAdapter(activity).apply {
                setOnItemClick { id ->
                    viewModel?.getScriptDetail(id)
                }
            }
            binding?.scriptRecycler?.let {
                RecyclerViewHelper.getInstance().initGrid(
                    it,
                    scriptAdapter,
                    2,
                    1
                )
            }
        }
    }

    /**
     * User info is refetched on every resume. Scripts are refetched only when needRefresh is set
     * or the current list is non-empty, so an empty or not-yet-loaded list is left to reloadData
     * and the refresh listener.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.getUserInfo()
        if (needRefresh || (viewModel?.scriptBeanList?.value?.isNotEmpty() == true)) {
            viewModel?.getMineScript()
        }
    }

    companion object {
        /**
         * Builds a fresh instance with no arguments.
         */
        fun create(): MineFragment = MineFragment()
    }
}
