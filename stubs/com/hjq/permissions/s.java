package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' permission callback (OnPermissionCallback, named s in the shrunk build). */
public interface s {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
