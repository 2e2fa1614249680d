package ext

import android.view.View
import app.concurrent.ThreadPools

/** Runs [block] on the main thread; [owner] only names who asked. */
fun runOnUi(owner: Any? = null, block: () -> Unit) {
    ThreadPools.getMainExecutor().execute(block)
}

/** A click listener that ignores clicks within [interval] ms of the last one handled. */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}
