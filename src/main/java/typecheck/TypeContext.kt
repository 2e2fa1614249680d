package typecheck

import types.TypeScope

/** The default checking context, in which error and stub types match only themselves. */
object TypeContext : TypeScope(false, false) {
    fun createScope(errorTypesEqualToAnything: Boolean, stubTypesEqualToAnything: Boolean) =
        TypeScope(errorTypesEqualToAnything, stubTypesEqualToAnything)
}
