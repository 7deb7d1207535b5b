/*
 * A static wrapper that asks XXPermissions for the whole list at once for the given activity and
 * reports the outcome to the caller's callback.
 */
package permission;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/** Runtime permission requests through XXPermissions. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        XXPermissions.with(activity).permission(permissions).request(callback);
    }
}
