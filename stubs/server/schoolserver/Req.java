/* Part of the stand-in for the school's SOAP server (Service2.svc): one SOAP call and its small XML parser. */
package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** One SOAP call: the operation is the Body's first element, its children are the parameters. */
public final class Req {
    private final String op;
    private final Store store;
    private final List<Node> params;

    private Req(String op, Store store, List<Node> params) {
        this.op = op;
        this.store = store;
        this.params = params;
    }

    /** Reads a SOAP envelope; IllegalArgumentException when it is malformed or has no Body element. */
    static Req parse(String envelope, Store store) {
        Node body = find(parseXml(envelope), "Body");
        if (body == null || body.kids.isEmpty()) {
            throw new IllegalArgumentException("no operation in the SOAP Body");
        }
        Node call = body.kids.get(0);
        return new Req(call.name, store, call.kids);
    }

    public String op() {
        return op;
    }

    public Store store() {
        return store;
    }

    /** The parameter's text by name, else by position; "" when absent. */
    public String str(String name, int pos) {
        Node p = param(name, pos);
        return p == null ? "" : p.text.toString();
    }

    /** The parameter as a number; 0 when absent or blank. */
    public int num(String name, int pos) {
        String s = str(name, pos).trim();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /** A list parameter: its string children, or such a fragment held as its text. */
    public List<String> list(String name, int pos) {
        List<String> out = new ArrayList<>();
        Node p = param(name, pos);
        if (p == null) {
            return out;
        }
        String text = p.text.toString().trim();
        if (p.kids.isEmpty() && text.startsWith("<")) {
            p = parseXml("<x>" + text + "</x>").kids.get(0);
        } else if (p.kids.isEmpty()) {
            if (!text.isEmpty()) {
                out.add(text);
            }
            return out;
        }
        strings(p, out);
        if (out.isEmpty()) {
            for (Node k : p.kids) {
                out.add(k.text.toString());
            }
        }
        return out;
    }

    /** The user of parameter session_key (position 0). */
    public JsonObject user() throws Fail {
        JsonObject u = store.user(str("session_key", 0));
        if (u == null) {
            throw new Fail("登录已失效,请重新登录");
        }
        return u;
    }

    private Node param(String name, int pos) {
        for (Node p : params) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return pos >= 0 && pos < params.size() ? params.get(pos) : null;
    }

    private static void strings(Node n, List<String> out) {
        for (Node k : n.kids) {
            if (k.name.equals("string")) {
                out.add(k.text.toString());
            } else {
                strings(k, out);
            }
        }
    }

    private static Node find(Node n, String name) {
        for (Node k : n.kids) {
            Node f = k.name.equals(name) ? k : find(k, name);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** An element: local name, its text (entities and CDATA resolved) and child elements. */
    static final class Node {
        final String name;
        final StringBuilder text = new StringBuilder();
        final List<Node> kids = new ArrayList<>();

        Node(String name) {
            this.name = name;
        }
    }

    /** Parses elements, text, CDATA and entities; skips declarations, comments and attributes. */
    static Node parseXml(String s) {
        Node root = new Node("");
        Deque<Node> open = new ArrayDeque<>();
        open.push(root);
        int i = 0;
        while (i < s.length()) {
            int lt = s.indexOf('<', i);
            if (lt < 0) {
                lt = s.length();
            }
            if (lt > i) {
                open.peek().text.append(unescape(s.substring(i, lt)));
            }
            if (lt == s.length()) {
                break;
            }
            if (s.startsWith("<![CDATA[", lt)) {
                int e = end(s, "]]>", lt);
                open.peek().text.append(s, lt + 9, e);
                i = e + 3;
            } else if (s.startsWith("<!--", lt)) {
                i = end(s, "-->", lt) + 3;
            } else if (s.startsWith("<?", lt) || s.startsWith("<!", lt)) {
                i = end(s, ">", lt) + 1;
            } else if (s.startsWith("</", lt)) {
                int e = end(s, ">", lt);
                if (open.size() < 2 || !open.peek().name.equals(local(s.substring(lt + 2, e)))) {
                    throw new IllegalArgumentException("unbalanced tag at " + lt);
                }
                open.pop();
                i = e + 1;
            } else {
                int e = lt + 1;
                char quote = 0;
                for (; e < s.length() && (quote != 0 || s.charAt(e) != '>'); e++) {
                    char c = s.charAt(e);
                    quote = quote == 0 ? (c == '"' || c == '\'' ? c : 0) : (c == quote ? 0 : quote);
                }
                if (e >= s.length()) {
                    throw new IllegalArgumentException("unclosed tag at " + lt);
                }
                String tag = s.substring(lt + 1, e);
                Node n = new Node(local(tag.split("[\\s/]", 2)[0]));
                open.peek().kids.add(n);
                if (!tag.endsWith("/")) {
                    open.push(n);
                }
                i = e + 1;
            }
        }
        if (open.size() != 1) {
            throw new IllegalArgumentException("unclosed element " + open.peek().name);
        }
        return root;
    }

    private static int end(String s, String mark, int from) {
        int e = s.indexOf(mark, from);
        if (e < 0) {
            throw new IllegalArgumentException("unterminated markup at " + from);
        }
        return e;
    }

    private static String local(String qname) {
        String n = qname.trim();
        if (n.isEmpty()) {
            throw new IllegalArgumentException("empty tag name");
        }
        return n.substring(n.indexOf(':') + 1);
    }

    private static String unescape(String t) {
        if (t.indexOf('&') < 0) {
            return t;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < t.length(); i++) {
            int semi = t.indexOf(';', i);
            if (t.charAt(i) != '&' || semi < 0) {
                b.append(t.charAt(i));
                continue;
            }
            String ent = t.substring(i + 1, semi);
            switch (ent) {
                case "lt": b.append('<'); break;
                case "gt": b.append('>'); break;
                case "amp": b.append('&'); break;
                case "quot": b.append('"'); break;
                case "apos": b.append('\''); break;
                default:
                    if (!ent.startsWith("#")) {
                        throw new IllegalArgumentException("unknown entity &" + ent + ";");
                    }
                    b.appendCodePoint(ent.startsWith("#x") ? Integer.parseInt(ent.substring(2), 16)
                            : Integer.parseInt(ent.substring(1)));
            }
            i = semi;
        }
        return b.toString();
    }
}
