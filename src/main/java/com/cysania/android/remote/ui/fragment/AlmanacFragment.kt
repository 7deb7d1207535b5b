/*
 * Shows the current month as a seven-column grid of CalendarDay cells. Taps come back through
 * RemoteDispatcher 2 to onDaySelected, which moves the single selection. The adapter is a field,
 * so its list outlives view recreation.
 */
package com.cysania.android.remote.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysania.android.ktslwnykq.feature.remote.RemoteDispatcher
import com.weikaiyun.fragmentation.SupportFragment
import com.xinxing.android.wngjktykq.R
import java.util.Calendar
import util.StatusBarHelper

/** The calendar tab: this month's days with their lunar dates; a tapped day becomes the selected one. */
class AlmanacFragment : SupportFragment() {
    private val adapter = CalendarDayAdapter(RemoteDispatcher(2, this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_almanac, container, false)
        val today = Calendar.getInstance()
        val year = today.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for the title and for
        // CalendarDay.month.
        val month = today.get(Calendar.MONTH) + 1
        view.findViewById<TextView>(R.id.tv_month).text = "${year}年${month}月"
        // Clearing first keeps a recreated view from appending a second copy of the month to the
        // surviving adapter.
        adapter.days.clear()
        adapter.days.addAll(CalendarDay.month(year, month, today))
        val grid = view.findViewById<RecyclerView>(R.id.rv_days)
        // Seven columns lay the days out as weeks.
        grid.layoutManager = GridLayoutManager(context, 7)
        grid.adapter = adapter
        StatusBarHelper.fitStatusBar(activity, view)
        return view
    }

    /** Reached through RemoteDispatcher type 2 when a cell is tapped. */
    fun onDaySelected(day: CalendarDay) {
        // Identity comparison marks exactly the tapped object as selected and clears every other
        // cell, even one that compares equal.
        adapter.days.forEach { it.isSelected = it === day }
        // The whole grid is redrawn, because both the old and the new selection change.
        adapter.notifyDataSetChanged()
    }
}
