/*
 * Signs the user in with the entered e-mail address and code. The login call runs in the
 * activity's lifecycle scope, the result updates UserSession, a login_success event informs other
 * screens, and then the screen closes. Any failure shows its message in the error text instead.
 */
package com.melnobex.qifo.view

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.asjk.common.net.data.checkData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnobex.qifo.R
import com.melnobex.qifo.net.ScriptApi
import core.UserSession
import event.EventKeys
import kotlinx.coroutines.launch

/** Signs in with an e-mail address and its code. */
@Route(path = "/app/LoginEmailActivity")
class LoginEmailActivity : BaseActivity(R.layout.activity_login_email, "登录") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.btn_login).setOnClickListener { login() }
    }

    private fun login() {
        val email = findViewById<EditText>(R.id.et_email).text.toString()
        val code = findViewById<EditText>(R.id.et_code).text.toString()
        lifecycleScope.launch {
            try {
                // A checkData failure and a null data field (through !!) both throw, so both land
                // in the catch below.
                val login = checkData(ScriptApi.login(email, code)).data!!
                UserSession.update(login.user, login.token)
                LiveEventBus.get<Any>(EventKeys.login_success).post(true)
                finish()
            } catch (e: Exception) {
                findViewById<TextView>(R.id.tv_error).text = e.message
            }
        }
    }
}
