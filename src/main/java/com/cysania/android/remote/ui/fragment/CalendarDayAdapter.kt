/*
 * Draws one calendar cell per CalendarDay in days and styles it from that day's flags. days is a
 * public list the adapter never fills itself, so callers must change it and notify the adapter. A
 * tap on a cell sends an Actions built from 1, the day and -1 to the RemoteDispatcher given to the
 * constructor, together with a newly created RemoteViewModel.
 */
package com.cysania.android.remote.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysania.android.ktslwnykq.feature.remote.Actions
import com.cysania.android.ktslwnykq.feature.remote.RemoteDispatcher
import com.cysania.android.ktslwnykq.feature.remote.RemoteViewModel
import com.xinxing.android.wngjktykq.R

class CalendarDayAdapter (val onDayClick: RemoteDispatcher) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 数据列表
    val days = ArrayList<CalendarDay>()

    /**
     * The row count follows days exactly, so an empty list shows no cells.
     */
    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder  {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calendar_day, parent, false)
        return DayViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates a DayViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DayViewHolder).bind(days[position])
    }

    // 持有类
    inner class DayViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val solarDayText: TextView = itemView.findViewById(R.id.tv_solar_day)
        val lunarDayText: TextView = itemView.findViewById(R.id.tv_lunar_day)
        val dayLayout: LinearLayout = itemView.findViewById(R.id.item_day_layout)

        /**
         * Priority is selected, then today, then a plain day. Every branch sets or clears both
         * backgrounds and the colours, because a recycled holder keeps the styling of the cell it
         * showed before.
         */
        fun bind(day: CalendarDay) {
            // 1. 处理公历日：如果 solarDay > 0，显示数字；否则显示空字符串
            val displayDay = if (day.solarDay > 0) {
                day.solarDay.toString()
            } else {
                ""
            }
            solarDayText.text = displayDay

            // 2. 状态判断
            val isSelected = day.isSelected
            val isToday = day.isToday
            val isInMonth = day.isInMonth

            // 3. 根据状态设置背景和文字颜色
            if (isSelected) {
                // 选中状态
                dayLayout.setBackgroundResource(R.drawable.bg_calendar_selected_cell)
                // Clears any today background left from an earlier bind, so a selected today shows
                // only the outer selected background.
                solarDayText.background = null
                solarDayText.setTextColor(Color.WHITE)
                solarDayText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                lunarDayText.setTextColor(Color.WHITE)
            } else if (isToday) {
                // 今日状态
                dayLayout.background = null // 清空外层背景
                solarDayText.setBackgroundResource(R.drawable.bg_calendar_today)
                solarDayText.setTextColor(Color.WHITE)
                solarDayText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                // Today outside the month keeps its white bold number, but its lunar text turns
                // grey.
                lunarDayText.setTextColor(if (isInMonth) 0xFF666666.toInt() else 0xFFCCCCCC.toInt())
            } else {
                // 非特殊状态（工作日/休息日）
                dayLayout.background = null
                solarDayText.background = null

                // 优先判断是否跨月
                if (!isInMonth) {
                    solarDayText.setTextColor(0xFFCCCCCC.toInt()) // 上下月置灰
                } else {
                    // 根据 isRestDay 设置颜色
                    if (day.isRestDay) {
                        // 休息日：蓝色
                        solarDayText.setTextColor(0xFF1677FF.toInt())
                    } else {
                        // 工作日：黑色/深灰
                        solarDayText.setTextColor(0xFF333333.toInt())
                    }
                }
                solarDayText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                // 农历颜色
                lunarDayText.setTextColor(if (isInMonth) 0xFF666666.toInt() else 0xFFCCCCCC.toInt())
            }
            lunarDayText.text = day.lunarDay
            // The listener is set again on every bind so that it captures this day rather than a
            // day from an earlier bind of the same holder.
            itemView.setOnClickListener {
                // 将被点击的 CalendarDay 对象传递给回调函数
                onDayClick.dispatch(Actions(1,day,-1),RemoteViewModel())
            }
        }
    }
}
