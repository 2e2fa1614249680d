package core

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.concurrent.ThreadPools
import com.melnobex.qifo.model.UserInfoBean
import com.melnobex.qifo.utils.UserInfoStore

/** The signed-in user and token, loaded from the store at start. */
object UserSession {
    var userInfo: UserInfoBean? = null
    var token: String? = null
    val userInfoData = MutableLiveData<UserInfoBean?>()

    fun load(context: Context) {
        userInfo = UserInfoStore.read(context)
        token = UserInfoStore.getToken(context)
        userInfoData.value = userInfo
    }

    /** Sets and stores the user (null signs out). */
    fun update(user: UserInfoBean?, token: String? = this.token) {
        userInfo = user
        this.token = if (user == null) null else token
        UserInfoStore.save(user, this.token)
        ThreadPools.getMainExecutor().execute { userInfoData.value = user }
    }
}
