package com.selvabex.final_tag.permission;

import android.Manifest;
import android.app.Activity;

/**
 * The two permission requests of the photo pickers: camera (request 1003) and album (1004). The
 * activity's @PermissionSuccess(requestCode = 1003/1004) method then opens the camera or album.
 */
public class PermissionTools {

    public static void tryCameraPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1003, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public static void tryWRPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1004, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
