// Stand-in for the two servers the app calls, the broadcast server (the promo app list) and the theme
// server (background, frame and sticker themes). It runs on 127.0.0.1 and is reached as the JVM's HTTP
// proxy, so the app keeps its own URLs. Lists come from the data files beside this one; every image
// URL in them gets a placeholder PNG of one solid shape in a colour of its own.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class StandInServer {
    public static final File DATA_DIR = new File("stubs/server");
    private static final String THEME_API = "/software/background_remover/api/";
    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public static StandInServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return new StandInServer(server);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getRawPath();
        byte[] body = null;
        String type = "application/json";
        if ("broadcast.example".equals(host) && path.equals("//common/apiAppBroadcast.php")) {
            body = Files.readAllBytes(new File(DATA_DIR, "apps.json").toPath());
        } else if ("backend.example".equals(host) && path.startsWith(THEME_API)) {
            String endpoint = path.substring(THEME_API.length());
            if (endpoint.equals("get_list_frames.php") || endpoint.equals("get_list_stickers.php")
                    || endpoint.equals("get_list_background.php")) {
                body = Files.readAllBytes(new File(DATA_DIR, "themes.json").toPath());
            }
        } else if (path.endsWith(".png")) {
            body = placeholder(path);
            type = "image/png";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** A frame is a coloured border around a clear middle, a sticker a disc, anything else a filled square. */
    static byte[] placeholder(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean thumb = name.contains("_thumb") || path.contains("/icons/");
        int size = thumb ? 64 : path.contains("/frame/") ? 400 : path.contains("/sticker/") ? 128 : 320;
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.7f, 0.9f);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        if (path.contains("/frame/") && !thumb) {
            int border = size / 10;
            g.fillRect(0, 0, size, border);
            g.fillRect(0, size - border, size, border);
            g.fillRect(0, 0, border, size);
            g.fillRect(size - border, 0, border, size);
        } else if (path.contains("/sticker/")) {
            g.fillOval(0, 0, size, size);
        } else {
            g.fillRect(0, 0, size, size);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
