/*
 * Asks the server for a status with a GET whose query string carries the ipAddress, macAddress and
 * md5 values given at construction, and turns the JSON reply into a ResultObj. A reply without
 * additionalInfo counts as an error: its error code and message are logged and stored as the error
 * message. Otherwise the status and md5Upload are logged, and the status becomes the result.
 */
package it.poste.srcliclient.controller;

import it.poste.srcliclient.constant.MessageConstant;
import it.poste.srcliclient.entity.GeneralJson;
import it.poste.srcliclient.entity.ResultObj;
import it.poste.srcliclient.filter.HttpRequestFilter;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StatusController extends ServicesFather implements ServicesInterface {
	private static Logger logger = LogManager.getLogger(StatusController.class);
	private String ipAddress;
	private String macAddress;
	private String md5;

	public StatusController(String ipAddress, String macAddress, String md5) {
		this.ipAddress = ipAddress;
		this.macAddress = macAddress;
		this.md5 = md5;
	}

	@Override
	public ResultObj execute(String url) throws Exception {

		try {

			ResultObj resultObj = new ResultObj();

			// Values are appended verbatim, e.g. base url U with ipAddress i, macAddress m and md5
			// h gives U?ipAddress=i&macAddress=m&md5Upload=h.
			String finalUrl = url + "?ipAddress=" + ipAddress + "&macAddress=" + macAddress + "&md5Upload=" + md5;

			// Execute STATUS service
			HttpRequestFilter httpRequestFilter = new HttpRequestFilter();
			httpRequestFilter.setUrl(finalUrl);
			GeneralJson generalJson = sendGetRequest(httpRequestFilter);

			if (generalJson.getAdditionalInfo() == null) {
				// Level OUTPUT has intLevel 150, between FATAL (100) and ERROR (200), so these
				// lines appear whenever ERROR is enabled.
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.CODE_ERROR + generalJson.getError().getCode());
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.CODE_MESSAGE + generalJson.getError().getMessage());

				// setResult is not called on this branch, so the failure reaches the caller only
				// as "code-message", e.g. 404-Not found.
				resultObj.setErrorMessage(generalJson.getError().getCode() + "-" + generalJson.getError().getMessage());

			} else {

				logger.log(Level.forName("OUTPUT", 150), MessageConstant.STATUS_MESSAGE + generalJson.getAdditionalInfo().getStatus());
				logger.log(Level.forName("OUTPUT", 150), MessageConstant.MD5_UPLOAD_MESSAGE + generalJson.getAdditionalInfo().getMd5Upload());
				resultObj.setResult(generalJson.getAdditionalInfo().getStatus());

			}

			return resultObj;

		} catch (Exception e) {

			throw e;
		}

	}

}
