package aop;

/** Calls the body of a woven method on its target. */
public interface MethodInvoker {
    Object invoke(Object target, Object[] args);
}
