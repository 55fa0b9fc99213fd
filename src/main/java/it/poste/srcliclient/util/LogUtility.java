/*
 * Logs an exception: the given message at the custom OUTPUT level, then the exception text and
 * each of its own stack frames as separate ERROR lines. Any failure while logging is swallowed, so
 * it never replaces the exception being reported.
 */
package it.poste.srcliclient.util;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogUtility {

	private static Logger logger = LogManager.getLogger(LogUtility.class);

	public static void logException(Exception e, String message) {

		try {

			logger.log(Level.forName("OUTPUT", 150), message);

			logger.error(e.getMessage() + " - " + e.toString());

			for (StackTraceElement stackTraceElement : e.getStackTrace()) {

				logger.error(stackTraceElement.toString());

			}

		} catch (Exception _e) {

		}

	}

}
