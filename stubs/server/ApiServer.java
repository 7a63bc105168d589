// Stand-in for the two web APIs that the app calls and that can't be had here: the joke API and the
// weather API. Run it from the project root as `java stubs/server/ApiServer.java PORT` and point the
// app's JVM at it with http.proxyHost=127.0.0.1 and http.proxyPort=PORT: a proxied request carries
// the whole URL, and this server routes on its path. Its answers come from jokes.tsv and
// readings.tsv beside it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

	private static final Path DIR = Paths.get("stubs", "server");
	private static final int PAGE_SIZE = 5;
	/** In degrees of latitude: farther from every city in readings.tsv, a place has no reading. */
	private static final double MAX_DISTANCE = 15;
	private static final String NOT_FOUND = "{\"status\":\"The city can not be found.\"}";

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** Serves on 127.0.0.1 at the port, or at a free one for 0. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ApiServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		int status = 200;
		String body;
		if (path.equals("/showapi_open_bus/showapi_joke/joke_text")) {
			body = jokes(query.get("page"));
		} else if (path.equals("/v2/weather/all.json")) {
			body = weather(query.get("city"));
		} else {
			status = 404;
			body = "{}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** One page of jokes.tsv (title, text, time a line); a page past the end lists none. */
	static String jokes(String pageParam) throws IOException {
		List<String> lines = Files.readAllLines(DIR.resolve("jokes.tsv"), StandardCharsets.UTF_8);
		int page;
		try {
			page = Integer.parseInt(pageParam);
		} catch (NumberFormatException e) {
			page = 1;
		}
		int allPages = (lines.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		StringBuilder list = new StringBuilder();
		for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, lines.size()); i++) {
			String[] joke = lines.get(i).split("\t");
			list.append(list.length() > 0 ? "," : "").append("{\"title\":").append(quote(joke[0]))
					.append(",\"text\":").append(quote(joke[1])).append(",\"ct\":").append(quote(joke[2])).append("}");
		}
		return "{\"showapi_res_code\":0,\"showapi_res_body\":{\"allPages\":" + allPages + ",\"currentPage\":" + page
				+ ",\"contentlist\":[" + list + "]}}";
	}

	/**
	 * The reading of the city in readings.tsv nearest to "LAT:LON", on one line; anything else, or a
	 * place far from every city there, is a city not found.
	 */
	static String weather(String city) throws IOException {
		double lat;
		double lon;
		try {
			String[] latLon = city.split(":");
			lat = Double.parseDouble(latLon[0]);
			lon = Double.parseDouble(latLon[1]);
		} catch (RuntimeException e) {
			return NOT_FOUND;
		}
		String[] nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (String line : Files.readAllLines(DIR.resolve("readings.tsv"), StandardCharsets.UTF_8)) {
			String[] reading = line.split("\t");
			double dLat = Double.parseDouble(reading[1]) - lat;
			double dLon = (Double.parseDouble(reading[2]) - lon) * Math.cos(Math.toRadians(lat));
			if (dLat * dLat + dLon * dLon < nearestDistance) {
				nearestDistance = dLat * dLat + dLon * dLon;
				nearest = reading;
			}
		}
		if (nearest == null || nearestDistance > MAX_DISTANCE * MAX_DISTANCE) {
			return NOT_FOUND;
		}
		return "{\"status\":\"OK\",\"weather\":[{\"city_name\":" + quote(nearest[0]) + ",\"now\":{\"text\":"
				+ quote(nearest[3]) + ",\"code\":" + quote(nearest[4]) + ",\"temperature\":" + quote(nearest[5])
				+ ",\"wind_direction\":" + quote(nearest[6]) + ",\"wind_scale\":" + quote(nearest[7])
				+ ",\"air_quality\":{\"city\":{\"aqi\":" + quote(nearest[8]) + ",\"quality\":" + quote(nearest[9])
				+ "}}}}]}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
