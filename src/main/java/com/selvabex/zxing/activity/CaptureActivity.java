/*
 * Shows a camera preview on a SurfaceView and tries to read a QR code from each preview frame. The
 * camera opens in onResume once the permission is held, and is released in onPause. The preview
 * needs both the camera and the surface holder, so startPreview is called from onResume and from
 * surfaceCreated, and whichever runs second starts it. onPreviewFrame wraps the whole frame for
 * decode, and the first frame that decodes sets the result and finishes. A failure to open or
 * start the camera, or a denied permission, shows a toast and finishes.
 */
package com.selvabex.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvabex.dujiangyan.R;

import java.io.IOException;

/**
 * QR scanner: decodes the camera's preview frames (the NV21 luminance plane) until one holds a QR
 * code, then returns RESULT_OK with its text under the extra "result".
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Null while the camera is closed; onPreviewFrame and onPause check it.
     */
    Camera camera;
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the camera is not opened on this pass; the request code is
            // not checked in the result.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            fail();
            return;
        }
        // Turns only the on-screen preview for portrait; the bytes passed to onPreviewFrame keep
        // the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant brings onResume again, which opens the camera.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            fail();
        }
    }

    private void fail() {
        Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so that no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera == null || holder == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            fail();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so startPreview will not bind the camera to a destroyed surface.
        holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (camera == null) return;
        // The crop covers the whole frame: offset 0,0 with the preview's own width and height, and
        // false leaves it unmirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false));
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        }
    }

    /** The text of the QR code in the picture, or null when it holds none. */
    public static String decode(LuminanceSource source) {
        try {
            // QRCodeReader's not-found, checksum and format failures are all ReaderExceptions, and
            // each of them gives null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
