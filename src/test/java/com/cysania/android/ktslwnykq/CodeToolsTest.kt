/*
 * Robolectric tests for GenCodeActivity and TextOutputActivity. QR codes the maker draws are read
 * back with ZXing to check their text. Saving is checked through the permission request and the
 * shadow content resolver, and the result screen is fed payloads through its "code" extra. The
 * payload forms used here are plain text, a URL, "_CONTACT|name|phone|phone" and
 * "_WIFI|ssid|password|type".
 */
package com.cysania.android.ktslwnykq

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.RadioButton
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.xinxing.android.wngjktykq.R
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The QR maker (generate, save) and the code result screen. */
@RunWith(RobolectricTestRunner::class)
class CodeToolsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Copies the bitmap's ARGB pixels into an array for ZXing, which binarizes and decodes them;
     * QRCodeReader throws NotFoundException when it finds no code, which fails the test.
     */
    private fun decode(bmp: Bitmap): String {
        val px = IntArray(bmp.width * bmp.height)
        bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text
    }

    /**
     * Runs all tasks already due on the main looper without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun qrMakerMakesAReadableCodeForEachMode() {
        val a = Robolectric.buildActivity(GenCodeActivity::class.java).setup().get()
        val b = GenCodeActivity.getBinding(a)
        b.tvGenerate.performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, b.llResult.visibility)

        // Each call clicks generate, then requires the result area to be visible and the drawn
        // bitmap to decode to the expected payload.
        fun generate(expected: String) {
            b.tvGenerate.performClick()
            assertEquals(View.VISIBLE, b.llResult.visibility)
            assertEquals(expected, decode(GenCodeActivity.getCodeBitmap(a)))
        }
        b.etText.setText("遥控器 remote")
        generate("遥控器 remote")
        b.rbUrl.isChecked = true
        assertEquals(View.VISIBLE, b.etUrl.visibility)
        b.etUrl.setText("https://example.com/a")
        generate("https://example.com/a")
        b.rbContact.isChecked = true
        b.etContactName.setText("Ann")
        b.etContactPhone.setText("123")
        // With only one phone filled, the maker refuses with a toast until the second phone is set
        // too.
        b.tvGenerate.performClick()
        assertEquals("请补全联系人信息", ShadowToast.getTextOfLatestToast())
        b.etContactPhone1.setText("456")
        generate("_CONTACT|Ann|123|456")
        a.findViewById<RadioButton>(R.id.rb_wifi).isChecked = true
        b.etWifiName.setText("Home")
        b.etWifiPsd.setText("pw")
        // Spinner position 1 is the choice written as WEP in the payload's last field.
        b.spWifiWay.setSelection(1)
        generate("_WIFI|Home|pw|WEP")
    }

    @Test
    fun saveAsksForThePermissionThenWritesThePng() {
        val png = ByteArrayOutputStream()
        // Bytes written to the images URI ending in 1 go into png, so the saved image can be
        // decoded at the end.
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png)
        val a = Robolectric.buildActivity(GenCodeActivity::class.java).setup().get()
        val b = GenCodeActivity.getBinding(a)
        b.etText.setText("save me")
        b.tvGenerate.performClick()
        b.tvSave.performClick()
        idle()
        // The save button first shows a dialog, and its positive button is what starts the
        // permission request.
        a.window.decorView.findViewById<View>(com.kongzue.dialogx.R.id.btn_selectPositive).performClick()
        idle()
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Result 0 is PERMISSION_GRANTED; delivering it by hand lets the activity go on to insert
        // the image row and write the PNG.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        val row = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("\\d+\\.png")))
        assertEquals("save me", decode(BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())))
    }

    /**
     * Launches TextOutputActivity with the payload under the "code" extra.
     */
    private fun result(code: String) = Robolectric.buildActivity(TextOutputActivity::class.java,
        Intent(app, TextOutputActivity::class.java).putExtra("code", code)).setup().get()

    /**
     * The text of the first item of the primary clip; the !! fails the test if nothing was copied.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun resultScreenShowsEachFormAndCopies() {
        var a = result("_CONTACT|Ann|123|456")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_contact).visibility)
        assertEquals("123", a.findViewById<android.widget.TextView>(R.id.tv_contact_phone).text.toString())

        a = result("_WIFI|Home|pw|WEP")
        assertEquals("Home", a.findViewById<android.widget.TextView>(R.id.tv_wifi_name).text.toString())
        a.findViewById<View>(R.id.tv_copy_psd).performClick()
        assertEquals("pw", clip())

        a = result("https://example.com/a")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_open).visibility)
        a.findViewById<View>(R.id.tv_copy).performClick()
        assertEquals("https://example.com/a", clip())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.tv_open).performClick()
        assertEquals(Uri.parse("https://example.com/a"), shadowOf(a).nextStartedActivity.data)
        a.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(a.isFinishing)

        assertEquals(View.GONE, result("plain text").findViewById<View>(R.id.tv_open).visibility)
    }
}
