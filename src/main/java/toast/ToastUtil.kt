package toast

import android.widget.Toast
import app.concurrent.ThreadPools
import com.flyjingfish.android_aop_core.AndroidAopContentProvider

object ToastUtil {
    /** Shows [text] as a short toast on the main thread. */
    fun show(text: CharSequence?) {
        ThreadPools.getMainExecutor().execute {
            Toast.makeText(AndroidAopContentProvider.appContext, text, Toast.LENGTH_SHORT).show()
        }
    }
}
