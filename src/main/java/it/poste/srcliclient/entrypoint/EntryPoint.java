package it.poste.srcliclient.entrypoint;

import it.poste.srcliclient.controller.ParametersController;
import it.poste.srcliclient.util.LogUtility;
import it.poste.srcliclient.util.PropertyUtility;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Command-line entry: loads the configuration, then hands the arguments to ParametersController.
 * The exit status is 0 on success and -1 (255 to POSIX shells) on any failure.
 */
public class EntryPoint {

	private static Logger logger = LogManager.getLogger(EntryPoint.class);

	// Properties
	public static String scanUrl;
	/**
	 * These stay null until main has loaded the properties.
	 */
	public static String statusUrl;
	public static String downloadUrl;
	public static String uploadUrl;
	public static String downloadDestinationFolder;

	public static void main(String[] args) {

		try {

			// Load Property
			initializeProperties();

			// Runs only after every required property is present, so a bad configuration stops
			// before any argument is handled.
			ParametersController parametersController = new ParametersController();
			parametersController.manageParameters(args);

			// Print result
			logger.log(Level.forName("OUTPUT", 150), "Operation was correctly executed!");
			logger.log(Level.forName("OUTPUT", 150), "*************************************************************");

			// Normal program termination
			System.exit(0);

		} catch (Exception e) {

			// The exception indicates that
			// the requested operation failed
			LogUtility.logException(e, "Application error");

			// Print result
			logger.log(Level.forName("OUTPUT", 150), "Operation Failed!");
			logger.log(Level.forName("OUTPUT", 150), "*************************************************************");

			// Program was interrupted
			System.exit(-1);

		}

	}

	/**
	 * All five keys are required, and a missing or empty value fails with the same message. Each
	 * read loads config.properties from the classpath again.
	 */
	private static void initializeProperties() throws Exception {

		try {

			scanUrl = PropertyUtility.getProperty("scanUrl", "config.properties");
			statusUrl = PropertyUtility.getProperty("statusUrl", "config.properties");
			downloadUrl = PropertyUtility.getProperty("downloadUrl", "config.properties");
			uploadUrl = PropertyUtility.getProperty("uploadUrl", "config.properties");
			downloadDestinationFolder = PropertyUtility.getProperty("downloadDestinationFolder", "config.properties");

			if (scanUrl == null || scanUrl.equals("")) {

				throw new Exception("Warning! The configuration file is corrupted!");
			}

			if (statusUrl == null || "".equals(statusUrl)) {

				throw new Exception("Warning! The configuration file is corrupted!");
			}

			if (downloadUrl == null || "".equals(downloadUrl)) {

				throw new Exception("Warning! The configuration file is corrupted!");
			}

			if (uploadUrl == null || "".equals(uploadUrl)) {

				throw new Exception("Warning! The configuration file is corrupted!");
			}

			if (downloadDestinationFolder == null || "".equals(downloadDestinationFolder)) {

				throw new Exception("Warning! The configuration file is corrupted!");
			}

		} catch (Exception e) {

			throw e;
		}

	}

}
