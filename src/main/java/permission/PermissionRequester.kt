/*
 * Wraps the activity result API to ask for runtime permissions. Callers set the permission list
 * and an optional rationale callback, then call request. Each request registers a fresh launcher
 * under its own key, launches it, and unregisters it when the result comes back, passing on the
 * granted subset.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Asks the system for runtime permissions and reports which were granted. */
class PermissionRequester private constructor(private val activity: ComponentActivity) {
    private var permissions: Array<out String> = emptyArray()
    private var rationale: ((List<String>) -> Unit)? = null

    fun permissions(vararg permissions: String) = apply { this.permissions = permissions }

    fun rationale(listener: (List<String>) -> Unit) = apply { rationale = listener }

    /** [callback] gets the granted permissions and whether all were granted. */
    fun request(callback: (List<String>, Boolean) -> Unit) {
        // Runs before the system prompt, with only the permissions the system says need an
        // explanation; when there are none, the rationale callback is not called.
        permissions.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            .takeIf { it.isNotEmpty() }?.let { rationale?.invoke(it) }
        // Registering on the registry directly, with no lifecycle owner, is allowed at any time,
        // and nanoTime keeps each request's key distinct.
        val key = "permissions" + System.nanoTime()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val granted = permissions.filter { result[it] == true }
            // Example: asking for camera and storage with only camera granted gives ([camera],
            // false); an empty list gives ([], true).
            callback(granted, granted.size == permissions.size)
        }
        launcher.launch(arrayOf(*permissions))
    }

    companion object {
        /**
         * The cast throws for an Activity that is not a ComponentActivity.
         */
        fun init(activity: Activity) = PermissionRequester(activity as ComponentActivity)

        fun hasPermissions(context: Context, vararg permissions: String) = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
