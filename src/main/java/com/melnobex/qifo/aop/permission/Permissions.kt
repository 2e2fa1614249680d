package com.melnobex.qifo.aop.permission

/** Runtime permissions a method needs; PermissionAspect asks for them before it runs. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Permissions(
    val value: Array<String>,
    val titleName: String = "",
    val titleAfterName: String = ""
)
