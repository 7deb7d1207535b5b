/*
 * Dialog sized to 80% of screen width and 50% of screen height that shows a simulated progress bar
 * advancing in random steps. onCreate inflates the layout and starts a main-thread coroutine that
 * bumps an atomic counter and posts bar updates through a main-looper handler. When an update sees
 * 100 or more, it calls the listener and dismisses the dialog, and both dismiss and detach cancel
 * the coroutine.
 */
package com.cysania.android.ktslwnykq.widget

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Window
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.xinxing.android.wngjktykq.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProgressDialog(context: FragmentActivity,private val listener: ProgressCompleteListener) : Dialog(context) {

    /**
     * Cancelling before super.dismiss stops further ticks, whether the dialog is closed by
     * completion or by the caller.
     */
    override fun dismiss() {
        job?.cancel() // 取消协程任务
        super.dismiss()
    }

    lateinit var progressBar: ProgressBar
    private var job: Job? = null
    private val progress = AtomicInteger(0)
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // 获取窗口
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 设置内边距为0
        window?.decorView?.setPadding(0, 0, 0, 0)

        // 获取布局参数
        val params = window?.attributes

        // 宽度设置为屏幕的80%
        val screenWidth = context.resources.displayMetrics.widthPixels
        params?.width = (screenWidth * 0.80).toInt()

        // 高度设置为屏幕的50%
        val screenHeight = context.resources.displayMetrics.heightPixels
        params?.height = (screenHeight * 0.50).toInt()

        window?.attributes = params

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null)
        setContentView(view)

        progressBar = view.findViewById(R.id.progress_bar)
        // 启动协程控制进度
        job?.cancel() // 取消可能存在的协程
        // Each tick waits 200 ms and then adds 1 to 10, so reaching 100 takes 10 to 100 ticks, or
        // about 2 to 20 seconds.
        job = CoroutineScope(Dispatchers.Main).launch {
            while (progress.get() < 100) {
                delay(200)
                progress.addAndGet((1..10).random())
                handler.post {
                    progressBar.progress = progress.get()
                    // The counter can pass 100 (95 + 8 = 103), so >= is needed for completion to
                    // fire.
                    if (progress.get() >= 100) {
                        // 进度完成回调
                        listener.onProgressComplete()
                        dismiss()
                    }
                }
            }
        }
    }
    override fun onDetachedFromWindow() {
        job?.cancel() // 释放资源
        super.onDetachedFromWindow()
    }

}
