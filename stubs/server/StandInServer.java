// Stand-in for the two servers the app calls, the broadcast server (the promo app list) and the theme
// server (background, frame and sticker themes). It runs on 127.0.0.1 and is reached as the JVM's HTTP
// proxy, so the app keeps its own URLs; HTTPS comes through a tunnel at the HTTPS proxy setting, with a
// certificate made at start that the JVM is told to trust. The two lists, from the data files beside
// this one, are served over HTTPS alone; every image URL in them gets, over either, a placeholder PNG of
// one solid shape in a colour of its own.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    public static final File DATA_DIR = new File("stubs/server");
    private static final String THEME_API = "/software/background_remover/api/";
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static SSLContext sslContext;
    private final HttpServer server;
    private final HttpsServer secureServer;
    private final ServerSocket tunnel;

    private StandInServer(HttpServer server, HttpsServer secureServer, ServerSocket tunnel) {
        this.server = server;
        this.secureServer = secureServer;
        this.tunnel = tunnel;
    }

    /**
     * Starts the server on free ports of 127.0.0.1, in plain HTTP and in HTTPS behind a CONNECT tunnel,
     * and points the JVM's HTTP and HTTPS proxies at them.
     */
    public static StandInServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        HttpsServer secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        secureServer.createContext("/", StandInServer::handle);
        secureServer.start();
        ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> tunnel(tunnel, secureServer.getAddress().getPort()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        return new StandInServer(server, secureServer, tunnel);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop(0);
        secureServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // nothing more to close
        }
    }

    /** A key and certificate for both host names, made once by the JDK's keytool and trusted by the JVM. */
    private static synchronized SSLContext sslContext() throws IOException {
        if (sslContext == null) {
            File store = File.createTempFile("stand-in", ".p12");
            store.delete();
            store.deleteOnExit();
            try {
                new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
                        store.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD), "-alias", "stand-in",
                        "-keyalg", "EC", "-validity", "2", "-dname", "CN=broadcast.example",
                        "-ext", "SAN=dns:broadcast.example,dns:backend.example").inheritIO().start().waitFor();
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keyStore.load(in, PASSWORD);
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(keyStore, PASSWORD);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keys.getKeyManagers(), null, null);
                sslContext = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        }
        return sslContext;
    }

    /** Answers each CONNECT and then passes bytes both ways between the client and the HTTPS server. */
    private static void tunnel(ServerSocket tunnel, int port) {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                // the CONNECT request's head ends with an empty line
                for (int c, last = 0; (c = in.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                    if (c != '\r') last = c;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                Socket origin = new Socket("127.0.0.1", port);
                InputStream fromOrigin = origin.getInputStream();
                daemon(() -> pipe(in, origin));
                daemon(() -> pipe(fromOrigin, client));
            } catch (IOException e) {
                // closed by stop(), or one connection failed
            }
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try (Socket socket = to) {
            from.transferTo(socket.getOutputStream());
        } catch (IOException e) {
            // either side closed the connection
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // The lists are served over HTTPS alone. A request through the tunnel names its host in Host, and
        // its path, such as "//common/...", is taken as it stands; a proxied one names both in its URI.
        boolean secure = exchange instanceof HttpsExchange;
        String host = secure ? exchange.getRequestHeaders().getFirst("Host") : uri.getHost();
        String path = secure ? uri.toString().split("\\?")[0] : uri.getRawPath();
        byte[] body = null;
        String type = "application/json";
        if (secure && "broadcast.example".equals(host) && path.equals("//common/apiAppBroadcast.php")) {
            body = Files.readAllBytes(new File(DATA_DIR, "apps.json").toPath());
        } else if (secure && "backend.example".equals(host) && path.startsWith(THEME_API)) {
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
