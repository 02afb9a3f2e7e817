// Stand-in for ourairports.com and flightstats.com, which can't be reached here: an HTTP proxy that answers
// http://HOST/PATH?QUERY with the file FOLDER/HOST/PATH?QUERY, or 404 where there is none, printing a line a request.
// Run: java stubs/pageserver/PageServer.java PORT FOLDER, and give the app -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package pageserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PageServer {
    public static HttpServer start(int port, String folder) throws IOException {
        final Path root = Paths.get(folder).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String name = host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            Path file = root.resolve(name).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
            System.out.println("PageServer: GET http://" + name + " " + (found ? 200 : 404));
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("PageServer: serving " + args[1] + " on 127.0.0.1:" + server.getAddress().getPort());
    }
}
