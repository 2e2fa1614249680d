package manager

import android.util.Base64

/** The encoding of the stored user JSON (Base64 of its UTF-8 bytes). */
object TextCodec {
    fun encode(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    fun decode(text: String?): String = if (text.isNullOrEmpty()) "" else String(Base64.decode(text, Base64.NO_WRAP))
}
