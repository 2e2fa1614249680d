/*
 * Describes one styled run of text as a RichNode. It holds no logic, only settings for whatever
 * code renders it: font, colours, margins, padding, a rounded background, drawables on each side
 * and a click action. Optional styles default to null, while spacing and sizes default to zero.
 */
package com.melnobex.qifo.model

import callback.ClickAction
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * text is fixed at construction, but all styling fields stay mutable afterwards.
 */
class TextNode(val text: String): RichNode() {
    var textSize : Float?= null
    @ColorInt
    var textColor : Int?= null
    var typeface : Typeface?= null
    var bold : Boolean = false
    var italic : Boolean = false
    var underline : Boolean = false
    var strike : Boolean = false

    var marginStart : Int = 0
    var marginTop : Int = 0
    var marginEnd : Int = 0
    var marginBottom : Int = 0

    var paddingStart : Int = 0
    var paddingTop : Int = 0
    var paddingBottom : Int = 0
    var paddingEnd : Int = 0
    @ColorInt
    var bgStrokeColor : Int? = null
    var bgStrokeWidth : Float= 0f
    var bgRadius : Float= 0f
    @ColorInt
    var bgColor : Int? = null
    @DrawableRes var background : Int? = null
    @DrawableRes var drawableLeft : Int? = null
    @DrawableRes var drawableRight : Int? = null
    @DrawableRes var drawableTop : Int? = null
    @DrawableRes var drawableBottom : Int? = null
    var drawableSize : Int = 0
    var drawablePadding : Int = 0
    var onClick : ClickAction? = null
}
