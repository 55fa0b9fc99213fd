package it.poste.srcliclient.constant;

/**
 * Command-line flags, compared with the text before the first '=' of each argument. Matching is
 * exact and case-sensitive, so "-sourceName" must be typed as written.
 */
public class CostantiParamRestAPI {
	// -scan
	// -status
	// -download
	// -upload
	// parametri specifici:
	public static final String SCAN = "-scan";
	public static final String STATUS = "-status";
	public static final String DOWNLOAD = "-download";
	public static final String UPLOAD = "-upload";

	// comuni a tutte le chiamate:
	public static final String IP_ADDRESS = "-ipaddress";
	public static final String MAC_ADDRESS = "-macaddress";
	
	// relativi alle chiamate status e download
	public static final String MD5 = "-md5";
	
	// relativo alla chiamata di download
	public static final String ANALYSIS_TYPE = "-analysistype";
	public static final String COMPONENT = "-component";
	
	// relativo alla chiamata di upload
	public static final String SOURCE_NAME = "-sourceName";
	public static final String PATH_SOURCE = "-pathSource";
	
	// relativo alla chiamate di scan e upload
	public static final String XML_INPUT = "-xi";
	public static final String DELTA_SOURCE = "-delta";
	public static final String LIGHT_ANALYSIS = "-light";
	
}
