// Replacement server for the tests and the start command (not the real service): one HTTPS server
// on 127.0.0.1:443 answering every host the app names (stubs/hosts maps them here). POST/PUT go to
// the JSON endpoints (Api); GET serves the placeholder images and videos whose URLs the server
// hands out, and a tiny HTML page for any web page the app opens in a WebView.
//
// JVM flags of the program that talks to it:
//   -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=<dir>/trust.p12
//   -Djavax.net.ssl.trustStorePassword=changeit
// The key store comes from stubs/server/certs.sh; its path: -Dstub.keystore (default
// ${user.dir}/target/stub/server.p12). The seed file: -Dstub.data (default
// ${user.dir}/stubs/server/data.json).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final String INSTANCE_KEY = "stubs.server.instance";
    private static StubServer running;

    private final HttpsServer http;
    private volatile State state;
    private volatile Api api;

    /**
     * Starts the server once per JVM (127.0.0.1:443) and returns the running instance. If a copy
     * of this class from another class loader (e.g. another Robolectric sandbox) runs it, that one
     * is stopped and this one takes over with freshly seeded state.
     */
    public static synchronized StubServer start() {
        if (running != null) return running;
        Object other = System.getProperties().get(INSTANCE_KEY);
        if (other != null) {
            try {
                // The other instance's class comes from a different loader, so it cannot be cast
                // to this type and is stopped by reflection. Its stop also removes it from the
                // system properties and frees port 443 before this one binds.
                other.getClass().getMethod("stop").invoke(other);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            running = new StubServer();
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot start on 127.0.0.1:443", e);
        }
        System.getProperties().put(INSTANCE_KEY, running);
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    private StubServer() throws Exception {
        state = State.load();
        api = new Api(state);
        String ksPath = System.getProperty("stub.keystore", System.getProperty("user.dir") + "/target/stub/server.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ksPath)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 443), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    /** The server's current state (tests read what it now holds). */
    public State state() {
        return state;
    }

    /** Throws away every change and seeds the state again from the data file. */
    public synchronized void reset() {
        State s = State.load();
        api = new Api(s);
        state = s;
    }

    public static synchronized void stopRunning() {
        if (running != null) running.stop();
    }

    public void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (running == this) running = null;
            if (System.getProperties().get(INSTANCE_KEY) == this) System.getProperties().remove(INSTANCE_KEY);
        }
    }

    // ---- one exchange ----

    private void serve(HttpExchange ex) {
        try {
            Api.Req r = read(ex);
            Api.Reply reply;
            if (r.method.equals("GET") || r.method.equals("HEAD")) {
                reply = r.path.startsWith("/media/") ? media(r.path) : page(r);
            } else {
                reply = api.handle(r);
            }
            send(ex, reply);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, Api.Reply.json(500, Api.fail("server error: " + t)));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private static void send(HttpExchange ex, Api.Reply reply) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    private Api.Reply media(String path) {
        State.Media m = state.media.get(path);
        if (m != null) return new Api.Reply(200, m.type, m.bytes);
        if (path.endsWith(".mp4")) return new Api.Reply(200, "video/mp4", placeholderVideo());
        return new Api.Reply(200, "image/png", png(path.hashCode()));
    }

    /** WebView pages (/redirectMob, /upload, /finance/..., ...) are not rebuilt: a tiny page. */
    private static Api.Reply page(Api.Req r) {
        String route = r.query.getOrDefault("r", r.path);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>فیلو</title></head>"
                + "<body><p>" + route.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
        return new Api.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- request parsing ----

    @SuppressWarnings("unchecked")
    private static Api.Req read(HttpExchange ex) throws java.io.IOException {
        Api.Req r = new Api.Req();
        r.method = ex.getRequestMethod().toUpperCase();
        // URLDecoder turns + into a space, so a literal + in the path is escaped first to survive
        // decoding; query and form values still read + as a space.
        r.path = decode(utf8(ex.getRequestURI().getRawPath()).replace("+", "%2B"));
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(utf8(q), r.query);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("application/json")) {
            r.json = true;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) Json.parse(text)).entrySet())
                    r.params.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    /** The JDK reads the request line byte by byte; put raw UTF-8 bytes back together. */
    private static String utf8(String s) {
        if (s == null) return "";
        // A char above 0xFF means the text is already decoded; otherwise each char holds one raw
        // byte, so two chars from a UTF-8 é become one é again.
        for (int i = 0; i < s.length(); i++) if (s.charAt(i) > 0xFF) return s;
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);   // a repeated key (e.g. /redirectMob's r) keeps the last value
        }
    }

    private static void multipart(byte[] body, String contentType, Api.Req r) {
        String b = contentType.replaceFirst("(?i).*boundary=", "").replaceAll("[\";].*$|^\"", "");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // Two dashes right after a boundary mark the closing one, so parsing ends there.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;   // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;   // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                String ct = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                r.files.put(name, new Api.Part(file, ct.equals(head) ? null : ct.trim(), data));
            } else if (name != null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- placeholder media ----

    /** A valid 16x16 PNG of one colour (picked from seed), for every image URL handed out. */
    static byte[] png(int seed) {
        int w = 16, h = 16;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int o = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[o + 1 + x * 3] = (byte) (seed >> 16);
                raw[o + 2 + x * 3] = (byte) (seed >> 8);
                raw[o + 3 + x * 3] = (byte) seed;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** Placeholder served as video/mp4: a small well-formed MP4 of 10 minutes (one AAC track with a
     * single sample of zeros), so a player prepares it and plays it out on its clock; not a real
     * film. */
    private static byte[] placeholderVideo() {
        int ms = 600_000, size = 64;
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.ISO_8859_1), ints(0x200),
                "isommp41".getBytes(StandardCharsets.ISO_8859_1));
        byte[] esds = box("esds", ints(0), new byte[]{3, 25, 0, 1, 0, 4, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 5, 2, 0x12, 0x10, 6, 1, 2});   // AAC LC, 44.1 kHz, stereo
        byte[] moov = null;
        for (int pass = 0; pass < 2; pass++) {   // the second pass knows where mdat's data starts
            // The first pass builds moov with offset 0 only to learn its length, which the offset
            // value does not change. The second pass points stco past ftyp, moov and mdat's 8-byte
            // header, at the sample data.
            int offset = pass == 0 ? 0 : ftyp.length + moov.length + 8;
            byte[] stbl = box("stbl",
                    box("stsd", ints(0, 1), box("mp4a", new byte[]{0, 0, 0, 0, 0, 0, 0, 1}, ints(0, 0),
                            new byte[]{0, 2, 0, 16, 0, 0, 0, 0}, ints(44100 << 16), esds)),
                    box("stts", ints(0, 1, 1, ms)), box("stsc", ints(0, 1, 1, 1, 1)),
                    box("stsz", ints(0, size, 1)), box("stco", ints(0, 1, offset)));
            byte[] minf = box("minf", box("smhd", ints(0, 0)),
                    box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
            byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, ms, 0x55C40000)),
                    box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.ISO_8859_1), ints(0, 0, 0), new byte[1]), minf);
            byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
            moov = box("moov",
                    box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000, 0x1000000, 0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 2)),
                    box("trak", box("tkhd", ints(7, 0, 0, 1, 0, ms, 0, 0, 0, 0x1000000), matrix, ints(0, 0)), mdia));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ftyp);
        out.writeBytes(moov);
        out.writeBytes(box("mdat", new byte[size]));
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ints(body.size() + 8));
        out.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        byte[] b = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++)
            for (int j = 0; j < 4; j++) b[i * 4 + j] = (byte) (values[i] >> (24 - 8 * j));
        return b;
    }
}
