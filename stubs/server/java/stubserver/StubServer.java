/*
 * Stand-in server for the hosts the programs call, which can't be reached here. It answers HTTPS
 * on 127.0.0.1:443 and chooses by the Host header; the build's hosts file points those hosts at
 * this machine. A host with a folder of its name beside this program (stubs/server/<host>/) is
 * served from that folder, file by path. The calculator host is answered by Calculator, the
 * fine-check case host by CaseService.
 * Run: java -cp <classes> stubserver.StubServer <stubs/server dir> <keystore.p12> [password]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final int PORT = 443;

    private final HttpsServer server;
    private final Path root;

    private StubServer(HttpsServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static StubServer start(Path root, Path keystore, String password) throws Exception {
        char[] pass = password.toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer http = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        StubServer stub = new StubServer(http, root.toAbsolutePath().normalize());
        http.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Path folder = root.resolve(host);
        Path file = folder.resolve(path.substring(1)).normalize();
        String calculated = host.equals(Calculator.HOST) ? Calculator.answer(path, exchange.getRequestURI().getRawQuery()) : null;
        String created = host.equals(CaseService.HOST) ? CaseService.answer(folder, exchange) : null;
        if (calculated != null) {
            send(exchange, 200, "application/json; charset=utf-8", calculated.getBytes(StandardCharsets.UTF_8));
        } else if (created != null) {
            send(exchange, 200, "application/json; charset=utf-8", created.getBytes(StandardCharsets.UTF_8));
        } else if (!host.isEmpty() && !host.equals(CaseService.HOST) && file.startsWith(folder) && Files.isRegularFile(file)) {
            send(exchange, 200, type(file), Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args[0]), Paths.get(args[1]), args.length > 2 ? args[2] : "changeit");
        System.out.println("stand-in server on https://127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }
}
