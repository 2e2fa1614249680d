/*
 * Checks that the screens which pick an image ask for the photos-and-videos permission
 * (READ_MEDIA_IMAGES) in the right order. When the permission is held, the image picker opens at
 * once. When it is missing, an explaining dialog comes first, then the runtime request, and the
 * picker opens only after the permission is granted. launch builds an activity and grant sets
 * permissions on the application's shadow. pickerRequest looks for the picker among the activities
 * the screen started for a result, and pick answers it with the file at picture. The tests also
 * cover saving the profile and the poster, a finished activity skipping the check, and
 * GlideImageLoader decoding that file.
 */
package com.melnobex.qifo

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import com.melnobex.qifo.utils.GlideImageLoader
import com.melnobex.qifo.utils.ScriptCacheHelper
import com.melnobex.qifo.view.FeedBackActivity
import com.melnobex.qifo.view.ScriptBgSettingActivity
import com.melnobex.qifo.view.ScriptCreateActivity
import com.melnobex.qifo.view.ShareActivity
import com.melnobex.qifo.view.UserInfoSettingActivity
import core.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.Executors

class PermissionTest : AppTest() {
    /**
     * The tests expect this to be the only permission requested when an image is picked, so the
     * requested list is compared to exactly this one.
     */
    private val images = Manifest.permission.READ_MEDIA_IMAGES
    /**
     * absoluteFile resolves the relative path against the working directory, so these tests rely
     * on running from the project root, where the image exists. The same URI string is later
     * compared with the stored background, and its pixels are checked in the Glide test.
     */
    private val picture = Uri.fromFile(File("stubs/stubserver/images/script5.png").absoluteFile)

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views are ready to click as soon as this returns.
     */
    private fun <A : Activity> launch(type: Class<A>, intent: Intent = Intent()) = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * The grant is made on the application, so it holds for every activity launched or checked
     * after it. It must therefore come before the click that starts the held-permission path.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Answers the image picker the screen opened with [picture]. */
    private fun pick(activity: Activity) {
        // The !! fails the test if the screen never opened the picker. receiveResult matches the
        // started intent to its request code, so the screen's own result handler gets the picked
        // data.
        val request = pickerRequest(activity)!!
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(picture))
    }

    /** The image picker the screen opened, if it opened one. */
    private fun pickerRequest(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .map { it.intent }.firstOrNull { it.action == Intent.ACTION_GET_CONTENT }

    private fun image(activity: Activity): ImageView {
        val view = activity.findViewById<ImageView>(R.id.iv_image)
        // This waits for the condition rather than a fixed time, because the drawable appears some
        // time after the result is delivered.
        settle(3000) { view.drawable != null }
        return view
    }

    @Test
    fun heldPermissionRunsAndThePickedImageShows() {
        grant(images)
        val feedback = launch(FeedBackActivity::class.java)
        feedback.findViewById<android.view.View>(R.id.btn_select).performClick()
        pick(feedback)
        assertNotNull(image(feedback).drawable)

        // The background is stored under this script_id, and the key "3" is what ScriptCacheHelper
        // is read with below.
        val background = launch(ScriptBgSettingActivity::class.java, Intent().putExtra("script_id", "3"))
        background.selectImage()
        pick(background)
        assertNotNull(image(background).drawable)
        assertEquals(picture.toString(), ScriptCacheHelper.getBackground("3"))
    }

    @Test
    fun missingPermissionExplainsThenAsksAndRunsWhenGranted() {
        val create = launch(ScriptCreateActivity::class.java)
        create.selectImage()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("选择图片需要[照片和视频]权限，否则无法使用该功能", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(100)
        settle(100)
        // The shadow records the permissions and request code of the latest requestPermissions
        // call. Robolectric does not answer that call itself, so the test delivers the result by
        // hand with the same code.
        val asked = shadowOf(create).lastRequestedPermission
        assertEquals(listOf(images), asked.requestedPermissions.toList())
        // The grant is made before the result is delivered, so the granted state agrees with the
        // result the screen receives.
        grant(images)
        create.onRequestPermissionsResult(asked.requestCode, arrayOf(images), intArrayOf(PackageManager.PERMISSION_GRANTED))
        pick(create)
        assertNotNull(image(create).drawable)
    }

    @Test
    fun deniedPermissionToastsItsNameAndCancelRunsNothing() {
        val user = launch(UserInfoSettingActivity::class.java)
        user.selectImage()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(100)
        val asked = shadowOf(user).lastRequestedPermission
        // A denied result must give the toast below and must not open the picker.
        user.onRequestPermissionsResult(asked.requestCode, arrayOf(images), intArrayOf(PackageManager.PERMISSION_DENIED))
        settle(300)
        assertEquals("请授予[照片和视频]", ShadowToast.getTextOfLatestToast())
        // pickerRequest drains the started-for-result queue until it is empty. Each check
        // therefore sees only the activities started since the previous check, which lets the
        // later check test the cancel path on its own.
        assertNull(pickerRequest(user))

        user.selectImage()
        // The negative button cancels the request: no permission request follows, and no picker
        // opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle(100)
        assertNull(pickerRequest(user))
    }

    @Test
    fun heldPermissionsSaveTheProfileAndPoster() {
        signIn()
        // Both permissions are granted up front, so neither the avatar pick nor the poster save
        // shows a dialog.
        grant(images, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val user = launch(UserInfoSettingActivity::class.java)
        user.findViewById<EditText>(R.id.et_nick).setText("新名字")
        user.findViewById<EditText>(R.id.et_sign).setText("你好")
        user.findViewById<android.view.View>(R.id.btn_save).performClick()
        // This waits until the saved nickname reaches the session. The sign is then read from that
        // same updated userInfo.
        settle(3000) { UserSession.userInfo?.nick == "新名字" }
        assertEquals("你好", UserSession.userInfo!!.sign)
        user.findViewById<android.view.View>(R.id.btn_select).performClick()
        pick(user)
        assertNotNull(image(user).drawable)

        // The poster is saved straight away on the click, because WRITE_EXTERNAL_STORAGE was
        // granted above. A non-null savedUri and the toast show that the save finished.
        val share = launch(ShareActivity::class.java, Intent().putExtra("invite_code", "Q1"))
        share.findViewById<android.view.View>(R.id.btn_select).performClick()
        assertNotNull(share.savedUri)
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noUsableActivityRunsUnchecked() {
        val feedback = launch(FeedBackActivity::class.java)
        // The activity is finished before the pick, which makes it unusable for showing a dialog.
        // selectImage then starts the picker without the dialog, even though the permission was
        // never granted.
        feedback.finish()
        feedback.selectImage()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNotNull(pickerRequest(feedback))
    }

    @Test
    fun glideImageLoaderReadsABitmap() {
        val context = RuntimeEnvironment.getApplication()
        // loadBitmap runs on its own thread, while the test thread keeps settling until the future
        // is done.
        val bitmap = Executors.newSingleThreadExecutor().submit<android.graphics.Bitmap> {
            GlideImageLoader.getInstance().loadBitmap(context, picture, 24, 32)
        }
        settle(3000) { bitmap.isDone }
        // The literal is a Long in Kotlin because it is above Int.MAX_VALUE, so toInt() is needed
        // to compare it with the Int that getPixel returns.
        assertEquals(0xFF8E24AA.toInt(), bitmap.get().getPixel(1, 1))
    }
}
