/*
 * Fetches a result file from the download service with a GET request. The URL is built from the
 * client identity, the upload md5, the analysis type and an optional component. It is sent through
 * ServicesFather.sendGetRequest. If the reply has no additionalInfo, the server's error is printed
 * and stored. Otherwise the returned name is checked to stay inside destinationFolder, and
 * FileUtility writes the decoded content there. The ResultObj holds either the file's absolute
 * path or "code-message".
 */
package it.poste.srcliclient.controller;

import it.poste.srcliclient.constant.MessageConstant;
import it.poste.srcliclient.entity.GeneralJson;
import it.poste.srcliclient.entity.ResultObj;
import it.poste.srcliclient.filter.HttpRequestFilter;
import it.poste.srcliclient.util.FileUtility;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DownloadController extends ServicesFather implements ServicesInterface {

	private String ipAddress;
	private String macAddress;
	private String md5;
	private String analysisType;
	private String component;
	/**
	 * May be null. In that case checkNameInsideFolder resolves names against the current working
	 * folder.
	 */
	private String destinationFolder;

	private static Logger logger = LogManager.getLogger(DownloadController.class);

	public DownloadController(String ipAddress, String macAddress, String md5, String analysisType, String component, String destinationFolder) {
		this.ipAddress = ipAddress;
		this.macAddress = macAddress;
		this.md5 = md5;
		this.analysisType = analysisType;
		this.component = component;
		this.destinationFolder = destinationFolder;
	}

	@Override
	public ResultObj execute(String url) throws Exception {
		try {
			ResultObj resultObj = new ResultObj();
			String finalUrl = url; // URL di invocazione

			// Generazione dell'url di chiamata
			if (component != null) {
				// The component query parameter is sent only when it was given. The other four are
				// always present. The two free-text values are URL-encoded.
				finalUrl = url + "?ipAddress=" + ipAddress + "&macAddress=" + macAddress + "&md5Upload=" + md5 + "&analysisType=" + URLEncoder.encode(analysisType, StandardCharsets.UTF_8) + "&component=" + URLEncoder.encode(component, StandardCharsets.UTF_8);
			} else {
				// ipAddress, macAddress and md5 are appended as given, so a character such as '&'
				// or '#' in them would change how the query string is split.
				finalUrl = url + "?ipAddress=" + ipAddress + "&macAddress=" + macAddress + "&md5Upload=" + md5 + "&analysisType=" + URLEncoder.encode(analysisType, StandardCharsets.UTF_8);
			}

			// Invio chiamata
			HttpRequestFilter httpRequestFilter = new HttpRequestFilter();
			httpRequestFilter.setUrl(finalUrl);
			GeneralJson generalJson = sendGetRequest(httpRequestFilter);

			// Inserimento risultato nell'oggetto di tipo ResultObj da restituire
			if (generalJson.getAdditionalInfo() == null) {
				// Level.forName("OUTPUT", 150) finds or registers a custom log level, so these
				// lines go wherever that level is routed. The stored error joins code and message
				// with a dash, e.g. code 12 and message "Not found" give "12-Not found".
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.CODE_ERROR + generalJson.getError().getCode());
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.CODE_MESSAGE + generalJson.getError().getMessage());
				resultObj.setErrorMessage(generalJson.getError().getCode() + "-" + generalJson.getError().getMessage());
			} else {
				// The check runs before receiveFile, so a rejected name stops the download before
				// anything is written to disk.
				checkNameInsideFolder(destinationFolder, generalJson.getAdditionalInfo().getNameSource());
				File receivedFile = FileUtility.receiveFile(destinationFolder, generalJson.getAdditionalInfo().getSourceBase64String(), generalJson.getAdditionalInfo().getNameSource());
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.DOWNLOAD_MESSAGE);
				// The absolute path is stored even when destinationFolder was relative, so callers
				// get an unambiguous location.
				resultObj.setResult(receivedFile.getAbsolutePath());
			}

			return resultObj;
		} catch (Exception e) {
			throw e;
		}
	}

	// Il nome del file ricevuto deve restare all'interno della cartella di destinazione
	private static void checkNameInsideFolder(String folder, String name) throws Exception {
		// A null name is passed through with no check.
		if (name == null) {
			return;
		}
		// toAbsolutePath() turns an empty or relative folder into a full path under the working
		// folder, and normalize() removes "." and ".." parts. Both steps are needed so the prefix
		// test below compares like with like.
		Path base = Paths.get(folder == null ? "" : folder).toAbsolutePath().normalize();
		Path target = base.resolve(name).normalize();
		// Path.startsWith compares whole name parts. For example, base /data/dl accepts "a.zip"
		// (/data/dl/a.zip). It rejects "../a.zip" (/data/a.zip) and an absolute name like
		// "/etc/x", which resolve() returns unchanged. A sibling such as /data/dl2 does not count
		// as inside /data/dl. A name of "." or "" resolves to the base itself and is rejected by
		// the equals test.
		if (!target.startsWith(base) || target.equals(base)) {
			throw new Exception(MessageConstant.GENERIC_ERROR);
		}
	}

}
