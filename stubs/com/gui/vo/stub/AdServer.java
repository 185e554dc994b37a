package com.gui.vo.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A stand-in for the SDK's ad server, which cannot be had here: one small HTTP server on the JDK alone,
 * serving the apps and ads of the catalogue file catalogue.tsv in its data folder, and keeping in memory
 * what the SDK sends it. Start: {@code java stubs/com/gui/vo/stub/AdServer.java PORT stubs}.
 *
 * Endpoints (POSTs take and answer JSON objects keyed by the SDK's type names / tags):
 * POST /ut/apps      {"b": UserConfig (b = offset, c = category)}  -> {"c": [AppInfo]} (10 a page)
 * POST /ut/tasks     {"d": ContactInfo (b = "id,id")}              -> {"c": [AppInfo]} (apps not listed)
 * POST /ut/counters  {"e": [Counters]}                             -> {"f": {"a": 0}} (a: setCountersCode)
 * POST /bh/recommend {"c": AdBody (e = advertId, f = "pkg,pkg,")} -> {"e": [RecommendAdBody]}
 * POST /bh/sync      {"c": [stored ads]}                          -> {"b": {"a": 0}}
 * GET  /files/icon/ID.png, /files/shot/ID_N.png, /files/apk/ID.apk  (Range, 206, Content-Range)
 * GET  /files/norange/ID.apk  the APK served whole, without Accept-Ranges
 * GET  /comments/ID  a comments page
 */
public class AdServer {
    private static final int PAGE = 10;

    private final List<String[]> apps = new ArrayList<>();
    private final List<String[]> ads = new ArrayList<>();
    private final Map<String, List<String>> received = Collections.synchronizedMap(new HashMap<>());
    private final ServerSocket socket;
    private final String base;
    private volatile boolean down;
    private volatile int countersCode;

    public AdServer(int port, File dataFolder) throws IOException {
        for (String line : Files.readAllLines(new File(dataFolder, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("app")) {
                apps.add(f);
            } else if (f[0].equals("ad")) {
                ads.add(f);
            }
        }
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        Thread t = new Thread(this::serve, "ad-server");
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws Exception {
        AdServer server = new AdServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ad server stand-in on " + server.base);
        Thread.currentThread().join();
    }

    /** The request bodies that arrived at a path, such as "ut/counters". */
    public List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** While down, every request is refused with 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The code event uploads (ut/counters) are answered with; 0 = accepted. */
    public void setCountersCode(int code) {
        countersCode = code;
    }

    /** An ad of the catalogue as AdBody JSON. */
    public String adJson(int id) {
        for (String[] ad : ads) {
            if (Integer.parseInt(ad[1]) == id) {
                return entry(ad, false);
            }
        }
        return null;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    private void serve() {
        while (true) {
            try {
                Socket s = socket.accept();
                new Thread(() -> handle(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket s) {
        try (Socket client = s) {
            InputStream in = client.getInputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            for (int n = 0; n < body.length; ) {
                n += in.read(body, n, body.length - n);
            }
            String[] parts = requestLine.split(" ");
            String path = parts[1].substring(1);
            OutputStream out = client.getOutputStream();
            if (down) {
                answer(out, "503 Service Unavailable", "text/plain", new byte[0], null);
            } else if (parts[0].equals("POST")) {
                String json = new String(body, StandardCharsets.UTF_8);
                received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(json);
                String result = post(path, json);
                if (result == null) {
                    answer(out, "404 Not Found", "text/plain", new byte[0], null);
                } else {
                    answer(out, "200 OK", "application/json", result.getBytes(StandardCharsets.UTF_8), null);
                }
            } else {
                get(out, path, headers.get("range"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String post(String path, String json) {
        switch (path) {
            case "ut/apps": {
                String config = member(json, "b");
                int offset = intOf(config, "b");
                int category = intOf(config, "c");
                List<String[]> list = new ArrayList<>();
                for (String[] app : apps) {
                    if (category <= 0 || Integer.parseInt(app[2]) == category) {
                        list.add(app);
                    }
                }
                return "{\"c\":" + array(list.subList(Math.min(offset, list.size()), Math.min(offset + PAGE, list.size())), true, list.size()) + "}";
            }
            case "ut/tasks": {
                List<String> shown = List.of(stringOf(member(json, "d"), "b").split(","));
                String category = null;
                for (String[] app : apps) {
                    if (shown.contains(app[1])) {
                        category = app[2];
                    }
                }
                List<String[]> list = new ArrayList<>();
                for (String[] app : apps) {
                    if (!shown.contains(app[1]) && app[2].equals(category) && list.size() < 4) {
                        list.add(app);
                    }
                }
                return "{\"c\":" + array(list, true, list.size()) + "}";
            }
            case "bh/recommend": {
                String ad = member(json, "c");
                int advertId = intOf(ad, "e");
                List<String> skip = List.of(stringOf(ad, "f").split(","));
                List<String[]> list = new ArrayList<>();
                for (String[] a : ads) {
                    if (Integer.parseInt(a[1]) != advertId && !skip.contains(a[3]) && list.size() < 4) {
                        list.add(a);
                    }
                }
                return "{\"e\":" + array(list, false, 0) + "}";
            }
            case "ut/counters":
                return "{\"f\":{\"a\":" + countersCode + "}}";
            case "bh/sync":
                return "{\"b\":{\"a\":0}}";
        }
        return null;
    }

    private void get(OutputStream out, String path, String range) throws IOException {
        Matcher m = Pattern.compile("files/(icon|shot|apk|norange)/(\\d+)(?:_(\\d+))?\\.(png|apk)").matcher(path);
        if (path.startsWith("comments/")) {
            String html = "<html><body><p>" + path.substring(9) + "：很好用的应用！</p></body></html>";
            answer(out, "200 OK", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        if (!m.matches()) {
            answer(out, "404 Not Found", "text/plain", new byte[0], null);
            return;
        }
        int id = Integer.parseInt(m.group(2));
        byte[] data;
        String type = "image/png";
        if (m.group(1).equals("icon")) {
            data = png(48, 48, id, 0);
        } else if (m.group(1).equals("shot")) {
            data = png(160, 280, id, Integer.parseInt(m.group(3)));
        } else {
            data = apk(id);
            type = "application/vnd.android.package-archive";
        }
        if (m.group(1).equals("norange") || range == null || !range.startsWith("bytes=")) {
            answer(out, "200 OK", type, data, null);
            return;
        }
        String[] span = range.substring(6).split("-", -1);
        int from = Integer.parseInt(span[0]);
        int to = span[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(span[1]), data.length - 1);
        if (from >= data.length) {
            answer(out, "416 Range Not Satisfiable", type, new byte[0], "bytes */" + data.length);
            return;
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(data, from, part, 0, part.length);
        answer(out, "206 Partial Content", type, part, "bytes " + from + "-" + to + "/" + data.length);
    }

    private void answer(OutputStream out, String status, String type, byte[] data, String contentRange) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
                .append("Content-Type: ").append(type).append("\r\n")
                .append("Content-Length: ").append(data.length).append("\r\n")
                .append("Connection: close\r\n");
        if (contentRange != null) {
            head.append("Accept-Ranges: bytes\r\n").append("Content-Range: ").append(contentRange).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.flush();
    }

    // an app (AppInfo keys) or an ad (AdBody / RecommendAdBody keys) of the catalogue
    private String entry(String[] f, boolean app, int count) {
        String id = f[1];
        StringBuilder shots = new StringBuilder();
        for (int i = 0; i < Integer.parseInt(f[8]); i++) {
            shots.append(base).append("files/shot/").append(id).append('_').append(i).append(".png;");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("a", f[9]);
        o.put("b", base + "files/apk/" + id + ".apk");
        o.put("c", 1);
        o.put("d", f[4]);
        o.put("e", Integer.parseInt(id));
        o.put("f", f[3]);
        o.put("g", f[5]);
        o.put("h", f[6]);
        o.put("i", apk(Integer.parseInt(id)).length / (app ? 1024 : 1)); // apps in KB, ads in bytes
        o.put("j", f[7]);
        o.put("k", base + "files/icon/" + id + ".png");
        o.put("l", shots.toString());
        if (app) {
            o.put("s", base + "comments/" + id);
            o.put("t", count);
            o.put("u", Integer.parseInt(f[2]));
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : o.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":");
            Object v = e.getValue();
            sb.append(v instanceof String ? '"' + ((String) v).replace("\\", "\\\\").replace("\"", "\\\"") + '"' : v);
        }
        return sb.append('}').toString();
    }

    private String entry(String[] f, boolean app) {
        return entry(f, app, 0);
    }

    private String array(List<String[]> list, boolean app, int count) {
        StringBuilder sb = new StringBuilder("[");
        for (String[] f : list) {
            sb.append(sb.length() > 1 ? "," : "").append(entry(f, app, count));
        }
        return sb.append(']').toString();
    }

    private static byte[] png(int w, int h, int id, int n) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((id * 37 % 100) / 100f, 0.6f, 0.9f);
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.darker());
        g.fillRect(w / 6, h / 6 + n * h / 12, w * 2 / 3, h / 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk(int id) {
        byte[] data = new byte[24 * 1024 + id % 97 * 64];
        new Random(id).nextBytes(data);
        return data;
    }

    // the object that a top-level key of a flat request holds
    private static String member(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\{[^{}]*\\})").matcher(json);
        return m.find() ? m.group(1) : "{}";
    }

    private static int intOf(String object, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?\\d+)").matcher(object);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static String stringOf(String object, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(object);
        return m.find() ? m.group(1) : "";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
