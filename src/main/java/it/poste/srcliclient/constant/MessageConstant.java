/*
 * Holds the texts the client prints or throws. The controllers put CODE_ERROR and CODE_MESSAGE in
 * front of the server's error fields. On success they print DOWNLOAD_MESSAGE or
 * MD5_UPLOAD_MESSAGE. They throw PARAM_ERROR or GENERIC_ERROR when input is rejected.
 */
package it.poste.srcliclient.constant;

public class MessageConstant {
	public static final String GENERIC_ERROR = "Application error";
	public static final String OPERATION_COMPLETE = "Operation was correctly executed!";
	public static final String OPERATION_FAILED = "Operation Failed!";
	public static final String PARAM_ERROR = "One or more parameters not specified";
	public static final String END_OPERATION = "*************************************************************";
	/**
	 * The trailing space is part of the prefix; the value is appended straight after it, e.g.
	 * "Code Error: 12".
	 */
	public static final String CODE_ERROR = "Code Error: ";
	public static final String CODE_MESSAGE = "Code Message: ";
	public static final String STATUS_MESSAGE = "Status: ";
	public static final String DOWNLOAD_MESSAGE = "Download completed";
	public static final String RESOURCE_PATH_MESSAGE = "Resource Path: ";
	public static final String MD5_UPLOAD_MESSAGE = "MD5Upload: ";
	public static final String CONFIGURATION_ERROR = "Warning! The configuration file is corrupted!";
	/**
	 * Logged at the OUTPUT level just before the XSD validation exception is rethrown.
	 */
	public static final String XML_VALIDATION_FAILED = "Validazione XML input failed";
	public static final String GENERIC_ERROR_MESSAGE = "Error: ";
	public static final String TIMEOUT = "Timeout";
	public static final String SERVER_NOT_REACHABLE = "Server is not reachable";
	public static final String NO_ROUTE_TO_HOST = "No route to host: connect";

}
