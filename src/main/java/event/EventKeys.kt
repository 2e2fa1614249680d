package event

/** Keys of the events posted on LiveEventBus; each is a distinct string. */
object EventKeys {
    const val base_url_refresh = "base_url_refresh"
    const val login_success = "login_success"
    const val pay_coin_pop_show = "pay_coin_pop_show"
    const val refresh_member_action = "refresh_member_action"
    const val script_msg_send = "script_msg_send"
    const val script_my_refresh = "script_my_refresh"
    const val script_refresh = "script_refresh"
    const val script_script_like_refresh = "script_script_like_refresh"
}
