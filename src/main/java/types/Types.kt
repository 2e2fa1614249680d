package types

/** A type: its constructor's name, its arguments and whether it is nullable. */
open class KotlinType(
    val constructor: String,
    val arguments: List<KotlinType> = emptyList(),
    val isNullable: Boolean = false
)

/** A type that could not be resolved. */
class ErrorType(constructor: String) : KotlinType(constructor)

/** A placeholder for a type still to be inferred. */
class StubType(constructor: String) : KotlinType(constructor)

/** A type that stands for another one. */
class WrappedType(val delegate: KotlinType) : KotlinType(delegate.constructor, delegate.arguments, delegate.isNullable)

object TypeOperations {
    /** The type behind any number of wrappers. */
    fun unwrap(type: KotlinType): KotlinType = if (type is WrappedType) unwrap(type.delegate) else type
}

/** Whether error and stub types count as matching anything in a check. */
open class TypeScope(val errorTypesEqualToAnything: Boolean, val stubTypesEqualToAnything: Boolean)

object TypeCheckerSettings {
    object Modes {
        object Default {
            const val MODE = 0
        }
    }
}

object TypeAcceptor {
    /** Rejects error and stub types, in the type or its arguments, unless [scope] allows them. */
    fun accepts(scope: TypeScope, type: KotlinType, mode: Int): Boolean {
        val t = TypeOperations.unwrap(type)
        if (t is ErrorType && !scope.errorTypesEqualToAnything) return false
        if (t is StubType && !scope.stubTypesEqualToAnything) return false
        return t.arguments.all { accepts(scope, it, mode) }
    }
}

object TypeEquivalenceChecker {
    /** Compares the unwrapped types' constructors, nullability and arguments. */
    fun areEqualTypes(scope: TypeScope, a: KotlinType, b: KotlinType): Boolean {
        val x = TypeOperations.unwrap(a)
        val y = TypeOperations.unwrap(b)
        if (scope.errorTypesEqualToAnything && (x is ErrorType || y is ErrorType)) return true
        if (scope.stubTypesEqualToAnything && (x is StubType || y is StubType)) return true
        return x.constructor == y.constructor && x.isNullable == y.isNullable &&
            x.arguments.size == y.arguments.size &&
            x.arguments.indices.all { areEqualTypes(scope, x.arguments[it], y.arguments[it]) }
    }
}
