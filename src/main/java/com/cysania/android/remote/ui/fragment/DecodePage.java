/*
 * Fragment that inflates the fragment_scan layout and fits it to the status bar through
 * StatusBarHelper; it keeps no state.
 */
package com.cysania.android.remote.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weikaiyun.fragmentation.SupportFragment;
import com.xinxing.android.wngjktykq.R;

public class DecodePage extends SupportFragment {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public DecodePage() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        util.StatusBarHelper.fitStatusBar(getActivity(), view);
        return view;
    }


}
