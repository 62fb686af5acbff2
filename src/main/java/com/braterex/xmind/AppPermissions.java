/*
 * Holds permission request codes and the external-storage write and read permissions, requested
 * together.
 */
package com.braterex.xmind;

public class AppPermissions {
    public static int request_permission_storage_create = 3;
    public static int request_permission_storage_init = 2;
    public static String[] permission_storage = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
}
