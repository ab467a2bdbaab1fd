/*
 * Encodes the text in maker_string into a SIZE by SIZE QR bitmap with ZXing and shows it in icon.
 * When box is ticked, it stamps a centred square over the code. Decoding reads back whatever
 * bitmap icon currently holds and writes the text to text_end, so it only gives a result after a
 * code has been made. Clearing empties the input, the result label and the image. The views are
 * the only state these steps share.
 */
package com.selvabex.app.safety;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.zxing.activity.CaptureActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR maker: turns the typed text (for instance a place's {"type":"safe","address":…,"id":…}) into a
 * code, with a logo box in its middle when the box is ticked; q_m_long reads the code back.
 */
public class QuickMarkActivity extends BaseActivity {

    /**
     * Side in pixels of both the requested matrix and the bitmap; the logo boxes are fractions of
     * it.
     */
    private static final int SIZE = 400;

    TextView text_end;
    EditText maker_string;
    ImageView icon;
    CheckBox box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_mark);
        toolbar.setTitle("二维码").setTypeface(Variables.typeface);
    }

    void setText_maker() {
        String text = maker_string.getText().toString();
        // Empty input is stopped here, so the encoder is never called with nothing to encode.
        if (StringJudge.isEmpty(text)) {
            toastShow("请输入内容");
            return;
        }
        // UTF-8 lets Chinese text be encoded, level H is the highest error correction, and MARGIN
        // 2 keeps a quiet zone two modules wide around the code.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException e) {
            toastShow("内容过长");
            return;
        }
        // Row-major copy: pixel (x, y) goes to y * SIZE + x, so (3, 2) lands at 803. Set modules
        // become black and the rest white.
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // createBitmap from an int array gives an immutable bitmap, and a Canvas needs a mutable
        // one to draw on, hence the copy.
        Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (box.isChecked()) {
            // Level H keeps the code readable under a logo of a tenth of its area.
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // With SIZE 400 the white box spans 140 to 260 and the coloured box 150 to 250,
            // leaving a 10-pixel white frame around the coloured square.
            new Canvas(bitmap).drawRect(SIZE * 7 / 20f, SIZE * 7 / 20f, SIZE * 13 / 20f, SIZE * 13 / 20f, paint);
            paint.setColor(ColorRgbUtil.getBaseColor());
            new Canvas(bitmap).drawRect(SIZE * 3 / 8f, SIZE * 3 / 8f, SIZE * 5 / 8f, SIZE * 5 / 8f, paint);
        }
        icon.setImageBitmap(bitmap);
        // Clears any earlier decode result so it cannot be mistaken for the new code's text.
        text_end.setText("");
        closeKeyWord();
    }

    void setClear() {
        maker_string.setText("");
        text_end.setText("");
        icon.setImageBitmap(null);
    }

    /** Reads the code shown back with the scanner's decoder. */
    void setQ_m_long(View view) {
        // Only a BitmapDrawable can be unwrapped to pixels; anything else means there is nothing
        // to decode yet.
        if (!(icon.getDrawable() instanceof BitmapDrawable)) {
            toastShow("请先生成二维码");
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // With a stride equal to the width, getPixels fills the array row by row, the same layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = CaptureActivity.decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        // A null from decode means no code was found, and the failure text is shown instead.
        text_end.setText(text == null ? "识别失败" : text);
    }
}
