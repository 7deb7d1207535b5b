/*
 * Profile screen fragment that inflates the fragment_mine layout, binds its five required children
 * into a FragmentMineBinding, wires the four text entries to ProfileClickListener ids 0 to 3 and
 * loads a native feed ad into flContent. onCreateView must assign binding before initView runs,
 * because initView reads every view from it. Each time the fragment goes from hidden to shown, it
 * asks for an interstitial ad.
 */
package com.cysania.android.remote.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ads.AdManager;

import com.cysania.android.ktslwnykq.databinding.FragmentMineBinding;
import com.weikaiyun.fragmentation.SupportFragment;
import com.xinxing.android.wngjktykq.R;

import util.StatusBarHelper;

public class ProfileFragment extends SupportFragment {
    FragmentMineBinding binding;

    private void initView() {
        binding.tvXieyiUser.setOnClickListener(new ProfileClickListener(this, 0));
        binding.tvXieyiYinsi.setOnClickListener(new ProfileClickListener(this, 1));
        binding.tvAbout.setOnClickListener(new ProfileClickListener(this, 2));
        binding.tvSetting.setOnClickListener(new ProfileClickListener(this, 3));
        AdManager.loadNativeFeedAd(requireActivity(), binding.flContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so container is not used and the root gets no layout params
        // from it; the root must be a LinearLayout for the cast when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.fragment_mine, null, false);
        // Binds each child by hand; the first one missing is reported by its resource name.
        int missingId = R.id.fl_content;
        // missingId is moved forward just before each lookup, so when a lookup fails it still
        // holds that view's ID; for example, if tv_setting is absent, the exception names
        // tv_setting.
        FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_content);
        if (flContent != null) {
            missingId = R.id.tv_about;
            TextView tvAbout = (TextView) ViewBindings.findChildViewById(view, R.id.tv_about);
            if (tvAbout != null) {
                missingId = R.id.tv_setting;
                TextView tvSetting = (TextView) ViewBindings.findChildViewById(view, R.id.tv_setting);
                if (tvSetting != null) {
                    missingId = R.id.tv_xieyi_user;
                    TextView tvXieyiUser = (TextView) ViewBindings.findChildViewById(view, R.id.tv_xieyi_user);
                    if (tvXieyiUser != null) {
                        missingId = R.id.tv_xieyi_yinsi;
                        TextView tvXieyiYinsi = (TextView) ViewBindings.findChildViewById(view, R.id.tv_xieyi_yinsi);
                        if (tvXieyiYinsi != null) {
                            binding = new FragmentMineBinding((LinearLayout) view, flContent, tvAbout, tvSetting, tvXieyiUser, tvXieyiYinsi);
                            initView();
                            StatusBarHelper.fitStatusBar(requireActivity(), binding.rootView);
                            return binding.rootView;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown starts a load, and hiding does nothing beyond the superclass
        // call.
        if (!hidden) {
            AdManager.loadInterstitial(getActivity());
        }
    }
}
