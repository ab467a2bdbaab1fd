/*
 * All entry points, the fragment builder and both needPermission overloads, end in the same static
 * request. Each host's forwarded result goes through onResult, which reduces the grant codes to
 * one yes or no. invoke then finds the annotated method by reflection and calls it. The builder
 * object keeps only the host, the request code and the permissions between its chained calls. No
 * state outlives a call.
 */
package com.selvabex.final_tag.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for those of the permissions not yet granted, then calls the method
 * of the activity or fragment annotated with @PermissionSuccess or @PermissionFail for the request
 * code. When all are granted already, the success method runs at once. The activity or fragment
 * must forward onRequestPermissionsResult here.
 */
public class PermissionGen {

    /**
     * The activity or fragment that asks for permissions and whose annotated methods are called.
     */
    private final Object object;
    /**
     * Stays 0 unless addRequestCode is called.
     */
    private int requestCode;
    /**
     * Must be set through permissions() before request(), since request loops over it.
     */
    private String[] permissions;

    private PermissionGen(Object object) {
        this.object = object;
    }

    /**
     * The builder is offered only for fragments. Activities use needPermission.
     */
    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        request(object, requestCode, permissions);
    }

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        request(activity, requestCode, permissions);
    }

    public static void needPermission(Fragment fragment, int requestCode, String[] permissions) {
        request(fragment, requestCode, permissions);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        onResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        onResult(fragment, requestCode, grantResults);
    }

    private static void request(Object object, int requestCode, String[] permissions) {
        // A fragment is checked through its host activity, so it must be attached when the request
        // is made.
        Context context = object instanceof Fragment ? ((Fragment) object).getActivity() : (Activity) object;
        List<String> denied = new ArrayList<>();
        // Only permissions still missing are asked for. With CAMERA granted and storage not, the
        // system dialog asks only for storage.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        // An empty permission array also lands here and calls the success method at once.
        if (denied.isEmpty()) {
            invoke(object, PermissionSuccess.class, requestCode);
            return;
        }
        String[] ask = denied.toArray(new String[0]);
        // A fragment must ask through its own requestPermissions so that the result comes back to
        // that fragment's onRequestPermissionsResult.
        if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(ask, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) object, ask, requestCode);
        }
    }

    private static void onResult(Object object, int requestCode, int[] grantResults) {
        // Starts false for an empty result, which the system gives when the request is
        // interrupted, so that case counts as refused.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            // One refused permission turns the whole result into a failure.
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        invoke(object, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object object, Class<? extends Annotation> type, int requestCode) {
        // Searches the host's class first and then each superclass, so annotated methods declared
        // in a base activity are found too.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(type);
                // -1 stands for a method without the wanted annotation. The null check below skips
                // such methods before the code is compared.
                int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                        : a instanceof PermissionFail ? ((PermissionFail) a).requestCode() : -1;
                if (a == null || code != requestCode) continue;
                try {
                    // setAccessible lets private annotated methods be called. The method is
                    // invoked with no arguments, so it must take none.
                    m.setAccessible(true);
                    m.invoke(object);
                } catch (Exception e) {
                    // Any reflection failure, including an exception thrown inside the annotated
                    // method, is rethrown unchecked.
                    throw new RuntimeException(e);
                }
                // Only the first matching method runs. If none matches, the call does nothing.
                return;
            }
        }
    }
}
