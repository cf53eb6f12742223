package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's config server, which can't be had here. It serves HTTPS on this machine,
 * at the port R.string.app_main_frame names, on the path SplashActivity posts to. Each POST is
 * answered with the settings kept for the posted PName: the lines of the file PName.txt in the
 * folder it was started with, joined with '%'. An unknown or missing PName gets 404.
 */
public class ConfigServer {
    public static final int PORT = 18443;
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpsServer server;
    private static volatile Path folder;

    /** Starts the server once per JVM (key made by the build); later calls only change the folder. */
    public static synchronized void start(Path settingsFolder) throws Exception {
        folder = settingsFolder;
        if (server != null) return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("target/config-server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/devuser/EasyLearningApp/Chemistry.php", ConfigServer::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String pname = null;
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            if (pair.startsWith("PName=")) pname = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
        }
        Path file = pname == null ? null : folder.resolve(pname + ".txt");
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = String.join("%", Files.readAllLines(file)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
