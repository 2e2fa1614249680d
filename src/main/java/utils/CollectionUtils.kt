/*
 * A static check, callable from Java, that treats null and empty collections alike.
 */
package utils

object CollectionUtils {
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()
}
