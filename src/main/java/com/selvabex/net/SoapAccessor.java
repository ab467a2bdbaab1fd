/*
 * Calls SOAP 1.1 services over HTTP POST. The WcfConfiguration constructor turns a JSON object
 * mapping method names to ordered parameter-name arrays into a lookup map, and init supplies that
 * configuration. call builds the envelope from the map and the positional values, posts it, and
 * requires HTTP 200. It then pulls the text of the <method>Result element out of the reply. The
 * accessor is a process-wide singleton, and call fails before init and after unInit.
 */
package com.selvabex.net;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * SOAP 1.1 调用WCF服务: 方法名 + 按位置的参数值, 参数名取自 wcf.txt ({"method":["p1","p2"],...})
 */
public class SoapAccessor {
    public static final String ARRAYS_NS = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    private static SoapAccessor instance;
    private WcfConfiguration configuration;

    public static synchronized SoapAccessor getInstance() {
        if (instance == null) {
            instance = new SoapAccessor();
        }
        return instance;
    }

    public void init(WcfConfiguration configuration) {
        this.configuration = configuration;
    }

    public void unInit() {
        configuration = null;
    }

    public static class WcfConfiguration {
        public final String namespace;
        public final String url;
        public final String soapActionPrefix;
        public final int timeout;
        private final Map<String, String[]> methods = new HashMap<>();

        public WcfConfiguration(String namespace, String url, String soapActionPrefix, int timeout, String wcfInfo) {
            this.namespace = namespace;
            this.url = url;
            this.soapActionPrefix = soapActionPrefix;
            this.timeout = timeout;
            try {
                // Each key becomes a method and its array the parameter names in order; a value
                // that is not an array, or malformed JSON, surfaces as IllegalArgumentException.
                JSONObject json = new JSONObject(wcfInfo);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray array = json.getJSONArray(key);
                    String[] names = new String[array.length()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = array.getString(i);
                    }
                    methods.put(key, names);
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException("wcf.txt: " + e.getMessage(), e);
            }
        }
    }

    /** 组装请求: 值为 StringUtils.stringToGetParamsXml 的 <arr:string> 片段时原样放入, 其余转义 */
    public String envelope(String method, Object[] params) {
        // The value count must equal the configured name count; for a method listed with two
        // names, passing one value throws before anything is sent.
        String[] names = configuration.methods.get(method);
        if (names == null || names.length != params.length) {
            throw new IllegalStateException("wcf.txt: " + method + " takes " + (names == null ? "no" : names.length) + " params, got " + params.length);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"")
                .append(configuration.namespace).append("\" xmlns:arr=\"").append(ARRAYS_NS)
                .append("\"><soapenv:Header/><soapenv:Body><tem:").append(method).append('>');
        for (int i = 0; i < names.length; i++) {
            // A null value becomes an empty element; values starting with <arr:string are inserted
            // raw, so they must already be well-formed XML, and every other value is escaped.
            String value = params[i] == null ? "" : params[i].toString();
            sb.append("<tem:").append(names[i]).append('>')
                    .append(value.startsWith("<arr:string") ? value : escape(value))
                    .append("</tem:").append(names[i]).append('>');
        }
        sb.append("</tem:").append(method).append("></soapenv:Body></soapenv:Envelope>");
        return sb.toString();
    }

    public static String escape(String s) {
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped twice; for example, a<b&c becomes a&lt;b&amp;c.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** 发送请求, 返回 <method>Result 的文本 */
    public String call(String method, Object[] params) throws Exception {
        // Fails early with a clear message when init has not been called.
        WcfConfiguration conf = configuration;
        if (conf == null) {
            throw new IllegalStateException("SoapAccessor not initialised");
        }
        // The body is encoded before connecting so its exact byte length can be declared with
        // setFixedLengthStreamingMode, letting the connection stream it without buffering.
        byte[] body = envelope(method, params).getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(conf.url).openConnection();
        try {
            conn.setConnectTimeout(conf.timeout);
            conn.setReadTimeout(conf.timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            // The SOAPAction header is the configured prefix followed directly by the method name,
            // with no separator added.
            conn.setRequestProperty("SOAPAction", conf.soapActionPrefix + method);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Any status other than 200 is raised as an IOException carrying the code, and the
            // body of that reply is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(method + ": HTTP " + conn.getResponseCode());
            }
            return result(read(conn.getInputStream()), method);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        in.close();
        // The reply is decoded as UTF-8 whatever charset the response declares.
        return bos.toString("UTF-8");
    }

    static String result(String xml, String method) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // With namespace processing on, getName returns the local name without its prefix, so a
        // prefixed result element still matches method plus Result.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && parser.getName().equals(method + "Result")) {
                // nextText returns the element's text and fails if the element has child elements;
                // only the first matching element is used.
                return parser.nextText();
            }
        }
        throw new IOException(method + ": no " + method + "Result in reply");
    }
}
