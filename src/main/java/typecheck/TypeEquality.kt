/*
 * Checks two types for equivalence by delegating to TypeEquivalenceChecker with TypeContext.
 */
package typecheck

import types.KotlinType
import types.TypeEquivalenceChecker

/**
 * Supports type equality checking.
 */
object TypeEquality {

    /**
     * Passes the TypeContext object itself as the checker's context, with the operands in order.
     */
    fun areEquivalent(a: KotlinType, b: KotlinType) = TypeEquivalenceChecker.areEqualTypes(TypeContext, a, b)
}
