/*
 * Formats, splits and joins strings, and builds the escaped array fragment that is sent to the
 * SOAP service.
 */
package com.selvabex.final_tag.stringtool;

import com.selvabex.net.SoapAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringUtils {
    /** 按格式拼接, 如 getTextJoint("%1$s/%2$s", a, b) */
    public static String getTextJoint(String format, Object... args) {
        // Uses the device locale, so numbers may be formatted with that locale's digits and
        // separators.
        return String.format(Locale.getDefault(), format, args);
    }

    public static String stringToGetTextJoint(String format, Object... args) {
        return getTextJoint(format, args);
    }

    /** 按分隔符拆分, 去掉空的部分 */
    public static List<String> listToStringSplitCharacters(String s, String split) {
        List<String> list = new ArrayList<>();
        if (s != null) {
            // Pattern.quote makes the separator literal, so "." or "|" split on that character and
            // not as regex. "a, ,b," split on "," gives [a, b].
            for (String part : s.split(java.util.regex.Pattern.quote(split))) {
                if (part.trim().length() > 0) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    public static List<String> getListToString(String s, String split) {
        return listToStringSplitCharacters(s, split);
    }

    public static String arraysToString(List<String> list, String split) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                // The separator goes only between items: [a, b] with "," gives "a,b". A null list
                // gives "", and null items are written as "null".
                if (sb.length() > 0) {
                    sb.append(split);
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public static String[] arraysToList(List<String> list) {
        // The list must not be null.
        return list.toArray(new String[0]);
    }

    /** WCF 字符串数组参数: <arr:string>..</arr:string> 片段, SoapAccessor 原样放入请求 */
    public static String stringToGetParamsXml(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // Each item is escaped, with null written as an empty element, so ["x<y"] becomes one
            // arr:string holding the escaped text.
            sb.append("<arr:string>").append(SoapAccessor.escape(s == null ? "" : s)).append("</arr:string>");
        }
        return sb.toString();
    }

    /** 上传的文本内容 */
    public static String stringToUpJson(String s) {
        // Null becomes "" so the upload always carries a string.
        return s == null ? "" : s;
    }
}
