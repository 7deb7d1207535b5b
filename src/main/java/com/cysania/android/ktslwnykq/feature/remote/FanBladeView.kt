/*
 * Animates by redrawing itself. Each onDraw rotates the canvas about the centre to place the
 * blades and, while spinning, advances angle and requests the next frame. setRunning starts or
 * stops that loop, and setSpeedLevel changes the step the next frame uses.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Three fan blades around a hub; while running they turn, faster with the speed level (1–5). */
class FanBladeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var spinning = false
        private set
    var level = 1
        private set
    private var angle = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#40A9FF") }

    fun setRunning(running: Boolean) {
        spinning = running
        invalidate()
    }

    fun setSpeedLevel(speedLevel: Int) {
        // Out-of-range levels are clamped, so 0 becomes 1 and 9 becomes 5. No redraw is requested,
        // so a stopped fan shows no change.
        level = speedLevel.coerceIn(1, 5)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // r is half the smaller side, so the blades fit a non-square view. Each blade runs from
        // 0.15r to 0.95r from the centre and is 0.44r wide.
        val r = minOf(cx, cy)
        canvas.save()
        canvas.rotate(angle, cx, cy)
        for (i in 0 until 3) {
            canvas.drawOval(cx - r * 0.22f, cy - r * 0.95f, cx + r * 0.22f, cy - r * 0.15f, paint)
            canvas.rotate(120f, cx, cy)
        }
        canvas.restore()
        canvas.drawCircle(cx, cy, r * 0.18f, paint)
        if (spinning) {
            // degrees per frame: 4 at level 1 up to 20 at level 5
            angle = (angle + 4f * level) % 360f
            postInvalidateOnAnimation()
        }
    }
}
