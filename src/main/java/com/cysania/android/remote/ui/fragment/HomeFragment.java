/*
 * Hosts the home tab: onCreateView inflates the layout and gives each tile a listener carrying
 * this fragment or its context plus an index. Those listeners call back into the static click
 * methods here or into showDialog. Each entry opens one activity through open, while remote types
 * go through showDialog, which opens the brand list at once or only after a progress dialog. The
 * status bar setup runs last, once the view exists.
 */
package com.cysania.android.remote.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.ads.AdManager;

import com.cysania.android.ktslwnykq.GenCodeActivity;
import com.cysania.android.ktslwnykq.feature.remote.AddRemoteDeviceActivity;
import com.cysania.android.ktslwnykq.feature.remote.InfraredUnavailableActivity;
import com.cysania.android.ktslwnykq.feature.remote.RemoteDashboardActivity;
import com.cysania.android.ktslwnykq.startup.SpeechInputActivity;
import com.cysania.android.ktslwnykq.ui.activity.HomeActivity;
import com.cysania.android.ktslwnykq.widget.ProgressDialog;
import com.cysania.android.ktslwnykq.ui.activity.BrandListOpener;
import com.weikaiyun.fragmentation.SupportFragment;
import com.xinxing.android.wngjktykq.R;

import util.StatusBarHelper;

/**
 * The index tab: the four remote types (HomeDialogClickListener 0-3), two tips
 * (HomeContextClickListener 0/1) and six entries (HomeClickListener 0-5).
 */
public class HomeFragment extends SupportFragment {
    private static final String[] TV_TIPS = {
            "电视小贴士：使用前请把手机红外发射口对准电视",
            "电视小贴士：遥控没有反应时，请换一个品牌或型号再试"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Listener id 0 opens type 2 (TV), 1 type 3 (projector), 2 type 1 (AC), 3 type 4 (fan).
        view.findViewById(R.id.tv_type_tv).setOnClickListener(new HomeDialogClickListener(this, 0));
        view.findViewById(R.id.tv_type_projector).setOnClickListener(new HomeDialogClickListener(this, 1));
        view.findViewById(R.id.tv_type_ac).setOnClickListener(new HomeDialogClickListener(this, 2));
        view.findViewById(R.id.tv_type_fan).setOnClickListener(new HomeDialogClickListener(this, 3));
        // The tip listeners hold the context taken when the view is made, not the fragment.
        view.findViewById(R.id.tv_life_tips).setOnClickListener(new HomeContextClickListener(requireContext(), 0));
        view.findViewById(R.id.tv_tv_tips).setOnClickListener(new HomeContextClickListener(requireContext(), 1));
        view.findViewById(R.id.tv_my_remotes).setOnClickListener(new HomeClickListener(this, 0));
        view.findViewById(R.id.tv_add_remote).setOnClickListener(new HomeClickListener(this, 1));
        view.findViewById(R.id.tv_gen_code).setOnClickListener(new HomeClickListener(this, 2));
        view.findViewById(R.id.tv_speech).setOnClickListener(new HomeClickListener(this, 3));
        view.findViewById(R.id.tv_toolbox).setOnClickListener(new HomeClickListener(this, 4));
        view.findViewById(R.id.tv_infrared).setOnClickListener(new HomeClickListener(this, 5));
        // getActivity() may be null here; fitStatusBar then skips the window setup and still pads
        // the view for the status bar.
        StatusBarHelper.fitStatusBar(getActivity(), view);
        return view;
    }

    /** As HomeActivity.showRemoteDialog: the brand list of the type, after the progress dialog when ads are on. */
    public void showDialog(int type) {
        // The opener is built once and either run directly or handed to the progress dialog, so
        // both paths open the brand list for the same type.
        BrandListOpener openBrandList = new BrandListOpener(requireActivity(), type, 6);
        // With AdManager.logEnabled false no dialog is shown and the list opens within this call.
        if (!AdManager.logEnabled) {
            openBrandList.onProgressComplete();
        } else {
            new ProgressDialog(requireActivity(), openBrandList).show();
        }
    }

    private static void open(HomeFragment fragment, Class<?> screen) {
        // requireContext() throws IllegalStateException when the fragment is not attached.
        fragment.startActivity(new Intent(fragment.requireContext(), screen));
    }

    /** My remotes. */
    public static void onFirstClick(HomeFragment fragment, View v) {
        open(fragment, RemoteDashboardActivity.class);
    }

    public static void onSecondClick(HomeFragment fragment, View v) {
        open(fragment, AddRemoteDeviceActivity.class);
    }

    /** The QR code maker. */
    public static void onThirdClick(HomeFragment fragment, View v) {
        open(fragment, GenCodeActivity.class);
    }

    public static void onFourthClick(HomeFragment fragment, View v) {
        open(fragment, SpeechInputActivity.class);
    }

    /** The toolbox. */
    public static void onFifthClick(HomeFragment fragment, View v) {
        open(fragment, HomeActivity.class);
    }

    /** Where to get an infrared emitter. */
    public static void onSixthClick(HomeFragment fragment, View v) {
        open(fragment, InfraredUnavailableActivity.class);
    }

    /** The toolbox's power-saving tips. */
    public static void onLifeTipsClick(Context c, View v) {
        HomeActivity.onLifeTipsClick(c, v);
    }

    /** Picks a TV tip by the clock, as the toolbox picks its tips. */
    public static void onTvTipsClick(Context c, View v) {
        // The remainder of the current millisecond count picks the tip: an even count shows the
        // first, an odd one the second, and a positive clock keeps the index in range.
        Toast.makeText(c, TV_TIPS[(int) (System.currentTimeMillis() % TV_TIPS.length)], Toast.LENGTH_SHORT).show();
    }
}
