// Stand-in for libpag's PAGImageView, a native renderer that cannot run on the JVM: it shows a
// plain placeholder while "playing" and decodes nothing.
package org.libpag

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PAGImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var path: String? = null
        private set
    var repeatCount = 1
        private set
    var isPlaying = false
        private set

    fun setPath(path: String): Boolean {
        this.path = path
        return true
    }

    fun setRepeatCount(count: Int) {
        repeatCount = count
    }

    fun play() {
        isPlaying = true
        setBackgroundColor(Color.parseColor("#B27EF5"))
    }
}
