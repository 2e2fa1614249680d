package pointcut

import aop.MethodJoinPoint

/** Handles a call of a method that carries the annotation this handler is bound to. */
interface AnnotationHandler {
    fun handleAnnotation(joinPoint: MethodJoinPoint, annotation: Annotation): Any?
}
