/*
 * Checks SpeechInputActivity against Robolectric's ShadowSpeechRecognizer. With RECORD_AUDIO
 * granted, the start button creates a recogniser and starts it with a recognise-speech intent.
 * Results or errors pushed through the shadow then appear in the result text view. In the denied
 * case, the permission callback is driven by hand.
 */
package com.cysania.android.ktslwnykq.startup

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.TextView
import com.xinxing.android.wngjktykq.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast

/** Voice input: the recogniser's phrase or its error appears on the screen. */
@RunWith(RobolectricTestRunner::class)
class SpeechInputActivityTest {
    @Test
    fun showsTheRecognisedPhraseAndErrors() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val a = Robolectric.buildActivity(SpeechInputActivity::class.java).setup().get()
        a.findViewById<TextView>(R.id.start_listening_button).performClick()
        // Idling lets the click's work run, so the recogniser exists and its listening intent has
        // reached the shadow.
        shadowOf(Looper.getMainLooper()).idle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.lastRecognizerIntent.action)
        recognizer.triggerOnResults(Bundle().apply {
            // Of the candidate phrases, only the first is shown.
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("打开电视", "打开电扇"))
        })
        val result = a.findViewById<TextView>(R.id.result_text_view)
        assertEquals("打开电视", result.text.toString())
        // An error replaces the earlier phrase in the same view.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        assertEquals("没有匹配结果", result.text.toString())
    }

    @Test
    fun deniedMicrophoneToasts() {
        val a = Robolectric.buildActivity(SpeechInputActivity::class.java).setup().get()
        a.findViewById<TextView>(R.id.start_listening_button).performClick()
        // Robolectric shows no permission prompt, so the result is fed in directly: request code 1
        // with -1, PERMISSION_DENIED.
        a.onRequestPermissionsResult(1, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(-1))
        assertEquals("需要麦克风权限以使用语音识别功能", ShadowToast.getTextOfLatestToast())
    }
}
