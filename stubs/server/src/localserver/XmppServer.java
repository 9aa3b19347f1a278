/*
 * Stand-in for the app's XMPP push server (the ejabberd its Smack channel connects to), which can't be had: a minimal
 * XMPP server (JDK only, plain TCP on 127.0.0.1, no TLS) that does what the app's Smack 4.2 connection needs: stream
 * features, in-band registration (XEP-0077), SASL SCRAM-SHA-1 against the registered password, resource binding, an
 * empty roster, pings; and push(body) sends a message stanza to every bound client.
 *
 * In-process: XmppServer x = XmppServer.start(5222); ... x.push("{...}"); ... x.stop();
 */
package localserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class XmppServer {
    private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final int ITERATIONS = 4096;

    private final ServerSocket socket;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();

    /** One client connection: its domain, and the SCRAM exchange, user and full JID as they come. */
    private static final class Session {
        final Writer out;
        String domain;
        String user;
        String jid;
        String[] scram; // client-first-bare, server-first, password, salt (base64), user

        Session(Writer out) {
            this.out = out;
        }

        synchronized void send(String xml) throws IOException {
            out.write(xml);
            out.flush();
        }
    }

    /** A stanza read whole: name, namespace, attributes, children, text. */
    private static final class Element {
        String name;
        String ns;
        final Map<String, String> attrs = new HashMap<>();
        final List<Element> children = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        Element child(String childName) {
            for (Element c : children) {
                if (c.name.equals(childName)) return c;
            }
            return null;
        }

        String childText(String childName) {
            Element c = child(childName);
            return c == null ? null : c.text.toString().trim();
        }
    }

    private XmppServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "xmppserver");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server on the port (0 = any free port) of 127.0.0.1. */
    public static XmppServer start(int port) throws IOException {
        return new XmppServer(port);
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Sends a message stanza with this body to every bound client; returns how many got it. */
    public int push(String body) throws IOException {
        int sent = 0;
        for (Session s : sessions) {
            s.send("<message to='" + s.jid + "' from='" + s.domain + "' id='" + UUID.randomUUID() + "' type='normal'><body>"
                    + escape(body) + "</body></message>");
            sent++;
        }
        return sent;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "xmppserver-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        Session session = null;
        try (Socket s = client) {
            session = new Session(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
            XMLStreamReader in = XMLInputFactory.newFactory()
                    .createXMLStreamReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            while (in.hasNext()) {
                int event = in.next();
                if (event == XMLStreamConstants.END_ELEMENT && "stream".equals(in.getLocalName())) {
                    session.send("</stream:stream>");
                    return;
                }
                if (event != XMLStreamConstants.START_ELEMENT) continue;
                if ("stream".equals(in.getLocalName())) {
                    session.domain = in.getAttributeValue(null, "to");
                    openStream(session);
                } else {
                    handle(session, read(in));
                }
            }
        } catch (IOException | XMLStreamException | RuntimeException e) {
            // the client went away
        } finally {
            sessions.remove(session);
        }
    }

    /** Answers a (re)opened stream: SASL and registration before authentication, resource binding after. */
    private void openStream(Session s) throws IOException {
        s.send("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' id='" + UUID.randomUUID()
                + "' from='" + s.domain + "' version='1.0' xml:lang='en'><stream:features>"
                + (s.user == null
                ? "<mechanisms xmlns='" + SASL + "'><mechanism>SCRAM-SHA-1</mechanism></mechanisms>"
                + "<register xmlns='http://jabber.org/features/iq-register'/>"
                : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>")
                + "</stream:features>");
    }

    private static Element read(XMLStreamReader in) throws XMLStreamException {
        Element e = new Element();
        e.name = in.getLocalName();
        e.ns = in.getNamespaceURI();
        for (int i = 0; i < in.getAttributeCount(); i++) {
            e.attrs.put(in.getAttributeLocalName(i), in.getAttributeValue(i));
        }
        while (true) {
            int event = in.next();
            if (event == XMLStreamConstants.START_ELEMENT) {
                e.children.add(read(in));
            } else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) {
                e.text.append(in.getText());
            } else if (event == XMLStreamConstants.END_ELEMENT) {
                return e;
            }
        }
    }

    private void handle(Session s, Element e) throws IOException {
        switch (e.name) {
            case "iq":
                iq(s, e);
                break;
            case "auth":
                scramFirst(s, e);
                break;
            case "response":
                scramFinal(s, e);
                break;
            default:
                // presence and messages from the client go nowhere
                break;
        }
    }

    private void iq(Session s, Element e) throws IOException {
        String type = e.attrs.get("type");
        if ("result".equals(type) || "error".equals(type)) return;
        Element q = e.children.isEmpty() ? null : e.children.get(0);
        String ns = q == null ? "" : q.ns;
        String head = "<iq id='" + e.attrs.get("id") + "' from='" + s.domain + "' type='";
        if ("jabber:iq:register".equals(ns) && "set".equals(type)) {
            String user = q.childText("username");
            String password = q.childText("password");
            if (user == null || password == null || accounts.putIfAbsent(user, password) != null) {
                s.send(head + "error'><error type='cancel'><conflict xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            } else {
                s.send(head + "result'/>");
            }
        } else if ("urn:ietf:params:xml:ns:xmpp-bind".equals(ns) && s.user != null) {
            String resource = q.childText("resource");
            s.jid = s.user + "@" + s.domain + "/" + (resource == null || resource.isEmpty() ? UUID.randomUUID() : resource);
            sessions.add(s);
            s.send(head + "result'><bind xmlns='" + ns + "'><jid>" + escape(s.jid) + "</jid></bind></iq>");
        } else if ("jabber:iq:roster".equals(ns) && "get".equals(type)) {
            s.send(head + "result'><query xmlns='jabber:iq:roster'/></iq>");
        } else if ("urn:xmpp:ping".equals(ns) || "urn:ietf:params:xml:ns:xmpp-session".equals(ns)) {
            s.send(head + "result'/>");
        } else {
            s.send(head + "error'><error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
        }
    }

    /** SCRAM-SHA-1 (RFC 5802), server side: the client-first message gets the nonce, salt and iteration count. */
    private void scramFirst(Session s, Element e) throws IOException {
        String first = decode(e.text.toString());
        int header = first.indexOf(',', first.indexOf(',') + 1);
        String bare = first.substring(header + 1);
        Map<String, String> attrs = scramAttrs(bare);
        String password = attrs.get("n") == null ? null : accounts.get(attrs.get("n"));
        if (!"SCRAM-SHA-1".equals(e.attrs.get("mechanism")) || password == null || attrs.get("r") == null) {
            s.send("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
            return;
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String serverFirst = "r=" + attrs.get("r") + UUID.randomUUID().toString().replace("-", "")
                + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i=" + ITERATIONS;
        s.scram = new String[]{bare, serverFirst, password, Base64.getEncoder().encodeToString(salt), attrs.get("n")};
        s.send("<challenge xmlns='" + SASL + "'>" + encode(serverFirst) + "</challenge>");
    }

    /** The client-final message: its proof must come from the registered password; success carries the server's signature. */
    private void scramFinal(Session s, Element e) throws IOException {
        String[] scram = s.scram;
        s.scram = null;
        String clientFinal = decode(e.text.toString());
        int p = clientFinal.lastIndexOf(",p=");
        if (scram == null || p < 0 || !scramAttrs(clientFinal).get("r").equals(scramAttrs(scram[1]).get("r"))) {
            s.send("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
            return;
        }
        String authMessage = scram[0] + "," + scram[1] + "," + clientFinal.substring(0, p);
        byte[] salted = hi(scram[2].getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(scram[3]));
        byte[] storedKey = sha1(hmac(salted, "Client Key"));
        byte[] clientKey = Base64.getDecoder().decode(clientFinal.substring(p + 3));
        byte[] signature = hmac(storedKey, authMessage);
        for (int i = 0; i < clientKey.length && i < signature.length; i++) {
            clientKey[i] ^= signature[i];
        }
        if (!Arrays.equals(sha1(clientKey), storedKey)) {
            s.send("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
            return;
        }
        s.user = scram[4];
        String verifier = "v=" + Base64.getEncoder().encodeToString(hmac(hmac(salted, "Server Key"), authMessage));
        s.send("<success xmlns='" + SASL + "'>" + encode(verifier) + "</success>");
    }

    private static Map<String, String> scramAttrs(String message) {
        Map<String, String> attrs = new HashMap<>();
        for (String part : message.split(",")) {
            int eq = part.indexOf('=');
            if (eq == 1) attrs.put(part.substring(0, 1), part.substring(2).replace("=2C", ",").replace("=3D", "="));
        }
        return attrs;
    }

    private static byte[] hi(byte[] password, byte[] salt) {
        byte[] block = Arrays.copyOf(salt, salt.length + 4);
        block[block.length - 1] = 1;
        byte[] u = hmac(password, block);
        byte[] result = u.clone();
        for (int i = 1; i < ITERATIONS; i++) {
            u = hmac(password, u);
            for (int j = 0; j < result.length; j++) {
                result[j] ^= u[j];
            }
        }
        return result;
    }

    private static byte[] hmac(byte[] key, String data) {
        return hmac(key, data.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
    }
}
