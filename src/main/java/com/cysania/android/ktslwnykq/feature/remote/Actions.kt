package com.cysania.android.ktslwnykq.feature.remote

/** A click as CalendarDayAdapter hands it to [RemoteDispatcher.dispatch]: [arg] is what the dispatcher runs on. */
class Actions(val action: Int, val arg: Any, val position: Int)

/** Passed along with [Actions]; nothing reads it. */
class RemoteViewModel
