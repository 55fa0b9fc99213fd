/*
 * Turns the command-line arguments into service calls. Each argument's key, the text before its
 * first '=', is compared with the four service flags. Each matching flag then triggers a fresh
 * pass over all arguments that collects only that service's options. Missing or empty required
 * values are rejected, and the matching controller is executed with a URL read from EntryPoint's
 * static fields. Flags are handled in argument order, so "-status ... -download" runs status, then
 * download, and a repeated flag runs its service again. Any exception stops the loop and
 * propagates to the caller. The controllers' ResultObj values are not used here; output comes from
 * their logging.
 */
package it.poste.srcliclient.controller;

import it.poste.srcliclient.constant.CostantiParamRestAPI;
import it.poste.srcliclient.constant.CostantiProperty;
import it.poste.srcliclient.constant.MessageConstant;
import it.poste.srcliclient.entity.SrScanInfo;
import it.poste.srcliclient.entrypoint.EntryPoint;
import it.poste.srcliclient.util.XMLUtility;

import java.io.File;
import java.net.URL;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXParseException;

public class ParametersController {

	private static Logger logger = LogManager.getLogger(ParametersController.class);

	/**
	 * Returns the whole argument when it has no '='. An argument made only of '=' characters
	 * splits to an empty array and throws ArrayIndexOutOfBoundsException. For example, "-scan=x"
	 * still gives "-scan" and so still selects the scan service.
	 */
	private String getParam(String parametro) {
		return parametro.split("=")[0];
	}

	/**
	 * Returns the text between the first and second '=', empty when nothing follows the first. An
	 * argument without '=' throws ArrayIndexOutOfBoundsException, and anything after a second '=' is
	 * dropped.
	 */
	private String getValue(String parametro) {
		return parametro.split("=", -1)[1];
	}

	// Parsing parametri in input
	public void manageParameters(String[] args) throws Exception {
		try {

			// With no arguments there is nothing to dispatch, so this is reported as a parameter
			// error rather than as a silent exit.
			if (args.length == 0) {
				throw new Exception(MessageConstant.PARAM_ERROR);
			}

			// Arguments that match no service flag, including every option like -ipaddress, are
			// ignored at this stage; the per-service methods read them later.
			for (String arg : args) {
				controlMainParameters(arg, args);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	// Controllo parametri e invocazione dei servizi
	private void controlMainParameters(String arg, String[] args) throws Exception {
		try {

			// The comparisons are exact and case-sensitive, so "-Scan" is ignored rather than
			// rejected.
			if (getParam(arg).equals(CostantiParamRestAPI.SCAN)) {
				controlScanParameters(args);
			} else if (getParam(arg).equals(CostantiParamRestAPI.STATUS)) {
				controlStatusParameters(args);
			} else if (getParam(arg).equals(CostantiParamRestAPI.DOWNLOAD)) {
				controlDownloadParameters(args);
			} else if (getParam(arg).equals(CostantiParamRestAPI.UPLOAD)) {
				controlUploadParameters(args);
			}

		} catch (Exception e) {
			throw e;
		}
	}

	
	
	// Controllo parametri e invocazione del servizio di scansione
	private void controlScanParameters(String[] args) throws Exception {
		try {

			// Each option starts as null and is overwritten on every match, so when an option is
			// given twice the last occurrence wins.
			String xmlInput = null;
			String ipAddress = null;
			String macAddress = null;
			String delta = null;

			// Parsing parametri specifici della scansione
			for (String arg : args) {

				if (getParam(arg).equals(CostantiParamRestAPI.XML_INPUT)) {
					xmlInput = getValue(arg);
					logger.info(CostantiParamRestAPI.XML_INPUT + ":" + xmlInput);
				} else if (getParam(arg).equals(CostantiParamRestAPI.IP_ADDRESS)) {
					ipAddress = getValue(arg);
					logger.info(CostantiParamRestAPI.IP_ADDRESS + ":" + ipAddress);
				} else if (getParam(arg).equals(CostantiParamRestAPI.MAC_ADDRESS)) {
					macAddress = getValue(arg);
					logger.info(CostantiParamRestAPI.MAC_ADDRESS + ":" + macAddress);
				} else if (getParam(arg).equals(CostantiParamRestAPI.DELTA_SOURCE)) {
					// This option must carry '=' (e.g. "-delta=x"), otherwise getValue throws.
					// Only the flag name is logged, not its value.
					delta = getValue(arg);
					logger.info(CostantiParamRestAPI.DELTA_SOURCE);
				}
			}

			// Controllo che tutti i parametri siano stati correttamente inseriti
			if (xmlInput == null || "".equals(xmlInput) || ipAddress == null || "".equals(ipAddress) || macAddress == null || "".equals(macAddress)) {
				throw new Exception(MessageConstant.PARAM_ERROR);
			}

			// Validazione del file xml di input
			validazioneXML(new File(xmlInput));

			// Parsing dell'xml di input
			SrScanInfo scanInfo = (SrScanInfo) XMLUtility.getObjectFromDocument(new File(xmlInput), SrScanInfo.class);

			// Invocazione della chiamata di scan
			ScanController scanController = new ScanController(scanInfo, ipAddress, macAddress, delta);
			scanController.execute(EntryPoint.scanUrl);

		} catch (Exception e) {
			throw e;
		}
	}

	// Controllo parametri e invocazione del servizio di status
	private void controlStatusParameters(String[] args) throws Exception {
		try {

			String ipAddress = null;
			String macAddress = null;
			String md5 = null;

			// Parsing parametri specifici dello status
			for (String arg : args) {

				if (getParam(arg).equals(CostantiParamRestAPI.IP_ADDRESS)) {
					ipAddress = getValue(arg);
					logger.info(CostantiParamRestAPI.IP_ADDRESS + ":" + ipAddress);
				} else if (getParam(arg).equals(CostantiParamRestAPI.MAC_ADDRESS)) {
					macAddress = getValue(arg);
					logger.info(CostantiParamRestAPI.MAC_ADDRESS + ":" + macAddress);
				} else if (getParam(arg).equals(CostantiParamRestAPI.MD5)) {
					md5 = getValue(arg);
					logger.info(CostantiParamRestAPI.MD5 + ":" + md5);
				}
			}

			// All three values are required; an empty string counts as missing.
			if (ipAddress == null || "".equals(ipAddress) || macAddress == null || "".equals(macAddress) || md5 == null || "".equals(md5)) {
				throw new Exception(MessageConstant.PARAM_ERROR);
			}

			// Invocazione chiamata di status
			StatusController statusController = new StatusController(ipAddress, macAddress, md5);
			statusController.execute(EntryPoint.statusUrl);

		} catch (Exception e) {
			throw e;
		}
	}

	// Controllo parametri e invocazione del servizio di download
	private void controlDownloadParameters(String[] args) throws Exception {
		try {
			String ipAddress = null;
			String macAddress = null;
			String md5 = null;
			String analysisType = null;
			String component = null;

			for (String arg : args) {

				if (getParam(arg).equals(CostantiParamRestAPI.IP_ADDRESS)) {
					ipAddress = getValue(arg);
					logger.info(CostantiParamRestAPI.IP_ADDRESS + ":" + ipAddress);
				} else if (getParam(arg).equals(CostantiParamRestAPI.MAC_ADDRESS)) {
					macAddress = getValue(arg);
					logger.info(CostantiParamRestAPI.MAC_ADDRESS + ":" + macAddress);
				} else if (getParam(arg).equals(CostantiParamRestAPI.MD5)) {
					md5 = getValue(arg);
					logger.info(CostantiParamRestAPI.MD5 + ":" + md5);
				} else if (getParam(arg).equals(CostantiParamRestAPI.ANALYSIS_TYPE)) {
					analysisType = getValue(arg);
					logger.info(CostantiParamRestAPI.ANALYSIS_TYPE + ":" + analysisType);
				} else if (getParam(arg).equals(CostantiParamRestAPI.COMPONENT)) {
					component = getValue(arg);
					logger.info(CostantiParamRestAPI.COMPONENT + ":" + component);
				}
			}

			// component is not in the required list. When it is absent, null reaches
			// DownloadController, which then leaves it out of the URL.
			if (ipAddress == null || "".equals(ipAddress) || macAddress == null || "".equals(macAddress) || md5 == null || "".equals(md5) || analysisType == null || "".equals(analysisType)) {
				throw new Exception(MessageConstant.PARAM_ERROR);
			}
			
			// Invocazione chiamata download
			DownloadController downloadController = new DownloadController(ipAddress, macAddress, md5, analysisType, component, EntryPoint.downloadDestinationFolder);
			downloadController.execute(EntryPoint.downloadUrl);

		} catch (Exception e) {
			throw e;
		}
	}

	// Controllo parametri e invocazione del servizio di upload
	private void controlUploadParameters(String[] args) throws Exception {
		try {
			String ipAddress = null;
			String macAddress = null;
			String sourceName = null;
			String pathSource = null;
			String delta = null;

			for (String arg : args) {

				if (getParam(arg).equals(CostantiParamRestAPI.IP_ADDRESS)) {
					ipAddress = getValue(arg);
					logger.info(CostantiParamRestAPI.IP_ADDRESS + ":" + ipAddress);
				} else if (getParam(arg).equals(CostantiParamRestAPI.MAC_ADDRESS)) {
					macAddress = getValue(arg);
					logger.info(CostantiParamRestAPI.MAC_ADDRESS + ":" + macAddress);
				} else if (getParam(arg).equals(CostantiParamRestAPI.SOURCE_NAME)) {
					sourceName = getValue(arg);
					logger.info(CostantiParamRestAPI.SOURCE_NAME + ":" + sourceName);
				} else if (getParam(arg).equals(CostantiParamRestAPI.PATH_SOURCE)) {
					pathSource = getValue(arg);
					logger.info(CostantiParamRestAPI.PATH_SOURCE + ":" + pathSource);
				} else if (getParam(arg).equals(CostantiParamRestAPI.DELTA_SOURCE)) {
					delta = getValue(arg);
					logger.info(CostantiParamRestAPI.DELTA_SOURCE);
				}
			}

			// sourceName and pathSource are required along with the identity values; delta may
			// stay null.
			if (ipAddress == null || "".equals(ipAddress) || macAddress == null || "".equals(macAddress) || sourceName == null || "".equals(sourceName) || pathSource == null || "".equals(pathSource)) {
				throw new Exception(MessageConstant.PARAM_ERROR);
			}

			// Invocazione chiamata di upload
			UploadController uploadController = new UploadController(ipAddress, macAddress, sourceName, pathSource, delta);
			uploadController.execute(EntryPoint.uploadUrl);

		} catch (Exception e) {
			throw e;
		}
	}

	// Validazione del file xml di input
	private void validazioneXML(File xmlFile) throws Exception {
		try {
			// The leading '/' makes getResource search from the classpath root. If the XSD is not
			// found it returns null, and that null is passed on to XMLUtility as is.
			URL urlXSD = getClass().getResource("/" + CostantiProperty.XSD_INPUT_FILE);
			XMLUtility.validazioneXML(xmlFile, urlXSD);
		} catch (SAXParseException spe) {
			// The failure is printed for the user, then the same exception is rethrown so
			// manageParameters stops too.
			logger.log(Level.forName("OUTPUT", 150), MessageConstant.XML_VALIDATION_FAILED);
			throw spe;
		} catch (Exception e) {
			throw e;
		}
	}

}
