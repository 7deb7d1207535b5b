/*
 * Shows a code string passed in the intent extra "code". Contact and Wi-Fi payloads are split into
 * their fields. Anything else is shown as text with a copy button, plus an open button when the
 * string starts with http. Clicks go to ResultClickListener with actions 0 to 3, which reads the
 * code back through getCode.
 */
package com.cysania.android.ktslwnykq;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.cysania.android.ktslwnykq.databinding.ActivityTextResultBinding;
import com.xinxing.android.wngjktykq.R;

import util.StatusBarHelper;

public class TextOutputActivity extends AppCompatActivity {

    /**
     * The code is set in onCreate before any click can be delivered, because clicks arrive only
     * after onCreate returns.
     */
    private String code;
    private ActivityTextResultBinding binding;

    /** Gives ResultClickListener access to the shown code. */
    public static String getCode(TextOutputActivity activity) {
        return activity.code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ActivityTextResultBinding inflate = ActivityTextResultBinding.inflate(getLayoutInflater());
        binding = inflate;
        setContentView(inflate.getRoot());
        StatusBarHelper.setup(this);
        // Applies the system bar insets as padding to the root view with id main, since
        // edge-to-edge drawing would otherwise put content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), TextOutputActivity::applyWindowInsets);
        binding.ivBack.setOnClickListener(new ResultClickListener(this, 0));
        code = getIntent().getStringExtra("code");
        // Uses the layout GenerateClickListener builds, with the prefix at index 0. For example,
        // "_CONTACT|Ann|123|456" gives name Ann and phones 123 and 456. With fewer than four
        // parts the code is shown as plain text.
        if (code.startsWith("_CONTACT") && code.split("\\|").length > 3) {
            binding.llContact.setVisibility(View.VISIBLE);
            binding.tvCreateContact.setVisibility(View.VISIBLE);
            binding.tvContactName.setText(code.split("\\|")[1]);
            binding.tvContactPhone.setText(code.split("\\|")[2]);
            binding.tvContactPhone1.setText(code.split("\\|")[3]);
        } else if (code.startsWith("_WIFI") && code.split("\\|").length > 3) {
            binding.llWifi.setVisibility(View.VISIBLE);
            binding.tvCopyPsd.setVisibility(View.VISIBLE);
            binding.tvWifiName.setText(code.split("\\|")[1]);
            binding.tvWifiPsd.setText(code.split("\\|")[2]);
            binding.tvWifiWay.setText(code.split("\\|")[3]);
        } else {
            binding.tvResult.setText(code);
            binding.llText.setVisibility(View.VISIBLE);
            binding.tvCopy.setVisibility(View.VISIBLE);
            // This is only a prefix test: "https" also matches, while any other scheme gets no
            // open button.
            if (code.startsWith("http")) binding.tvOpen.setVisibility(View.VISIBLE);
        }
        // Copy, copy-password and open map to actions 1, 2 and 3 of ResultClickListener.
        binding.tvCopy.setOnClickListener(new ResultClickListener(this, 1));
        binding.tvCopyPsd.setOnClickListener(new ResultClickListener(this, 2));
        binding.tvOpen.setOnClickListener(new ResultClickListener(this, 3));
    }

    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

}
