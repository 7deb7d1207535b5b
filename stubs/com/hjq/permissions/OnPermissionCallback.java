package com.hjq.permissions;

/** Stand-in for XXPermissions' OnPermissionCallback: the same callback as s, under its source name. */
public interface OnPermissionCallback extends s {
}
