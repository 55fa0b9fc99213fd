/*
 * Reads one value from a properties file found on the classpath, opening and parsing the file
 * again on every call.
 */
package it.poste.srcliclient.util;

import java.io.InputStream;
import java.util.Properties;

public class PropertyUtility {

	public static final String getProperty(String propertyName, String propertyFileName) throws Exception {

		try (InputStream inputStreamProperties = getInputStream(propertyFileName)) {

			Properties properties = new Properties();
			// load reads the stream as ISO-8859-1. If the file is not on the classpath, the stream
			// is null and load throws NullPointerException. A key that is absent returns null.
			properties.load(inputStreamProperties);

			return properties.getProperty(propertyName);

		} catch (Exception e) {

			throw e;
		}

	}

	private static InputStream getInputStream(String fileName) {

		try {

			ClassLoader loader = Thread.currentThread().getContextClassLoader();

			// Load the file from the classpath
			return loader.getResourceAsStream(fileName);

		} catch (Exception e) {

			// The try body throws no checked exception, so Java's precise rethrow lets this
			// compile without a throws clause.
			throw e;
		}

	}

}
