/*
 * STAND-IN for the source-security analysis server that the client calls, which can't be had here.
 * It analyses nothing: written from the client's own requests (GeneralJson and the four controllers),
 * it keeps what each client sends and answers from that alone.
 * Start it from the project root, after the build:
 *   java -cp target/srcliclient.jar stubs/StandInServer.java [port, 8089] [storage folder, stand-in-storage]
 */
package stubs;

import it.poste.srcliclient.entity.GeneralJson;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	private static final String[] SIDE_FILES = { "fileListBase64String", "customRulesBase64String", "incrementalBase64String", "xmlComponentBase64String" };

	private final ObjectMapper objectMapper = new ObjectMapper();
	private final Path storage;
	// Scans kept by client and md5: the request body as received, and the state of the scan
	private final Map<String, JsonNode> scans = new ConcurrentHashMap<String, JsonNode>();
	private final Map<String, String> states = new ConcurrentHashMap<String, String>();

	private StandInServer(Path storage) {
		this.storage = storage;
		objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get(args.length > 1 ? args[1] : "stand-in-storage"));
		System.out.println("Stand-in analysis server on http://localhost:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, Path storage) throws Exception {
		StandInServer standIn = new StandInServer(storage);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", standIn::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) {
		GeneralJson answer = new GeneralJson();
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/scan")) {
				answer.setAdditionalInfo(scan(objectMapper.readTree(exchange.getRequestBody())));
			} else if (path.equals("/upload")) {
				answer.setAdditionalInfo(upload(objectMapper.readTree(exchange.getRequestBody())));
			} else {
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				String key = key(query.get("ipAddress"), query.get("macAddress"), query.get("md5Upload"));
				if (!scans.containsKey(key)) {
					answer.setError(error(404, "No scan " + query.get("md5Upload") + " for this client"));
				} else if (path.equals("/status")) {
					answer.setAdditionalInfo(new GeneralJson.AdditionalInfo());
					answer.getAdditionalInfo().setStatus(states.get(key));
					answer.getAdditionalInfo().setMd5Upload(query.get("md5Upload"));
				} else if (path.equals("/download")) {
					answer.setAdditionalInfo(download(key, query));
				} else {
					answer.setError(error(404, "No service " + path));
				}
			}
		} catch (Exception e) {
			answer.setAdditionalInfo(null);
			answer.setError(error(500, e.toString()));
		}
		try (OutputStream out = exchange.getResponseBody()) {
			byte[] body = objectMapper.writeValueAsBytes(answer);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			out.write(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Keeps the scan under its client and the MD5 of the zip that was sent
	private GeneralJson.AdditionalInfo scan(JsonNode request) throws Exception {
		String md5 = DigestUtils.md5Hex(Base64.decodeBase64(request.path("additionalInfo").path("sourceBase64String").asText()));
		String key = key(request.path("netData").path("ipAddress").asText(), request.path("netData").path("macAddress").asText(), md5);
		scans.put(key, request);
		states.put(key, "RECEIVED");
		GeneralJson.AdditionalInfo info = new GeneralJson.AdditionalInfo();
		info.setMd5Upload(md5);
		return info;
	}

	// A report written from the kept scan: what was asked, the parameters and the files received
	private GeneralJson.AdditionalInfo download(String key, Map<String, String> query) throws Exception {
		JsonNode request = scans.get(key);
		StringBuilder report = new StringBuilder("Analysis type: " + query.get("analysisType") + "\n");
		if (query.containsKey("component")) {
			report.append("Component: " + query.get("component") + "\n");
		}
		report.append("Delta: " + request.path("additionalInfo").path("deltaSource").asText() + "\nParameters:\n");
		for (JsonNode parameter : request.path("inputParameters").path("parameter")) {
			report.append("  " + parameter.path("name").asText() + " = " + parameter.path("value").asText() + "\n");
		}
		report.append("Files in " + request.path("additionalInfo").path("nameSource").asText() + ":\n");
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.decodeBase64(request.path("additionalInfo").path("sourceBase64String").asText())))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				report.append("  " + entry.getName() + "\n");
			}
		}
		report.append("Side files received:\n");
		for (String sideFile : SIDE_FILES) {
			int size = Base64.decodeBase64(request.path("additionalInfo").path(sideFile).asText()).length;
			report.append(size > 0 ? "  " + sideFile + ": " + size + " bytes\n" : "");
		}
		states.put(key, "REPORTED");
		GeneralJson.AdditionalInfo info = new GeneralJson.AdditionalInfo();
		info.setNameSource(query.get("md5Upload") + "_" + query.get("analysisType") + ".txt");
		info.setSourceBase64String(Base64.encodeBase64String(report.toString().getBytes(StandardCharsets.UTF_8)));
		return info;
	}

	// Stores the uploaded zip under its own name in the storage folder
	private GeneralJson.AdditionalInfo upload(JsonNode request) throws Exception {
		Files.createDirectories(storage);
		Path stored = storage.resolve(Paths.get(request.path("additionalInfo").path("nameSource").asText()).getFileName());
		Files.write(stored, Base64.decodeBase64(request.path("additionalInfo").path("sourceBase64String").asText()));
		GeneralJson.AdditionalInfo info = new GeneralJson.AdditionalInfo();
		info.setNameSource(stored.toAbsolutePath().toString());
		return info;
	}

	// One scan of one client
	private static String key(String ipAddress, String macAddress, String md5) {
		return ipAddress + "|" + macAddress + "|" + md5;
	}

	private static GeneralJson.Error error(int code, String message) {
		GeneralJson.Error error = new GeneralJson.Error();
		error.setCode(code);
		error.setMessage(message);
		return error;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] nameValue = pair.split("=", 2);
			values.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		return values;
	}

}
