package com.selvabex.final_tag.data;

/**
 * 文本转数字, 无法转换时为 0
 */
public class ConvertObjtect {
    /**
     * Created on the first getInstance call; it holds no state.
     */
    private static ConvertObjtect instance;

    public static synchronized ConvertObjtect getInstance() {
        if (instance == null) {
            instance = new ConvertObjtect();
        }
        return instance;
    }

    public int getInt(Object o) {
        try {
            // Works on String.valueOf, so null becomes "null" and gives 0. " 12 " gives 12, while
            // "12.5" gives 0.
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getFloat(Object o) {
        try {
            // Decimal and exponent forms parse, so "1e2" gives 100.0; text that cannot be parsed
            // gives 0.
            return Float.parseFloat(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
