/*
 * Shows a script passed in as a parcelable extra, without reloading it from the server, and lets
 * the user follow it or open its chat. A follow tap calls the server and stores the returned flag
 * on the local copy. It then redraws the button and posts a like-refresh event with the script id.
 */
package com.melnobex.qifo.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.common.net.data.checkData
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnobex.qifo.R
import com.melnobex.qifo.exts.loadImage
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.utils.ARouterUtils
import com.melnobex.qifo.utils.ImageUrlUtils
import event.EventKeys
import kotlinx.coroutines.launch
import toast.ToastUtil

/** A script as it was handed over: its cover, title, author and intro; follow it or chat with it. */
@Route(path = "/app/ScriptDetailActivity")
class ScriptDetailActivity : BaseActivity(R.layout.activity_script_detail, "角色详情") {
    private lateinit var script: ScriptBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The script extra is required; ARouterUtils.toScriptDetail supplies it, and a missing
        // extra crashes here.
        script = intent.getParcelableExtra("script")!!
        findViewById<TextView>(R.id.tv_title).text = script.titleName
        findViewById<TextView>(R.id.tv_author).text = script.author
        findViewById<TextView>(R.id.tv_intro).text = script.getIntro()
        val cover = findViewById<ImageView>(R.id.iv_image)
        // A relative image path is resolved against the current API URL.
        Glide.with(cover).loadImage(ImageUrlUtils.resolveUrl(this, script.img_url)).into(cover)
        findViewById<TextView>(R.id.btn_follow).setOnClickListener { toggleFollow() }
        findViewById<TextView>(R.id.btn_chat).setOnClickListener { ARouterUtils.navigateToScript(script.id, script.img_url) }
        showFollow()
    }

    private fun showFollow() {
        // Only 1 counts as followed; any other value shows the follow label.
        findViewById<TextView>(R.id.btn_follow).text = if (script.follow == 1) "已关注" else "关注"
    }

    /** Follows or unfollows on the server; the follows list reloads on its next resume. */
    private fun toggleFollow() {
        lifecycleScope.launch {
            try {
                // Sends the opposite of the current state (1 becomes 0, anything else becomes 1)
                // and keeps whatever the server returns. Example: follow 0 sends 1, and a returned
                // 1 makes the button read as followed.
                script.follow = checkData(ScriptApi.postFollow(script.id, if (script.follow == 1) 0 else 1)).data
                showFollow()
                LiveEventBus.get<Any>(EventKeys.script_script_like_refresh).post(script.id)
            } catch (e: Exception) {
                ToastUtil.show(e.message)
            }
        }
    }
}
