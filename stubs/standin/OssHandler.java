// Stand-in for Aliyun OSS (path-style, as the SDK addresses an IP endpoint), part of StandInServer:
// GET /<bucket>?prefix=P answers the ListBucketResult XML of the objects under P, and
// GET /<bucket>/<key> answers the object's bytes; bucket = a folder under root, key = a file path.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class OssHandler implements HttpHandler {
    private static final DateTimeFormatter ISO8601 =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private final File root;

    public OssHandler(File root) {
        this.root = root;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        File bucket = new File(root, path[0]);
        if (path[0].isEmpty() || !bucket.isDirectory() || !exchange.getRequestMethod().equals("GET")) {
            // Errors come back with an empty body, where OSS sends an XML Error document with a
            // code such as NoSuchKey.
            StandInServer.send(exchange, 404, "application/xml", new byte[0]);
        } else if (path.length == 1 || path[1].isEmpty()) {
            listObjects(exchange, bucket, query(exchange, "prefix"));
        } else {
            File object = new File(bucket, path[1]);
            boolean found = object.isFile() && object.getCanonicalPath().startsWith(bucket.getCanonicalPath());
            // Every object is answered as video/mp4, whatever the file, while OSS answers with the
            // content type stored for the object.
            StandInServer.send(exchange, found ? 200 : 404, "video/mp4", found ? Files.readAllBytes(object.toPath()) : new byte[0]);
        }
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return URLDecoder.decode(kv[1], "UTF-8");
        }
        return "";
    }

    private void listObjects(HttpExchange exchange, File bucket, String prefix) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(bucket.toPath())) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        // The listing is never paged: MaxKeys stays 1000 and IsTruncated false however many keys
        // match, and marker, max-keys and delimiter are not read, unlike OSS.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult><Name>")
                .append(bucket.getName()).append("</Name><Prefix>").append(escape(prefix))
                .append("</Prefix><Marker></Marker><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
        for (String key : files.stream().map(f -> bucket.toPath().relativize(f).toString().replace(File.separatorChar, '/'))
                .filter(k -> k.startsWith(prefix)).sorted().collect(Collectors.toList())) {
            Path file = bucket.toPath().resolve(key);
            xml.append("<Contents><Key>").append(escape(key)).append("</Key><LastModified>")
                    .append(ISO8601.format(Instant.ofEpochMilli(file.toFile().lastModified())))
                    .append("</LastModified><ETag>\"").append(md5(Files.readAllBytes(file)))
                    .append("\"</ETag><Type>Normal</Type><Size>").append(Files.size(file))
                    .append("</Size><StorageClass>Standard</StorageClass></Contents>");
        }
        xml.append("</ListBucketResult>");
        StandInServer.send(exchange, 200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
