package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for XXPermissions: checks and requests runtime permissions through the platform. */
public final class XXPermissions {
    private static int requestCount;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(List<String> list) {
        permissions.addAll(list);
        return this;
    }

    /** Reports at once when all are granted; otherwise asks the user (the context must be a ComponentActivity). */
    public void request(OnPermissionCallback callback) {
        if (denied().isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Only a ComponentActivity context works here (else ClassCastException); XXPermissions
        // accepts any Activity.
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register(
                "XXPermissions#" + (requestCount++), new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> refused = denied();
                    List<String> granted = new ArrayList<>(permissions);
                    granted.removeAll(refused);
                    if (!granted.isEmpty()) callback.onGranted(granted, refused.isEmpty());
                    // never is always false here, whereas XXPermissions passes true for
                    // permissions the user chose never to be asked for again.
                    if (!refused.isEmpty()) callback.onDenied(refused, false);
                });
        launcher[0].launch(denied().toArray(new String[0]));
    }

    private List<String> denied() {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        return list;
    }
}
