package com.melnobex.qifo.model

import android.os.SystemClock

open class RichNode

class UserInfoBean(
    val id: String,
    val nick: String?,
    val head_img: String?,
    val sign: String?,
    var coin: String?,
    val follow_count: String?,
    val role_count: String?,
    val member_show_status: Int?,
    val vip_type: Int?,
    val memberEndTime: String?,
    val modelCode: String?
)

class LoginBean(val token: String, val user: UserInfoBean)

class InviteBean(val invite_total: String?, val invite_code: String?, val invite_url: String?)

class ScriptCountBean(val count: Int, val max: Int)

class ScriptUserInfoBean(val name: String?, val gender: String?)

class OrdersInfoBean(val order_id: String?, val title: String?, val amount: String?)

/** The relationship stage with a role: [current] of [total] points towards the [target] of the next stage. */
class IntimacyStageBean(val stage_name: String?, val current: Float, val target: Float, val total: Float) {
    /** When the stage was received, on the elapsed-time clock. */
    var baseTime = 0L

    fun initBaseTime() {
        baseTime = SystemClock.elapsedRealtime()
    }
}
