/*
 * Sends a scan request described by the parsed input XML. The XML's parameters are flattened into
 * a name-to-value map, and the source at the PATH entry is zipped and Base64-encoded. Any optional
 * list, custom-rule, incremental and component files are encoded as well. These go into a
 * GeneralJson along with the client's net data and the original input parameters, and the result
 * is POSTed through ServicesFather.sendPostRequest. The reply gives back either the upload's md5,
 * stored as the result, or the server's code and message, stored as "code-message". Every call to
 * execute zips and encodes the source again from the fields set at construction.
 */
package it.poste.srcliclient.controller;

import it.poste.srcliclient.constant.CostantiParamSrConsole;
import it.poste.srcliclient.constant.MessageConstant;
import it.poste.srcliclient.entity.GeneralJson;
import it.poste.srcliclient.entity.ResultObj;
import it.poste.srcliclient.entity.SrScanInfo;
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

public class ScanController extends ServicesFather implements ServicesInterface {

	/**
	 * Set once by the constructor and read by execute through getJsonString. delta may be null.
	 */
	private SrScanInfo srScanInfo;
	private String ipAddress;
	private String macAddress;
	private String delta;

	private static Logger logger = LogManager.getLogger(ScanController.class);

	public ScanController(SrScanInfo srScanInfo, String ipAddress, String macAddress, String delta) {
		this.srScanInfo = srScanInfo;
		this.ipAddress = ipAddress;
		this.macAddress = macAddress;
		this.delta = delta;
	}

	@Override
	public ResultObj execute(String url) throws Exception {
		try {
			ResultObj resultObj = new ResultObj();
			String jsonString = getJsonString(srScanInfo);
			HashMap<String, String> headersParameters = new HashMap<String, String>();
			headersParameters.put("Content-Type", "application/json");
			headersParameters.put("Content-Length", String.valueOf(jsonString.length()));
			// The request is sent as JSON and the reply is parsed by sendPostRequest into
			// GeneralJson.
			headersParameters.put("Accept", "application/json");
			HttpRequestFilter httpRequestFilter = new HttpRequestFilter();
			httpRequestFilter.setUrl(url);
			httpRequestFilter.setHeadersParameters(headersParameters);
			httpRequestFilter.setBody(jsonString);
			GeneralJson generalJson = sendPostRequest(httpRequestFilter);
			// A missing additionalInfo marks a refused request, handled the same way as in
			// DownloadController.
			if (generalJson.getAdditionalInfo() == null) {
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.CODE_ERROR + generalJson.getError().getCode());
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.CODE_MESSAGE + generalJson.getError().getMessage());
				resultObj.setErrorMessage(generalJson.getError().getCode() + "-" + generalJson.getError().getMessage());
			} else {
				// This md5 is the value that later -status and -download calls take as -md5.
				// DownloadController sends it as the md5Upload query parameter.
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.MD5_UPLOAD_MESSAGE + generalJson.getAdditionalInfo().getMd5Upload());
				resultObj.setResult(generalJson.getAdditionalInfo().getMd5Upload());
			}
			return resultObj;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * A relative zipPath is taken from the current folder, so a bare folder name has a parent too.
	 * The parent folder is passed with a trailing separator.
	 */
	private File createSourceZipFile(String zipPath) throws Exception {
		try {
			Path pathOfSource = Paths.get(zipPath);
			// Example: with /home/u as the working folder, zipPath "src" becomes /home/u/src, and
			// "/home/u/" is passed as the base folder.
			String folder = pathOfSource.toAbsolutePath().getParent().toString();
			return FileUtility.createZipFile(zipPath, folder + File.separator);
		} catch (Exception e) {
			throw e;
		}
	}

	private String getJsonString(SrScanInfo scanInfo) throws Exception {
		try {
			// The map is built first because every file below is found by parameter name.
			HashMap<String, String> parameters = getParametersListFromScanInfo(scanInfo);
			// The source zip is created before any optional file is read, so a failure here stops
			// the request before other files are encoded.
			File zipFile = createSourceZipFile(parameters.get(CostantiParamSrConsole.PATH));
			String base64SourceString = Base64Utility.getBase64StringFromFile(zipFile);

			// Each optional file is used only when its parameter name is present; otherwise it
			// stays null and the matching Base64 field below becomes "".
			File fileListFile = parameters.get(CostantiParamSrConsole.FILE_LIST_TOKEN) != null ? new File(parameters.get(CostantiParamSrConsole.FILE_LIST_TOKEN)) : null;
			File customRulesFile = parameters.get(CostantiParamSrConsole.CUSTOM_TOKEN) != null ? new File(parameters.get(CostantiParamSrConsole.CUSTOM_TOKEN)) : null;
			File incrementalFile = parameters.get(CostantiParamSrConsole.INCREMENTAL_TOKEN) != null ? new File(parameters.get(CostantiParamSrConsole.INCREMENTAL_TOKEN)) : null;
			File xmlComponentFile = parameters.get(CostantiParamSrConsole.PATH_COMPONENT) != null ? new File(parameters.get(CostantiParamSrConsole.PATH_COMPONENT)) : null;

			String base64FileListString = fileListFile != null ? Base64Utility.getBase64StringFromFile(fileListFile) : "";
			String base64CustomRulesString = customRulesFile != null ? Base64Utility.getBase64StringFromFile(customRulesFile) : "";
			String base64IncrementalString = incrementalFile != null ? Base64Utility.getBase64StringFromFile(incrementalFile) : "";
			String base64XmlComponentString = xmlComponentFile != null ? Base64Utility.getBase64StringFromFile(xmlComponentFile) : "";

			GeneralJson generalJson = new GeneralJson();
			GeneralJson.NetData netData = new GeneralJson.NetData();
			netData.setIpAddress(ipAddress);
			netData.setMacAddress(macAddress);
			GeneralJson.AdditionalInfo additionalInfo = new GeneralJson.AdditionalInfo();
			additionalInfo.setSourceBase64String(base64SourceString);
			additionalInfo.setFileListBase64String(base64FileListString);
			additionalInfo.setCustomRulesBase64String(base64CustomRulesString);
			additionalInfo.setIncrementalBase64String(base64IncrementalString);
			additionalInfo.setXmlComponentBase64String(base64XmlComponentString);
			additionalInfo.setNameSource(zipFile.getName());
			// Empty string rather than null so the field is always written, since the mapper omits
			// null fields.
			additionalInfo.setDeltaSource(delta != null ? delta : "");
			// The raw input parameters, including the file paths, travel alongside the encoded
			// contents.
			generalJson.setInputParameters(scanInfo.getInputParameters());
			generalJson.setNetData(netData);
			generalJson.setAdditionalInfo(additionalInfo);
			// The inherited objectMapper uses NON_NULL, which leaves null fields out of the body.
			return objectMapper.writeValueAsString(generalJson);
		} catch (Exception e) {
			throw e;
		}
	}

	private HashMap<String, String> getParametersListFromScanInfo(SrScanInfo scanInfo) {
		try {
			HashMap<String, String> parameters = new HashMap<String, String>();
			// HashMap.put replaces on a repeated name, so when the XML lists a name twice the
			// later entry's value is the one used.
			for (SrScanInfo.InputParameters.Parameter parameter : scanInfo.getInputParameters().getParameter()) {
				parameters.put(parameter.getName(), parameter.getValue());
			}
			return parameters;
		} catch (Exception e) {
			throw e;
		}
	}

}
