/*
 * Defines the option flags, value words and single-letter tokens used to describe an analysis.
 * ScanController reads a few of them as keys into the name-to-value map it builds from the input
 * XML's parameter list. The keys it reads are PATH, FILE_LIST_TOKEN, CUSTOM_TOKEN,
 * INCREMENTAL_TOKEN and PATH_COMPONENT. Those lookups are exact and case-sensitive, so a parameter
 * name in the XML must match the constant character for character.
 */
package it.poste.srcliclient.constant;

public class CostantiParamSrConsole {
	public static final String APP_NAME = "-a";
	public static final String APP_VERSION = "-v";
	public static final String MAX_VULNS = "-max";
	public static final String S_ANALYSIS = "-s";
	public static final String D_ANALYSIS = "-d";
	public static final String Q_ANALYSIS = "-q";
	public static final String I_APP = "-ia";
	public static final String C_APP = "-ca";
	public static final String BASELINE = "-b";
	public static final String AUDITOR = "-u";
	public static final String AUDIT_DATE = "-c";
	public static final String SEVERITY = "-l";
	/**
	 * ScanController zips the folder or file named by this parameter and sends it as the source,
	 * so the input XML needs this entry for a scan to go ahead.
	 */
	public static final String PATH = "-path";
	public static final String TARGET_BROWSER = "-bv";
	
	public static final String COMAND_JAVA = "-java";
	public static final String COMAND_CSHARP = "-csharp";
	public static final String COMAND_VBNET = "-vbnet";
	public static final String COMAND_COBOL = "-cobol";
	public static final String COMAND_CPP = "-cpp";
	public static final String COMAND_RUBY = "-ruby";
	public static final String COMAND_PHP = "-php";
	public static final String COMAND_SQL = "-sql";
	public static final String COMAND_VISUALBASIC = "-visualbasic";
	public static final String COMAND_MOBILE = "-mobile";
	public static final String COMAND_SOLUTION = "-solution";
	public static final String COMAND_PROJECT = "-project";
	public static final String COMAND_CLASSPATH = "-classpath";
	public static final String COMAND_COMPONENT = "-component";
	/**
	 * Same text as XML_COMPONENT_TOKEN, so both constants find the same map entry. ScanController
	 * reads it as the path of a file whose contents are sent Base64-encoded.
	 */
	public static final String PATH_COMPONENT = "-p";
	public static final String FRAMEWORK = "-f";
	public static final String COMAND_FOLDER_COPY = "-foldercopy";
	public static final String EXCLUSION_LIST = "-exclusion";
	
	public static final String COMANDO_OWASP_2010 = "-owasp2010";
	public static final String COMANDO_OWASP_2013 = "-owasp2013";
	public static final String COMANDO_OWASP_MOBILE_2014 = "-owaspMobile2014";
	public static final String COMANDO_CWE = "-cwe";
	
	public static final String JAVA = "java";
	public static final String CSHARP = "csharp";
	public static final String VBNET = "vbnet";
	public static final String COBOL = "cobol";
	public static final String CPP = "cpp";
	public static final String RUBY = "ruby";
	public static final String PHP = "php";
	public static final String SQL = "sql";
	public static final String VISUALBASIC = "visualbasic";
	public static final String MOBILE = "mobile";
	public static final String OWASP_2010 = "owasp2010";
	public static final String OWASP_2013 = "owasp2013";
	public static final String OWASP_MOBILE_2014 = "owaspMobile2014";
	/**
	 * Upper case, unlike the other lowercase value words here, so a test against "cwe" written in
	 * lower case does not match it.
	 */
	public static final String CWE = "CWE";

	public static final String YES = "Yes";
	public static final String NO = "No";
	/**
	 * Same string as SECURITY_TOKEN, so comparing a value alone cannot tell a solution marker from
	 * a security token; the field it sits in must decide.
	 */
	public static final String SOLUTION = "S";
	public static final String PROJECT = "P";
	public static final String CLASSPATH = "C";
	public static final String FOLDER_COPY = "F";
	public static final String SECURITY_TOKEN = "S";
	public static final String DEADCODE_TOKEN = "D";
	public static final String QUALITY_TOKEN = "Q";

	/**
	 * Unlike the flags, this has no leading dash and contains spaces and a colon, so it has to be
	 * passed and compared as one whole string.
	 */
	public static final String SQL_DIALECT_BASE = "ANSI SQL:2011 (Generic)";

	/**
	 * Each of the four tokens below names a parameter whose value is a file path. When the entry
	 * is present, ScanController reads that file and sends it Base64-encoded. When it is absent,
	 * an empty string goes in the body instead.
	 */
	public static final String INCREMENTAL_TOKEN = "-i";
	public static final String XML_COMPONENT_TOKEN = "-p";
	public static final String CUSTOM_TOKEN = "-custom";
	public static final String FILE_LIST_TOKEN = "-list";
}
