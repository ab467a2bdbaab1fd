package com.selvabex.final_tag;

import android.text.Html;
import android.text.TextUtils;

/**
 * Rich texts for labels.
 */
public class HtmlTools {
    /**
     * "label value" with the label in gray and the value in the default text colour; a null value
     * shows as empty.
     */
    public static CharSequence getHtmlString(String label, String value) {
        return Html.fromHtml("<font color=\"#999999\">" + TextUtils.htmlEncode(label) + "</font>"
                + (value == null ? "" : TextUtils.htmlEncode(value)));
    }
}
