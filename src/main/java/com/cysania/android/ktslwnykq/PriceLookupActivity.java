package com.cysania.android.ktslwnykq;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of which only the close handler (FinishClickListener, other actions) is known. */
public class PriceLookupActivity extends AppCompatActivity {
}
