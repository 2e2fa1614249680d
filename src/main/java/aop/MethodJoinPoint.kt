package aop

/** A call of a woven method: its target and arguments, and the invoker that runs its body. */
class MethodJoinPoint(val target: Any, val args: Array<Any?>?, private val invoker: MethodInvoker) {
    fun proceed(): Any? = invoker.invoke(target, args)
}
