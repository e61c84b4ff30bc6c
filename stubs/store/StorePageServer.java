// Stand-in for the app-store pages AppVersionChecker reads: a loopback server naming one app version.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * /0 is the Tencent page, /1 the Google Play page, each in the form AppVersionChecker parses.
 * start() points the checker's settings store_url_0 and store_url_1 at them.
 */
public class StorePageServer implements HttpHandler {
    public HttpServer server;
    public String version;
    // the settings before start(), put back by stop()
    public String oldUrl0;
    public String oldUrl1;

    public StorePageServer(String version) {
        this.version = version;
    }

    public StorePageServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        oldUrl0 = System.getProperty("store_url_0");
        oldUrl1 = System.getProperty("store_url_1");
        System.setProperty("store_url_0", base + "0");
        System.setProperty("store_url_1", base + "1");
        return this;
    }

    public void stop() {
        server.stop(0);
        restore("store_url_0", oldUrl0);
        restore("store_url_1", oldUrl1);
    }

    public static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page;
        // Any path not ending in /0 gets the Play page, where the real stores would answer an
        // unknown page with 404.
        if (exchange.getRequestURI().getPath().endsWith("/0")) {
            page = "<html><div class=\"det-othinfo-data\">V" + version + "</div></html>";
        } else {
            page = "<html><script>AF_initDataCallback({key: 'ds:4', hash: '1', data:[\"app\",\"" + version
                    + "\",\"store\"]});</script></html>";
        }
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
