/*
 * Runs each client job in-process through manageParameters with System.out captured, against one
 * StandInServer and one temporary folder shared by all the tests. The client's URLs are static
 * EntryPoint fields set once at startup, and any test that points one elsewhere restores it in
 * finally. Tests that need a kept scan call scan first and reuse its MD5.
 */
package it.poste.srcliclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.poste.srcliclient.constant.MessageConstant;
import it.poste.srcliclient.controller.ParametersController;
import it.poste.srcliclient.entrypoint.EntryPoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXParseException;

import com.sun.net.httpserver.HttpServer;

import stubs.StandInServer;

/**
 * The jobs through ParametersController.manageParameters, as EntryPoint calls it, against the stand-in
 * server of stubs/.
 */
class ClientJobsTest {

	/**
	 * Every job runs as this one client; StandInServer keys each scan by IP, MAC and MD5, so
	 * status and download find a scan only when they send these same two values.
	 */
	private static final String IP = "-ipaddress=127.0.0.1";
	private static final String MAC = "-macaddress=00-11-22-33-44-55";
	// A source named by a bare relative name, made in the current folder
	private static final String BARE = "bare-source";

	/**
	 * Static, so one folder serves the startup method and every test and is removed after the last
	 * one.
	 */
	@TempDir
	static Path work;
	private static HttpServer standIn;

	@BeforeAll
	static void startStandIn() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the server address to
		// build the four URLs.
		standIn = StandInServer.start(0, work.resolve("storage"));
		String server = "http://localhost:" + standIn.getAddress().getPort();
		// These are static fields, so they hold for every later run in this JVM until a test
		// changes and restores them.
		EntryPoint.scanUrl = server + "/scan";
		EntryPoint.statusUrl = server + "/status";
		EntryPoint.downloadUrl = server + "/download";
		EntryPoint.uploadUrl = server + "/upload";
		EntryPoint.downloadDestinationFolder = work.resolve("download").toString();
		Files.createDirectories(work.resolve("app/src"));
		Files.writeString(work.resolve("app/src/A.java"), "class A {}");
		// The list file holds the ten characters src/A.java, which is why the download report
		// later expects fileListBase64String: 10 bytes.
		Files.writeString(work.resolve("list.txt"), "src/A.java");
		// BARE resolves against the process's working folder, not work, so this folder and its zip
		// stay outside the temporary folder.
		Files.createDirectories(Paths.get(BARE));
		Files.writeString(Paths.get(BARE, "B.java"), "class B {}");
	}

	@AfterAll
	static void stopStandIn() {
		standIn.stop(0);
	}

	// Runs the client's parameters and returns what it printed
	private static String run(String... args) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output, true));
		try {
			new ParametersController().manageParameters(args);
		} finally {
			System.setOut(console);
		}
		return output.toString();
	}

	private static Path inputXml(String parameters) throws Exception {
		return Files.writeString(Files.createTempFile(work, "input", ".xml"), "<srScanInfo><inputParameters>" + parameters + "</inputParameters></srScanInfo>");
	}

	// Scans work/app with list.txt as side file and returns the MD5 of the zip the client made
	private static String scan() throws Exception {
		Path xml = inputXml("<parameter><name>-path</name><value>" + work.resolve("app") + "</value></parameter><parameter><name>-list</name><value>" + work.resolve("list.txt") + "</value></parameter>");
		String output = run("-scan", "-xi=" + xml, IP, MAC, "-delta=d1");
		// The client's zip is expected beside the source folder and named after it, as
		// work/app.zip.
		String md5 = DigestUtils.md5Hex(Files.readAllBytes(work.resolve("app.zip")));
		// The printed MD5 must equal the hash of the zip on disk, and the same value is the MD5
		// part of the key the scan is kept under.
		assertTrue(output.contains(MessageConstant.MD5_UPLOAD_MESSAGE + md5), output);
		return md5;
	}

	@Test
	void parametersMissingAreRefused() {
		// Three refusals: no parameters at all, -status without -md5, and -scan without -xi.
		assertEquals(MessageConstant.PARAM_ERROR, assertThrows(Exception.class, () -> run()).getMessage());
		assertEquals(MessageConstant.PARAM_ERROR, assertThrows(Exception.class, () -> run("-status", IP, MAC)).getMessage());
		assertEquals(MessageConstant.PARAM_ERROR, assertThrows(Exception.class, () -> run("-scan", IP, MAC)).getMessage());
	}

	@Test
	void corruptedConfigurationStopsTheStart() throws Exception {
		Path config = Files.createDirectories(work.resolve("config"));
		Files.writeString(config.resolve("config.properties"), "scanUrl=http://localhost/scan\nstatusUrl=\n");
		// The config folder comes first on the class path, so its config.properties, with an empty
		// statusUrl, is found before any other copy.
		Process start = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", config + File.pathSeparator + System.getProperty("java.class.path"), EntryPoint.class.getName(), "-status", IP, MAC, "-md5=x").redirectErrorStream(true).start();
		// All output is read before waitFor so the child can't block on a full pipe, and
		// redirectErrorStream merges its error stream into that same read.
		String output = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(255, start.waitFor());
		assertTrue(output.contains(MessageConstant.CONFIGURATION_ERROR) && output.contains(MessageConstant.OPERATION_FAILED), output);
	}

	@Test
	void scanSendsTheZipItMade() throws Exception {
		scan();
		// The bare relative path is expected to produce bare-source.zip in the working folder.
		String output = run("-scan", "-xi=" + inputXml("<parameter><name>-path</name><value>" + BARE + "</value></parameter>"), IP, MAC);
		assertTrue(output.contains(MessageConstant.MD5_UPLOAD_MESSAGE + DigestUtils.md5Hex(Files.readAllBytes(Paths.get(BARE + ".zip")))), output);
	}

	@Test
	void scanInputBreakingTheSchemaIsRefused() throws Exception {
		// The parameter has a name but no value, so schema validation fails and the
		// SAXParseException reaches the test unwrapped.
		Path xml = inputXml("<parameter><name>-path</name></parameter>");
		assertThrows(SAXParseException.class, () -> run("-scan", "-xi=" + xml, IP, MAC));
	}

	@Test
	void statusOfAScan() throws Exception {
		String md5 = scan();
		String output = run("-status", IP, MAC, "-md5=" + md5);
		// scan stores RECEIVED for the key it has just made, so a status request right after it
		// reads RECEIVED.
		assertTrue(output.contains(MessageConstant.STATUS_MESSAGE + "RECEIVED") && output.contains(MessageConstant.MD5_UPLOAD_MESSAGE + md5), output);
	}

	@Test
	void serverErrorAnswerIsPrinted() throws Exception {
		// The same IP and MD5 with another MAC form a key StandInServer never kept, so it answers
		// with error code 404, which the client prints.
		String output = run("-status", IP, "-macaddress=another", "-md5=" + scan());
		assertTrue(output.contains(MessageConstant.CODE_ERROR + "404") && output.contains(MessageConstant.CODE_MESSAGE), output);
	}

	@Test
	void downloadWritesTheReport() throws Exception {
		String md5 = scan();
		String output = run("-download", IP, MAC, "-md5=" + md5, "-analysistype=security", "-component=core");
		assertTrue(output.contains(MessageConstant.DOWNLOAD_MESSAGE), output);
		// The report is written to the download folder under the MD5, an underscore, the analysis
		// type and .txt.
		String report = Files.readString(work.resolve("download").resolve(md5 + "_security.txt"));
		assertTrue(report.contains("Component: core") && report.contains("-path = ") && report.contains("app/src/A.java") && report.contains("fileListBase64String: 10 bytes"), report);
	}

	@Test
	void downloadRefusesANameOutsideTheFolder() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// This nameSource climbs one level, so writing it would produce work/outside.txt beside
		// the download folder.
		byte[] answer = "{\"additionalInfo\":{\"nameSource\":\"../outside.txt\",\"sourceBase64String\":\"eA==\"}}".getBytes(StandardCharsets.UTF_8);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		String downloadUrl = EntryPoint.downloadUrl;
		EntryPoint.downloadUrl = "http://localhost:" + server.getAddress().getPort() + "/download";
		try {
			assertEquals(MessageConstant.GENERIC_ERROR, assertThrows(Exception.class, () -> run("-download", IP, MAC, "-md5=x", "-analysistype=security")).getMessage());
			assertFalse(Files.exists(work.resolve("outside.txt")));
		} finally {
			EntryPoint.downloadUrl = downloadUrl;
			server.stop(0);
		}
	}

	@Test
	void uploadStoresTheZip() throws Exception {
		String output = run("-upload", IP, MAC, "-sourceName=app", "-pathSource=" + work.resolve("app"));
		// The upload is expected in the storage folder under the bare name app, with its absolute
		// path printed back.
		Path stored = work.resolve("storage/app").toAbsolutePath();
		assertTrue(output.contains(MessageConstant.RESOURCE_PATH_MESSAGE + stored), output);
		try (ZipFile zip = new ZipFile(stored.toFile())) {
			// Entry names start at the source folder's own name, so the file is app/src/A.java
			// rather than src/A.java.
			assertTrue(zip.getEntry("app/src/A.java") != null);
		}
		run("-upload", IP, MAC, "-sourceName=" + BARE, "-pathSource=" + BARE);
		try (ZipFile zip = new ZipFile(work.resolve("storage").resolve(BARE).toFile())) {
			assertTrue(zip.getEntry(BARE + "/B.java") != null);
		}
	}

	@Test
	void serverNotReachable() throws Exception {
		String statusUrl = EntryPoint.statusUrl;
		// Binding a free port and closing it at once leaves nothing listening there, so the
		// connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			EntryPoint.statusUrl = "http://localhost:" + closed.getLocalPort() + "/status";
		}
		try {
			assertThrows(ConnectException.class, () -> run("-status", IP, MAC, "-md5=x"));
		} finally {
			EntryPoint.statusUrl = statusUrl;
		}
	}

}
