/*
 * Listens to Android's SpeechRecognizer for the voice-input screen and writes into its result
 * TextView; only final results and errors change the screen.
 */
package com.cysania.android.ktslwnykq.startup

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

/** Shows the recogniser's best result, or its error text, in the voice-input screen. */
class SpeechRecognitionListener(private val activity: SpeechInputActivity) : RecognitionListener {
    override fun onResults(results: Bundle?) {
        val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Index 0 is the recogniser's first candidate. A null or empty list leaves the previous
        // text in place.
        if (!matches.isNullOrEmpty()) activity.resultTextView.text = matches[0]
    }

    override fun onError(error: Int) {
        // The error code is turned into text by the screen itself, which replaces any earlier
        // result.
        activity.resultTextView.text = activity.getErrorText(error)
    }

    /**
     * The remaining callbacks are required by the interface and do nothing here, so partial
     * results are never shown.
     */
    override fun onReadyForSpeech(params: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onEndOfSpeech() {}
    override fun onPartialResults(partialResults: Bundle?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
