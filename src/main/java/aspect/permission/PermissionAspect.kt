/*
 * Runs an intercepted method only once the runtime permissions listed in its @Permissions
 * annotation are held. handleAnnotation casts the annotation and hands off to
 * proceedWithPermissions, which picks an Activity. requestOrExplain then either proceeds at once
 * or shows a confirmation dialog. Confirming requests the permissions through PermissionRequester,
 * and the result callback proceeds only when all of them were granted. Cancelling leaves the
 * method unrun.
 */
package aspect.permission

import ui.DialogBuilder
import ui.DialogListener
import ui.PermissionNames
import lifecycle.ActivityStack
import aop.MethodJoinPoint
import pointcut.AnnotationHandler
import permission.PermissionRequester
import toast.ToastUtil
import log.Logger
import android.app.Activity
import com.melnobex.qifo.aop.permission.Permissions

class PermissionAspect : AnnotationHandler {
    override fun handleAnnotation(joinPoint: MethodJoinPoint, annotation: Annotation): Any? {
        return proceedWithPermissions(joinPoint, annotation as Permissions)
    }

    fun proceedWithPermissions(joinPoint: MethodJoinPoint, annotation: Permissions): Any? {
        val args = joinPoint.args
        // The first Activity among the method arguments is preferred. A finishing or destroyed one
        // is dropped in favour of the top Activity from ActivityStack.
        val activityFromArgs = args?.filterIsInstance<Activity>()?.firstOrNull()
        val activity = activityFromArgs?.takeIf { it.isFinishing.not() && !it.isDestroyed } ?: ActivityStack.getInstance().topActivity

        // Without a live Activity no dialog can be shown, so the method runs without any
        // permission check and its own return value is passed back.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Logger.log("找不到有效 Activity，无法请求权限")
            return joinPoint.proceed()
        }
        // 从自定义的 @Permissions 中读取权限定义
        val permissionArray = annotation.value
        val featureName = annotation.titleName
        val reason = annotation.titleAfterName
        requestOrExplain(joinPoint, activity, permissionArray, featureName, reason)
        // Once a check has started, the interception returns null at once. If the method runs
        // later from the dialog or request callback, its return value is discarded.
        return null
    }

    fun requestOrExplain(
        joinPoint: MethodJoinPoint,
        activity: Activity,
        perms: Array<String>,
        featureName: String,
        reason: String
    ) {
        // When the permissions are already held, the method runs immediately and no dialog is
        // shown.
        if (PermissionRequester.hasPermissions(activity, *perms)) {
            joinPoint.proceed()
        } else {
            //请求
            val permissionNames = PermissionNames.permissionsToNames(
                activity,
                perms.toList()
            )

            // The message joins titleName, the readable permission names and titleAfterName. The
            // list is interpolated in its toString form, so two names appear as [A, B].
            val message = "${featureName}需要${permissionNames}${reason}，否则无法使用该功能"
            DialogBuilder(activity)
                .setMessage(message)
                .setTitle("提醒")
                .setListener(
                    PermissionCallback(
                        activity,
                        perms,
                        message,
                        permissionNames,
                        joinPoint
                    )
                )
                .show()
        }
    }

    private class PermissionCallback(
        private val activity: Activity,
        private val permissions: Array<String>,
        private val message: String,
        private val permissionNames: List<String>,
        private val joinPoint: MethodJoinPoint
    ) : DialogListener {

        override fun onClickConfirm() {
            // The dialog message is reused for the rationale listener, so the same explanation
            // accompanies the system request.
            PermissionRequester.init(activity)
                .permissions(*permissions)
                .rationale(RationaleListener(message))
                .request { permissionList, isAllGranted ->
                    onPermissionResult(
                        permissionNames,
                        joinPoint,
                        permissionList,
                        isAllGranted
                    )
                }
        }

        override fun onClickCancel() {
            // 取消时无操作
        }

        companion object {
            private fun onPermissionResult(
                permissionNames: List<String>,
                joinPoint: MethodJoinPoint,
                permissions: List<String>,
                allGranted: Boolean
            ) {
                // The decision uses only allGranted. On any denial the toast names every requested
                // permission, and the method is not run.
                if (!allGranted) {
                    ToastUtil.show("请授予${permissionNames}")
                } else {
                    joinPoint.proceed()
                }
            }
        }
    }
}
