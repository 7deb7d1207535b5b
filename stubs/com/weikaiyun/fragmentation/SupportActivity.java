// Stand-in for the Fragmentation library's host activity (com.weikaiyun.fragmentation).
package com.weikaiyun.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Root fragments over the androidx FragmentManager: all added at once, one shown at a time. */
public class SupportActivity extends AppCompatActivity {

    /** Adds every fragment to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitNow();
    }

    /** Shows showFragment and hides every other fragment of this library. */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        for (Fragment f : fm.getFragments()) {
            if (f != showFragment && f instanceof ISupportFragment) {
                ft.hide(f);
            }
        }
        ft.commitNow();
    }
}
