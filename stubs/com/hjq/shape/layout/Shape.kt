// Stand-ins for ShapeView's layouts, which no registry serves: plain layouts of the same kind.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet

class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.constraintlayout.widget.ConstraintLayout(context, attrs)

class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.LinearLayout(context, attrs)

class ShapeRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.RelativeLayout(context, attrs)
