/*
 * Makes a QR code in QuickMarkActivity from a JSON place string and checks that the maker reads it
 * back. It then paints the code's pixels into a camera preview frame fed to CaptureActivity and
 * checks the scan result. Native graphics mode makes Bitmap pixels real, so getPixel returns the
 * drawn code.
 */
package com.selvabex.zxing.activity;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.app.safety.QuickMarkActivity;
import com.selvabex.dujiangyan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The QR maker's code, read back by the maker and by the scanner from a camera frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    @Test
    public void makersCodeIsReadBackByTheScanner() {
        String place = "{\"type\":\"safe\",\"address\":\"教学楼\",\"id\":\"1\"}";
        QuickMarkActivity maker = Robolectric.buildActivity(QuickMarkActivity.class).setup().get();
        type(maker, R.id.q_r_maker_edit, place);
        ((CheckBox) maker.findViewById(R.id.qr_loge_checkbox)).setChecked(true);
        click(maker, R.id.q_r_maker_text);
        // The read-back text shown in q_m_long_end must equal the input string exactly.
        click(maker, R.id.q_m_long);
        assertEquals(place, ((TextView) maker.findViewById(R.id.q_m_long_end)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) maker.findViewById(R.id.qr_icon)).getDrawable()).getBitmap();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        // An NV21 frame holds width × height bytes of luminance followed by half as many
        // interleaved chroma bytes, hence 3/2 of the pixel count; 640 × 480 would give 460800
        // bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A uniform light frame with no code must not end the scan.
        Arrays.fill(frame, (byte) 200);
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        assertFalse(scanner.isFinishing());
        // The code's luminance in the frame's Y plane (NV21), on a light background.
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // The low byte of each pixel is its blue channel, written at an offset of 20 rows
                // and 20 columns, so the code must fit inside the preview size at that offset.
                frame[(y + 20) * size.width + x + 20] = (byte) (code.getPixel(x, y) & 0xff);
            }
        }
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        // A successful scan sets RESULT_OK and returns the decoded text under the extra "result".
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(place, shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }
}
