/*
 * A single-method callback that receives the confirmed text, usable as a lambda.
 */
package listener

fun interface OnConfirmListener {
    fun onConfirm(content: String)
}
