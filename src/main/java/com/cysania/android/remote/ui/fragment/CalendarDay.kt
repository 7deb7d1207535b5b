/*
 * Builds the cells of a month grid, each pairing a Gregorian day with the Chinese lunar text shown
 * beneath it. month walks a single Calendar forward one day per cell across whole Sunday-first
 * weeks and calls lunarText for every date. lunarText turns the date into a day count from the
 * start of lunar 1900 via epochDay. It then spends that count year by year and month by month,
 * using yearDays, leapDays and the bit fields of LUNAR_INFO.
 */
package com.cysania.android.remote.ui.fragment

import java.util.Calendar
import java.util.TimeZone

/**
 * One cell of the calendar grid: the solar day number and its Chinese lunar text. Days of the
 * neighbouring months fill the first and last week, with isInMonth false.
 */
data class CalendarDay(
    val solarDay: Int,
    val lunarDay: String,
    var isSelected: Boolean = false,
    val isToday: Boolean = false,
    val isInMonth: Boolean = true,
    val isRestDay: Boolean = false
) {
    companion object {
        /** The weeks (Sunday first) that hold [month] (1-12) of [year]; Saturdays and Sundays are rest days. */
        fun month(year: Int, month: Int, today: Calendar): List<CalendarDay> {
            // clear() drops the time of day left by getInstance, so the calendar sits at midnight
            // on the 1st.
            val day = Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }
            val lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
            // Leading days plus the month's length, rounded up to whole weeks: a month starting on
            // Wednesday has lead 4 - 1 = 3, and with 31 days it gives (3 + 31 + 6) / 7 * 7 = 35
            // cells.
            val cells = (lead + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7
            // Steps back to the Sunday that opens the first row; the one Calendar then advances
            // once per cell, which relies on List(size) calling the lambda in index order.
            day.add(Calendar.DAY_OF_MONTH, -lead)
            return List(cells) {
                val y = day.get(Calendar.YEAR)
                val m = day.get(Calendar.MONTH) + 1
                val d = day.get(Calendar.DAY_OF_MONTH)
                val weekday = day.get(Calendar.DAY_OF_WEEK)
                CalendarDay(
                    solarDay = d,
                    lunarDay = lunarText(y, m, d),
                    isToday = y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH) + 1 &&
                        d == today.get(Calendar.DAY_OF_MONTH),
                    isInMonth = y == year && m == month,
                    isRestDay = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY
                ).also { day.add(Calendar.DAY_OF_MONTH, 1) }
            }
        }

        /**
         * The lunar date of a solar date (1900-01-31 to 2100) as a calendar cell shows it: the
         * month's name ("正月", "闰二月") on its first day, else the day ("初五", "廿九").
         */
        fun lunarText(year: Int, month: Int, day: Int): String {
            // A 0-based day count from 1900-01-31, where lunar 1900 begins: that date itself gives
            // 0 and comes out as month 1, day 1, "正月".
            var offset = (epochDay(year, month, day) - epochDay(1900, 1, 31)).toInt()
            var lunarYear = 1900
            while (offset >= yearDays(lunarYear)) {
                offset -= yearDays(lunarYear)
                lunarYear++
            }
            val info = LUNAR_INFO[lunarYear - 1900]
            val leapMonth = info and 0xf
            var lunarMonth = 1
            var isLeap = false
            while (true) {
                // Regular month n is long when bit 16 - n is set, so month 1 reads bit 15 (0x8000)
                // and month 12 reads bit 4 (0x10).
                val length = if (isLeap) leapDays(info) else if (info and (0x10000 shr lunarMonth) != 0) 30 else 29
                if (offset < length) break
                offset -= length
                // The leap month comes right after the regular month of the same number, so n is
                // repeated as leap before moving to n + 1; a leap field of 0 never matches because
                // months start at 1.
                if (!isLeap && lunarMonth == leapMonth) {
                    isLeap = true
                } else {
                    isLeap = false
                    lunarMonth++
                }
            }
            val d = offset + 1
            // Days 10, 20 and 30 have fixed names; the rest take a prefix by tens and a digit by
            // ones, so 5 gives "初五", 15 gives "十五" and 29 gives "廿九".
            return when {
                d == 1 -> (if (isLeap) "闰" else "") + MONTH_NAMES[lunarMonth - 1] + "月"
                d == 10 -> "初十"
                d == 20 -> "二十"
                d == 30 -> "三十"
                else -> "初十廿"[d / 10].toString() + DIGITS[d % 10 - 1]
            }
        }

        private const val MONTH_NAMES = "正二三四五六七八九十冬腊"
        private const val DIGITS = "一二三四五六七八九"

        private fun epochDay(year: Int, month: Int, day: Int): Long {
            // UTC has no offset or daylight shift, so every midnight is an exact multiple of
            // 86,400,000 ms and the division yields whole days, before 1970 too.
            val c = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(year, month - 1, day) }
            return c.timeInMillis / 86_400_000L
        }

        /** Days of the leap month, 0 when the year has none. */
        private fun leapDays(info: Int) = if (info and 0xf == 0) 0 else if (info and 0x10000 != 0) 30 else 29

        /** 12 months of 29 days, plus one for each long month, plus the leap month. */
        private fun yearDays(year: Int): Int {
            val info = LUNAR_INFO[year - 1900]
            // 348 is 12 months of 29 days; the 0xfff0 mask keeps bits 15..4, so bitCount adds one
            // per 30-day month, e.g. seven such months and no leap month make 355.
            return 348 + Integer.bitCount(info and 0xfff0) + leapDays(info)
        }

        /**
         * The lunar years 1900-2100, one a number: bits 15..4 mark months 1..12 of 30 days (else
         * 29), bits 3..0 the leap month (0: none), bit 16 a leap month of 30 days.
         */
        private val LUNAR_INFO = intArrayOf(
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x055c0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
        )
    }
}
