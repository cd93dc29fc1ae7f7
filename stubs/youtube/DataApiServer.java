/*
 * Stand-in for the YouTube Data API server (not reachable here): a small working replacement on
 * 127.0.0.1 that answers the client's search and videos calls from a catalogue file, and answers
 * thumbnail addresses with one plain placeholder image.
 */
package youtube;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class DataApiServer {

    /** The catalogue that ships here: one video a line, tab-separated (see the file's first line). */
    public static final String CATALOGUE = "stubs/youtube/catalogue.tsv";

    private final HttpServer server;
    private final Map<String, String[]> videos = new LinkedHashMap<>();
    private final byte[] thumbnail;

    private DataApiServer(Path catalogue) throws IOException {
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                String[] video = line.split("\t", -1);
                videos.put(video[0], video);
            }
        }
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x607D8B));
        graphics.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        thumbnail = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only q, pageToken and maxResults are read. The key, part, type and order are ignored,
        // whereas the real API checks the key and honours those parameters.
        server.createContext("/youtube/v3/search", exchange -> send(exchange, "application/json", search(query(exchange))));
        server.createContext("/youtube/v3/videos", exchange -> send(exchange, "application/json", videos(query(exchange))));
        // Every thumbnail address gives the same plain 160 by 90 image, whatever the video.
        server.createContext("/thumbnail/", exchange -> send(exchange, "image/png", thumbnail));
    }

    public static DataApiServer start(Path catalogue) throws IOException {
        DataApiServer dataApi = new DataApiServer(catalogue);
        dataApi.server.start();
        return dataApi;
    }

    /** The root address to give the client: it adds "youtube/v3/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Videos whose title and description hold every word of q, a page of maxResults from pageToken. */
    private byte[] search(Map<String, List<String>> query) {
        List<String> wanted = words(first(query, "q", ""));
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] video : videos.values()) {
            if (words(video[1] + " " + video[2]).containsAll(wanted)) {
                // A result carries only the ids, never a snippet, even where the real API would
                // include one for part=snippet.
                items.add(map("kind", "youtube#searchResult", "id", map("kind", "youtube#video", "videoId", video[0])));
            }
        }
        // Tokens here are "page" plus an offset: page5 starts at the sixth match. The real API's
        // tokens are opaque, and it caps maxResults at 50, which this code does not.
        String token = first(query, "pageToken", "page0");
        int from = Math.min(Integer.parseInt(token.substring(4)), items.size());
        int to = Math.min(from + Integer.parseInt(first(query, "maxResults", "5")), items.size());
        Map<String, Object> response = map("kind", "youtube#searchListResponse", "items", items.subList(from, to));
        if (to < items.size()) {
            response.put("nextPageToken", "page" + to);
        }
        return new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
    }

    /** The videos named by id (repeated or comma-separated), in that order. */
    private byte[] videos(Map<String, List<String>> query) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String ids : query.getOrDefault("id", new ArrayList<>())) {
            for (String id : ids.split(",")) {
                String[] video = videos.get(id);
                if (video == null) {
                    continue;
                }
                Map<String, Object> statistics = new LinkedHashMap<>();
                for (int i = 4; i < 7; i++) {
                    if (!video[i].isEmpty()) {
                        statistics.put(new String[]{"viewCount", "likeCount", "dislikeCount"}[i - 4], video[i]);
                    }
                }
                items.add(map("kind", "youtube#video", "id", id,
                        "snippet", map("title", video[1], "description", video[2], "thumbnails",
                                map("high", map("url", rootUrl() + "thumbnail/" + id + ".png"))),
                        "contentDetails", map("duration", video[3]), "statistics", statistics));
            }
        }
        return new Gson().toJson(map("kind", "youtube#videoListResponse", "items", items)).getBytes(StandardCharsets.UTF_8);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase().split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String first(Map<String, List<String>> query, String name, String otherwise) {
        return query.containsKey(name) ? query.get(name).get(0) : otherwise;
    }

    private static Map<String, List<String>> query(HttpExchange exchange) {
        Map<String, List<String>> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.computeIfAbsent(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), name -> new ArrayList<>())
                    .add(nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
