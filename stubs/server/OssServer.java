// Stand-in for the Aliyun OSS service: a local object store on 127.0.0.1 serving the files of a folder, one sub-folder per bucket.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GET /bucket/ lists the bucket's file names, one a line, sorted, at most max-keys (100 when not
 * given); GET /bucket/key sends the file. Anything else is 404.
 */
public class OssServer {
    public HttpServer server;
    public File root;
    public String endpoint;
    // the setting before start(), put back by stop()
    public String oldEndpoint;

    /** Starts on a free port and points the "oss_endpoint" setting the app reads at it. */
    public static OssServer start(File root) throws IOException {
        OssServer store = new OssServer();
        store.root = root;
        store.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.server.createContext("/", store::handle);
        store.server.start();
        store.endpoint = "http://127.0.0.1:" + store.server.getAddress().getPort();
        store.oldEndpoint = System.getProperty("oss_endpoint");
        System.setProperty("oss_endpoint", store.endpoint);
        return store;
    }

    public void stop() {
        server.stop(0);
        if (oldEndpoint == null) System.clearProperty("oss_endpoint");
        else System.setProperty("oss_endpoint", oldEndpoint);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        File bucket = new File(root, parts[0]);
        String key = parts.length > 1 ? parts[1] : "";
        int status = 200;
        byte[] body;
        if (parts[0].isEmpty() || !bucket.isDirectory()) {
            status = 404;
            body = "NoSuchBucket".getBytes("UTF-8");
        } else if (key.isEmpty()) {
            String query = exchange.getRequestURI().getQuery();
            // max-keys is read only when it comes first in the query; OSS takes it in any
            // position.
            int maxKeys = query != null && query.startsWith("max-keys=") ? Integer.parseInt(query.substring(9)) : 100;
            List<String> keys = new ArrayList<>();
            for (File file : bucket.listFiles()) {
                if (file.isFile()) keys.add(file.getName());
            }
            Collections.sort(keys);
            // OSS answers a bucket listing with a ListBucketResult XML document; this stub sends
            // bare names, one per line.
            body = String.join("\n", keys.subList(0, Math.min(maxKeys, keys.size()))).getBytes("UTF-8");
        } else if (new File(bucket, key).isFile()) {
            body = Files.readAllBytes(new File(bucket, key).toPath());
        } else {
            status = 404;
            body = "NoSuchKey".getBytes("UTF-8");
        }
        exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
