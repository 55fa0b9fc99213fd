/*
 * Holds the properties file name, the key names for the download folder and the four service URLs,
 * and the name of the XSD used to check the scan input XML.
 */
package it.poste.srcliclient.constant;

public class CostantiProperty {
	public static final String NOME_FILE_PROPERTIES = "config.properties";
	public static final String DOWNLOAD_DESTINATION_FOLDER = "downloadDestinationFolder";

	public static final String SCAN_URL = "scanUrl";
	public static final String STATUS_URL = "statusUrl";
	public static final String DOWNLOAD_URL = "downloadUrl";
	public static final String UPLOAD_URL = "uploadUrl";
	
	/**
	 * ParametersController prefixes this with '/', so it is looked up at the classpath root.
	 */
	public static final String XSD_INPUT_FILE = "SrCliClientInput.xsd";
}
