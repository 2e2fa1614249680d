/*
 * Holds one script record and makes it Parcelable so it can travel in Android bundles and intents.
 * Read helpers prepare its text and image fields for display. intro and open_remark are private,
 * so callers only see them after toDisplayText has run. writeToParcel and CREATOR.createFromParcel
 * form a pair: they walk the same twenty fields in the same order, so any field that is added or
 * moved must change in both.
 */
package com.melnobex.qifo.model

import android.os.Parcel
import android.os.Parcelable
import com.melnobex.qifo.exts.toDisplayText

data class ScriptBean(
    var id: String,
    var img_url: String,
    var img_url_webp: String?,
    var gender: String,
    var tag: String?,
    private val intro: String,
    private val open_remark: String,
    var author: String,
    var name: String?,
    var title: String?,
    var chat_num: String,
    var fans_num: String,
    var msg_num: String,
    var uid: String,
    var status: String? = null,
    var role_id: String?,
    var hot: String?,
    var statusName: String? = null,
    var head_img: String? = null,
    var follow: Int? = 0
): Parcelable {

    /**
     * The value is converted on every call rather than stored, since intro itself is kept raw for
     * parcelling.
     */
    fun getIntro() : String = intro.toDisplayText()

    val openRemark : String get() = open_remark.toDisplayText()

    val smallUrl : String get()  = img_url

    /**
     * An empty title counts as missing: title "" with name "A" gives "A", and when both are null
     * the result is null.
     */
    val titleName : String? get()  =  if(!title.isNullOrEmpty()) title else name

    fun getBannerUrl(canWebPUrl : Boolean) : String{
        // Both conditions must hold: with canWebPUrl true but img_url_webp null or "", the result
        // is still img_url.
        return if(canWebPUrl && !img_url_webp.isNullOrEmpty()){
            img_url_webp!!
        }else{
            img_url
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format, because createFromParcel reads by position. Swapping two
     * String writes would silently swap their values on the other side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(img_url)
        parcel.writeString(img_url_webp)
        parcel.writeString(gender)
        parcel.writeString(tag)
        parcel.writeString(intro)
        parcel.writeString(open_remark)
        parcel.writeString(author)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(chat_num)
        parcel.writeString(fans_num)
        parcel.writeString(msg_num)
        parcel.writeString(uid)
        parcel.writeString(status)
        parcel.writeString(role_id)
        parcel.writeString(hot)
        parcel.writeString(statusName)
        parcel.writeString(head_img)
        // A presence flag precedes the value so that null survives the round trip
        val follow = this.follow
        if (follow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(follow)
        }
    }

    companion object CREATOR : Parcelable.Creator<ScriptBean> {
        override fun createFromParcel(parcel: Parcel): ScriptBean {
            // Arguments follow the write order. The !! reads throw NullPointerException if a
            // required field arrives as null. The last argument reads follow's flag before its
            // value, so a flag of 0 yields null without a second read.
            return ScriptBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * The framework calls this to allocate typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<ScriptBean?> {
            return arrayOfNulls(size)
        }
    }
}
