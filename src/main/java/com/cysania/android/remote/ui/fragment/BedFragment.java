/*
 * Declares an empty final class with no fields or methods.
 */
package com.cysania.android.remote.ui.fragment;

public final class BedFragment {}
