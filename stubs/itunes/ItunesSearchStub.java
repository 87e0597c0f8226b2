// Stand-in for the iTunes Search service, which no machine here reaches: an HTTP server on
// 127.0.0.1 with a small catalog of tracks. GET /search answers the JSON that MIItunesScraper reads,
// listing the entries whose artist and title hold every word of the term, at most limit of them;
// GET /art/<entry>/<W>x<H>bb.jpg serves that entry's artwork, a JPEG of that size in its colour.
package itunes;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItunesSearchStub {

    private static final String[][] CATALOG = {
            {"Nina & The Tides", "Low Water", "2E7D32"},
            {"Nina & The Tides", "Harbour Lights", "1565C0"},
            {"Static Birds", "Night Drive", "C62828"},
    };
    private static final Pattern ART = Pattern.compile("/art/(\\d+)/(\\d+)x(\\d+)bb\\.jpg");

    private final HttpServer server;

    public ItunesSearchStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", this::search);
        server.createContext("/art/", this::art);
        server.start();
    }

    /** The address to give MIItunesScraper.URI_BASE. */
    public String searchUri() {
        return root() + "/search?limit=1&version=2";
    }

    public void stop() {
        server.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void search(HttpExchange exchange) throws IOException {
        Uri query = Uri.parse(exchange.getRequestURI().toString());
        // Only term and limit are read here, so other query parameters are ignored, unlike the
        // iTunes service, which filters on media and entity; a missing limit makes parseInt throw.
        String[] words = query.getQueryParameter("term").replaceAll("[{}]", " ").trim()
                .toLowerCase().split("\\s+");
        int limit = Integer.parseInt(query.getQueryParameter("limit"));
        JSONArray results = new JSONArray();
        for (int i = 0; i < CATALOG.length && results.length() < limit; i++) {
            String text = (CATALOG[i][0] + " " + CATALOG[i][1]).toLowerCase();
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                // Each result carries just three fields, where the service's results hold many
                // more, such as track and collection ids.
                results.put(new JSONObject(Map.of("artistName", CATALOG[i][0],
                        "trackName", CATALOG[i][1],
                        "artworkUrl100", root() + "/art/" + i + "/100x100bb.jpg")));
            }
        }
        send(exchange, "application/json", new JSONObject(Map.of("resultCount", results.length(),
                "results", results)).toString().getBytes("UTF-8"));
    }

    private void art(HttpExchange exchange) throws IOException {
        Matcher m = ART.matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            throw new IOException("no artwork at " + exchange.getRequestURI());
        }
        // Any size named in the path is drawn here as a solid fill of the entry's colour, where
        // the service serves real artwork.
        BufferedImage image = new BufferedImage(Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(Integer.parseInt(CATALOG[Integer.parseInt(m.group(1))][2], 16)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        send(exchange, "image/jpeg", jpeg.toByteArray());
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
