/*
 * Screens that use only BaseActivity's behaviour: a layout, a title and the select-button hook,
 * which none of them overrides; ARouterUtils opens each one by its path.
 */
package com.melnobex.qifo.view

import com.alibaba.android.arouter.facade.annotation.Route
import com.melnobex.qifo.R

@Route(path = "/app/SettingActivity")
class SettingActivity : BaseActivity(R.layout.activity_setting, "设置")

@Route(path = "/app/UserSignInActivity")
class UserSignInActivity : BaseActivity(R.layout.activity_user_sign_in, "签到")

@Route(path = "/app/InviteFriendsActivity")
class InviteFriendsActivity : BaseActivity(R.layout.activity_invite_friends, "邀请好友")

@Route(path = "/app/MemberCenterActivity")
class MemberCenterActivity : BaseActivity(R.layout.activity_member_center, "会员中心")
