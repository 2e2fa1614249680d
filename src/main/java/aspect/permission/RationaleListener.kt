package aspect.permission

import toast.ToastUtil

/** Shown when the system says the user should be told why the permissions are asked for again. */
class RationaleListener(private val message: String) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        ToastUtil.show(message)
    }
}
