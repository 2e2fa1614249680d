/*
 * A single no-argument callback that a Kotlin lambda can implement.
 */
package callback

fun interface ClickAction {
    fun onClick()
}
