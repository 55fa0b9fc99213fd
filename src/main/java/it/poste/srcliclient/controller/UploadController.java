/*
 * Zips the source at pathSource, Base64-encodes the zip, and POSTs it as a JSON body together with
 * sourceName, delta and the client's network data. execute gets the body from getJsonString, which
 * calls createSourceZipFile, so zipping and encoding happen on every call before any request is
 * sent. The reply is read like the status call: without additionalInfo it becomes a "code-message"
 * error, otherwise the nameSource in the reply is logged and returned as the result.
 */
package it.poste.srcliclient.controller;

import it.poste.srcliclient.constant.MessageConstant;
import it.poste.srcliclient.entity.GeneralJson;
import it.poste.srcliclient.entity.ResultObj;
import it.poste.srcliclient.filter.HttpRequestFilter;
import it.poste.srcliclient.util.Base64Utility;
import it.poste.srcliclient.util.FileUtility;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UploadController extends ServicesFather implements ServicesInterface {

	private String ipAddress;
	private String macAddress;
	private String sourceName;
	private String pathSource;
	private String delta;
	private static Logger logger = LogManager.getLogger(UploadController.class);

	/**
	 * All five values are stored as given and none is checked here; delta may be null.
	 */
	public UploadController(String ipAddress, String macAddress, String sourceName, String pathSource, String delta) {

		this.ipAddress = ipAddress;
		this.macAddress = macAddress;
		this.sourceName = sourceName;
		this.pathSource = pathSource;
		this.delta = delta;

	}

	@Override
	public ResultObj execute(String url) throws Exception {

		ResultObj resultObj = new ResultObj();

		try {

			// The body is built first, so a missing or unreadable source fails with an exception
			// before any network traffic.
			String jsonString = getJsonString();

			// Set HTTP headers
			HashMap<String, String> headersParameters = new HashMap<>();
			// HttpUtility copies these entries onto the connection one key at a time, so a later
			// put for the same key would replace the earlier value.
			headersParameters.put("Content-Type", "application/json");
			headersParameters.put("Content-Length", String.valueOf(jsonString.length()));
			headersParameters.put("Accept", "application/json");

			// Execute UPLOAD service
			HttpRequestFilter httpRequestFilter = new HttpRequestFilter();
			httpRequestFilter.setUrl(url);
			httpRequestFilter.setHeadersParameters(headersParameters);
			httpRequestFilter.setBody(jsonString);

			GeneralJson generalJson = sendPostRequest(httpRequestFilter);

			if (generalJson.getAdditionalInfo() == null) {
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.CODE_ERROR + generalJson.getError().getCode());
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.CODE_MESSAGE + generalJson.getError().getMessage());

				resultObj.setErrorMessage(generalJson.getError().getCode() + "-" + generalJson.getError().getMessage());

			} else {

				logger.log(Level.forName("OUTPUT", 150), MessageConstant.RESOURCE_PATH_MESSAGE + generalJson.getAdditionalInfo().getNameSource());

				// The result comes from the server's reply, not from the local sourceName field.
				resultObj.setResult(generalJson.getAdditionalInfo().getNameSource());

			}

			return resultObj;

		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Passes zipPath along with its absolute parent folder plus a separator, e.g. "work/app" run
	 * in /home gives "/home/work/", and a bare "app" gives "/home/".
	 */
	private File createSourceZipFile(String zipPath) throws Exception {

		try {

			Path pathOfSource = Paths.get(zipPath);
			// Resolving against the working directory first is what gives a one-element path such
			// as app a parent; a filesystem root has no parent, and getParent returns null for it.
			String folder = pathOfSource.toAbsolutePath().getParent().toString();

			return FileUtility.createZipFile(zipPath, folder + File.separator);

		} catch (Exception e) {
			throw e;
		}

	}

	private String getJsonString() throws Exception {

		try {

			File zipFile = createSourceZipFile(pathSource);

			// Get Base64 String of source zip to generate REST JSON body
			String base64SourceString = Base64Utility.getBase64StringFromFile(zipFile);

			GeneralJson generalJson = new GeneralJson();
			GeneralJson.AdditionalInfo additionalInfo = new GeneralJson.AdditionalInfo();

			GeneralJson.NetData netData = new GeneralJson.NetData();
			netData.setIpAddress(ipAddress);
			netData.setMacAddress(macAddress);

			additionalInfo.setNameSource(sourceName);
			additionalInfo.setSourceBase64String(base64SourceString);
			// A null delta is replaced by an empty string, so deltaSource is never null in the
			// body.
			additionalInfo.setDeltaSource(delta != null ? delta : "");

			generalJson.setAdditionalInfo(additionalInfo);
			generalJson.setNetData(netData);

			// The inherited objectMapper drops null fields such as error and the unset Base64
			// strings. inputParameters is still written, because its getter never returns null.
			return objectMapper.writeValueAsString(generalJson);

		} catch (Exception e) {
			throw e;
		}

	}

}
