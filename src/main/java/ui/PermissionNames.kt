package ui

import android.Manifest
import android.content.Context

/** Readable names of runtime permissions. */
object PermissionNames {
    private val names = mapOf(
        Manifest.permission.CAMERA to "相机",
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "存储",
        Manifest.permission.READ_MEDIA_IMAGES to "照片和视频"
    )

    /** One name each, in order and without repeats; a permission with no name keeps its own. */
    fun permissionsToNames(context: Context, permissions: List<String>): List<String> =
        permissions.map { names[it] ?: it }.distinct()
}
