package typecheck

import types.KotlinType
import types.TypeAcceptor
import types.TypeCheckerSettings
import types.TypeOperations

/**
 * Supports type checking.
 */
object TypeChecker {

    /**
     * Returns true if [type] is accepted in the type context's scope under the default checking mode.
     */
    fun isTypeAccepted(type: KotlinType) =
            TypeAcceptor.accepts(TypeContext.createScope(false, true), TypeOperations.unwrap(type),
                    TypeCheckerSettings.Modes.Default.MODE)
}
