/*
 * Checks JsonParser's static helpers on raw reply strings: success detection, the id after a pipe,
 * error text with its fallback, and comment-list parsing.
 */
package com.selvabex.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvabex.beans.NewsComment;

import java.util.List;

import org.junit.Test;

/** The rules every server reply goes through. */
public class JsonParserTest {

    @Test
    public void isSuccessAcceptsOnlyTrueResults() {
        assertTrue(JsonParser.isSuccess("true"));
        assertTrue(JsonParser.isSuccess("{\"result\":\"true\"}"));
        // "true|42" still counts as success, while "false|42" does not; a bare "true" string
        // passes, and non-JSON text or JSON without a result fails.
        assertTrue(JsonParser.isSuccess("{\"result\":\"true|42\"}"));
        assertFalse(JsonParser.isSuccess("{\"result\":\"false\",\"error_code\":\"密码错误\"}"));
        assertFalse(JsonParser.isSuccess("{\"result\":\"false|42\"}"));
        assertFalse(JsonParser.isSuccess("服务器错误"));
        assertFalse(JsonParser.isSuccess("{\"list\":[]}"));
    }

    @Test
    public void favIdIsThePartAfterThePipe() {
        assertEquals("42", JsonParser.getFavId("{\"result\":\"true|42\"}"));
        // Without a pipe the id is the empty string.
        assertEquals("", JsonParser.getFavId("{\"result\":\"true\"}"));
    }

    @Test
    public void errorCodeFallsBackToFixedMessage() {
        assertEquals("密码错误", JsonParser.getErrorCode("{\"result\":\"false\",\"error_code\":\"密码错误\"}"));
        assertEquals("解析失败,error_code不存在", JsonParser.getErrorCode("{\"result\":\"false\"}"));
        // A missing error_code and unparseable text both give the same fixed message instead of
        // throwing.
        assertEquals("解析失败,error_code不存在", JsonParser.getErrorCode("not json"));
    }

    @Test
    public void commentListKeepsEveryItemInOrder() {
        List<NewsComment> list = JsonParser.getNewsCommentList("{\"repinfo\":["
                + "{\"content\":\"好\",\"date\":\"2026/12/01\",\"id\":\"7\",\"ip\":\"::1\",\"name\":\"张三\"},"
                + "{\"content\":\"赞\",\"date\":\"2026/12/02\",\"id\":\"8\",\"ip\":\"::1\",\"name\":\"\"}]}");
        assertEquals(2, list.size());
        assertEquals("好", list.get(0).getContent());
        assertEquals("张三", list.get(0).getName());
        // The reply's id field comes back through getRepid; the second item's empty name still
        // yields an item, so the list keeps both.
        assertEquals("8", list.get(1).getRepid());
        assertEquals("2026/12/02", list.get(1).getDate());
    }
}
