/*
 * Runs speech recognition on one screen. onCreate sets the layout and system-bar padding, creates
 * a SpeechRecognizer with a SpeechRecognitionListener that is handed this activity, and wires the
 * button. A tap asks for RECORD_AUDIO if it is missing and otherwise starts listening; a granted
 * permission result also starts listening. The recognizer lives from onCreate to onDestroy, so it
 * must not be touched outside that span.
 */
package com.cysania.android.ktslwnykq.startup

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.xinxing.android.wngjktykq.R
import util.StatusBarHelper

class SpeechInputActivity : AppCompatActivity() {

    /**
     * It is lateinit and assigned in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException. It is internal, so code elsewhere in the module can
     * reach it.
     */
    internal lateinit var resultTextView: TextView
    private lateinit var speechRecognizer: SpeechRecognizer
    private lateinit var startListeningButton: Button
    /**
     * onRequestPermissionsResult matches this code to tell the microphone request from any other
     * request.
     */
    private val PERMISSION_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_speech_to_text)
        StatusBarHelper.setup(this)
        // enableEdgeToEdge lets content draw under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyWindowInsets(v, insets)
        }

        resultTextView = findViewById(R.id.result_text_view)
        startListeningButton = findViewById(R.id.start_listening_button)

        // SpeechRecognizer must be created on the main thread, and onCreate runs there.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizer.setRecognitionListener(SpeechRecognitionListener(this))

        startListeningButton.setOnClickListener {
            startListeningOnClick(this, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the recognizer releases its connection to the recognition service, so it does
        // not outlive the activity.
        speechRecognizer.destroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults means the request was interrupted, and that case is treated
            // the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startListening()
            } else {
                Toast.makeText(this, "需要麦克风权限以使用语音识别功能", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun startListening() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(RecognizerIntent.EXTRA_PROMPT, "Please start your voice")
            }
            speechRecognizer.startListening(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext, "Opps! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Turns SpeechRecognizer error constants into Chinese user messages. Any code not listed here,
     * including newer constants, gets the unknown-error text.
     */
    internal fun getErrorText(errorCode: Int): String {
        return when (errorCode) {
            SpeechRecognizer.ERROR_AUDIO -> "音频错误"
            SpeechRecognizer.ERROR_CLIENT -> "客户端错误"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "权限不足"
            SpeechRecognizer.ERROR_NETWORK -> "网络错误"
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "网络超时"
            SpeechRecognizer.ERROR_NO_MATCH -> "没有匹配结果"
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "识别器忙"
            SpeechRecognizer.ERROR_SERVER -> "服务器错误"
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "没有语音输入"
            else -> "未知错误"
        }
    }

    companion object {
        /**
         * Permission is checked on every tap. A permission revoked in settings is therefore
         * requested again instead of recognition being started without it.
         */
        private fun startListeningOnClick(activity: SpeechInputActivity, it: android.view.View) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), activity.PERMISSION_REQUEST_CODE)
            } else {
                activity.startListening()
            }
        }
        /**
         * Returns the insets without consuming them, so child views still receive them.
         */
        private fun applyWindowInsets(v: android.view.View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }
}
