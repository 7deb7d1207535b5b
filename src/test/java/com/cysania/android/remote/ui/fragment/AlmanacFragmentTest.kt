/*
 * Robolectric tests of the calendar tab. One test drives the real tab through startMain and a tab
 * click. The other two call CalendarDay's lunarText and month directly with fixed dates, so their
 * results do not depend on today. The first test reads the adapter's days list and then the bound
 * view holders, so it lays the RecyclerView out by hand before asking for a holder.
 */
package com.cysania.android.remote.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysania.android.ktslwnykq.startMain
import com.xinxing.android.wngjktykq.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The calendar tab, and the rules of its day cells. */
@RunWith(RobolectricTestRunner::class)
class AlmanacFragmentTest {
    @Test
    fun calendarShowsThisMonthAndSelectsATappedDay() {
        val main = startMain()
        main.findViewById<View>(R.id.tab_calendar).performClick()
        val now = Calendar.getInstance()
        val title = main.findViewById<TextView>(R.id.tv_month).text.toString()
        // Calendar.MONTH is zero-based, hence the +1 for the month number in the title.
        assertEquals("${now.get(Calendar.YEAR)}年${now.get(Calendar.MONTH) + 1}月", title)
        val grid = main.findViewById<RecyclerView>(R.id.rv_days)
        // Measuring with spec 0 (UNSPECIFIED) and laying out at a fixed 1080 by 2000 makes the
        // RecyclerView create and bind its cells. Without that, findViewHolderForAdapterPosition
        // would return null here.
        fun layOut() = grid.run { measure(0, 0); layout(0, 0, 1080, 2000) }
        layOut()
        val days = (grid.adapter as CalendarDayAdapter).days
        // Exactly one cell may be flagged today, and its day number must match the current date.
        assertEquals(1, days.count { it.isToday && it.solarDay == now.get(Calendar.DAY_OF_MONTH) })

        // Day 15 exists in every month, so this always finds a cell of the shown month.
        val at = days.indexOfFirst { it.isInMonth && it.solarDay == 15 }
        grid.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        assertEquals(listOf(days[at]), days.filter { it.isSelected })
        // Laid out again so the clicked cell is rebound after the selection change and shows the
        // selected text colour, white.
        layOut()
        val cell = grid.findViewHolderForAdapterPosition(at) as CalendarDayAdapter.DayViewHolder
        assertEquals(android.graphics.Color.WHITE, cell.solarDayText.currentTextColor)
    }

    @Test
    fun lunarTextOfKnownDates() {
        // On the first day of a lunar month lunarText answers the month's name, and on other days
        // the day's name; a leap month carries the 闰 prefix.
        assertEquals("正月", CalendarDay.lunarText(2024, 2, 10)) // Spring Festival
        assertEquals("三十", CalendarDay.lunarText(2024, 2, 9))
        assertEquals("十五", CalendarDay.lunarText(2024, 9, 17)) // Mid-Autumn
        assertEquals("初五", CalendarDay.lunarText(2023, 6, 22)) // Dragon Boat
        assertEquals("闰二月", CalendarDay.lunarText(2023, 3, 22))
        assertEquals("廿九", CalendarDay.lunarText(2025, 1, 28)) // a 29-day 腊月
        assertEquals("初十", CalendarDay.lunarText(1949, 10, 1))
    }

    @Test
    fun monthGridMarksTodayInMonthAndRestDays() {
        val today = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) }
        val days = CalendarDay.month(2024, 2, today)
        // 1 Feb 2024 is a Thursday, so the grid starts on Sunday 28 January with four leading
        // cells. The 29 days of leap-year February and two trailing cells up to Saturday 2 March
        // give 4 + 29 + 2 = 35, five full weeks.
        assertEquals(35, days.size) // Sun 28 Jan .. Sat 2 Mar
        assertEquals(28, days.first().solarDay)
        assertFalse(days.first().isInMonth)
        assertEquals(29, days.count { it.isInMonth })
        assertEquals(listOf(10), days.filter { it.isToday }.map { it.solarDay })
        // Ten matches the five Saturdays and five Sundays in the grid, counting the out-of-month
        // 28 January and 2 March. days[5] is Friday 2 February and days[6] is Saturday 3 February.
        assertEquals(10, days.count { it.isRestDay })
        assertTrue(days[6].isRestDay && !days[5].isRestDay) // Saturday, Friday
        // 10 February 2024 is the first day of a lunar month, so today's cell shows the month name
        // rather than a day name.
        assertEquals("正月", days.single { it.isToday }.lunarDay)
    }
}
