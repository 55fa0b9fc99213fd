/*
 * Command-line entry that loads five required settings from a classpath properties file into
 * public static fields, then passes the raw arguments to ParametersController. The JVM exits with
 * status 0 if both steps return normally, or -1 if either throws an Exception. Properties are
 * loaded first, so a configuration error stops the run before any argument is handled. A failure
 * is logged with its stack through LogUtility and reported as a failed operation.
 */
package it.poste.srcliclient.entrypoint;

import it.poste.srcliclient.constant.CostantiProperty;
import it.poste.srcliclient.constant.MessageConstant;
import it.poste.srcliclient.controller.ParametersController;
import it.poste.srcliclient.util.LogUtility;
import it.poste.srcliclient.util.PropertyUtility;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntryPoint {

	private static Logger logger = LogManager.getLogger(EntryPoint.class);

	// Properties
	public static String scanUrl;
	public static String statusUrl;
	public static String downloadUrl;
	public static String uploadUrl;
	public static String downloadDestinationFolder;

	public static void main(String[] args) {

		try {

			// Load Property
			initializeProperties();

			ParametersController parametersController = new ParametersController();
			parametersController.manageParameters(args);

			// Print result
			logger.log(Level.forName("OUTPUT", 150), MessageConstant.OPERATION_COMPLETE);
			// Printed only when manageParameters returns without throwing.
			logger.log(Level.forName("OUTPUT", 150), MessageConstant.END_OPERATION);

			// Normal program termination
			System.exit(0);

		} catch (Exception e) {

			// The exception indicates that
			// the requested operation failed
			LogUtility.logException(e, MessageConstant.GENERIC_ERROR);

			// Print result
			logger.log(Level.forName("OUTPUT", 150), MessageConstant.OPERATION_FAILED);
			// The process then exits with -1, which POSIX shells report as 255 because exit
			// statuses are taken modulo 256.
			logger.log(Level.forName("OUTPUT", 150), MessageConstant.END_OPERATION);

			// Program was interrupted
			System.exit(-1);

		}

	}

	/**
	 * Each getProperty call reopens and parses the properties file, so it is loaded five times.
	 * All values are read before any check; the first null or empty one throws
	 * CONFIGURATION_ERROR, which main turns into exit status -1.
	 */
	private static void initializeProperties() throws Exception {

		try {

			scanUrl = PropertyUtility.getProperty(CostantiProperty.SCAN_URL, CostantiProperty.NOME_FILE_PROPERTIES);
			statusUrl = PropertyUtility.getProperty(CostantiProperty.STATUS_URL, CostantiProperty.NOME_FILE_PROPERTIES);
			downloadUrl = PropertyUtility.getProperty(CostantiProperty.DOWNLOAD_URL, CostantiProperty.NOME_FILE_PROPERTIES);
			uploadUrl = PropertyUtility.getProperty(CostantiProperty.UPLOAD_URL, CostantiProperty.NOME_FILE_PROPERTIES);
			downloadDestinationFolder = PropertyUtility.getProperty(CostantiProperty.DOWNLOAD_DESTINATION_FOLDER, CostantiProperty.NOME_FILE_PROPERTIES);

			if (scanUrl == null || scanUrl.equals("")) {

				throw new Exception(MessageConstant.CONFIGURATION_ERROR);
			}

			if (statusUrl == null || "".equals(statusUrl)) {

				throw new Exception(MessageConstant.CONFIGURATION_ERROR);
			}

			if (downloadUrl == null || "".equals(downloadUrl)) {

				throw new Exception(MessageConstant.CONFIGURATION_ERROR);
			}

			if (uploadUrl == null || "".equals(uploadUrl)) {

				throw new Exception(MessageConstant.CONFIGURATION_ERROR);
			}

			if (downloadDestinationFolder == null || "".equals(downloadDestinationFolder)) {

				throw new Exception(MessageConstant.CONFIGURATION_ERROR);
			}

		} catch (Exception e) {

			throw e;
		}

	}

}
