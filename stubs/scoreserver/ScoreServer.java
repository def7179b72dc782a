/*
 * Stand-in for the game's online score server: the real service is not rebuilt here. It takes an
 * entry posted by ScoreTable as the lines table, key, size, name, score and digits, keeps each
 * table's best entries up to its size, prints the table and answers with it.
 * Run: java stubs/scoreserver/ScoreServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    /** An entry of a table. */
    public static final class Entry {
        public final String name;
        public final int score;
        public final String digits;

        Entry(String name, int score, String digits) {
            this.name = name;
            this.score = score;
            this.digits = digits;
        }
    }

    /** The tables by table number and game key, best entry first. */
    public final Map<String, List<Entry>> tables = new HashMap<>();
    private final HttpServer server;

    public ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::take);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void take(HttpExchange exchange) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        String table = in.readLine() + " " + in.readLine();
        int size;
        Entry entry;
        try {
            size = Integer.parseInt(in.readLine());
            entry = new Entry(in.readLine(), Integer.parseInt(in.readLine()), in.readLine());
        } catch (NumberFormatException e) {
            answer(exchange, 400, "bad entry\n");
            return;
        }
        StringBuilder text = new StringBuilder();
        synchronized (tables) {
            List<Entry> entries = tables.computeIfAbsent(table, t -> new ArrayList<>());
            int at = 0;
            while (at < entries.size() && entries.get(at).score >= entry.score) {
                at++;
            }
            entries.add(at, entry);
            while (entries.size() > size) {
                entries.remove(entries.size() - 1);
            }
            text.append("table ").append(table).append('\n');
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                text.append(i + 1).append(". ").append(e.name).append(' ').append(e.score).append(' ').append(e.digits).append('\n');
            }
        }
        System.out.print(text);
        answer(exchange, 200, text.toString());
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new ScoreServer(Integer.parseInt(args[0]));
        System.out.println("score server on http://localhost:" + args[0] + "/");
    }
}
