/*
 * Offers a two-button confirm dialog that reports the choice to a DialogListener. The setters
 * return the builder, so the title, message and listener can be chained before show.
 */
package ui

import android.app.Activity
import android.app.AlertDialog

/**
 * Told which of the dialog's two buttons was pressed.
 */
interface DialogListener {
    fun onClickConfirm()
    fun onClickCancel()
}

/** A confirm/cancel dialog that reports the choice to its [DialogListener]. */
class DialogBuilder(private val activity: Activity) {
    private var title = ""
    private var message = ""
    private var listener: DialogListener? = null

    fun setTitle(title: String) = apply { this.title = title }
    fun setMessage(message: String) = apply { this.message = message }
    fun setListener(listener: DialogListener) = apply { this.listener = listener }

    /**
     * Builds and displays the dialog in one call; with no listener set, either button only
     * dismisses it.
     */
    fun show(): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("确定") { _, _ -> listener?.onClickConfirm() }
        .setNegativeButton("取消") { _, _ -> listener?.onClickCancel() }
        .show()
}
