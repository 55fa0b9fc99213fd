/*
 * Carries the JSON exchanged with the server, used both as the request body the client builds and
 * as the parsed reply. It groups four optional parts: scan input parameters, the client's network
 * data, an error with a numeric code and a message, and additionalInfo with Base64 payloads,
 * names, delta, md5Upload and status. Callers judge a reply as successful when additionalInfo is
 * non-null and otherwise read error. The nested classes are plain beans with getters and setters,
 * so a JSON mapper can read and write them by property name.
 */
package it.poste.srcliclient.entity;

import java.io.Serializable;

public class GeneralJson implements Serializable {

	/**
	 * Keeps the Java serialization form stable across recompiles; changing it makes instances
	 * serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 6983207449666179033L;
	
	private SrScanInfo.InputParameters inputParameters;
	private NetData netData;
	private Error error;
	private AdditionalInfo additionalInfo;

	public SrScanInfo.InputParameters getInputParameters() {
		// Creates an empty InputParameters on the first read and stores it, so calling the getter
		// changes the object, and every later read or serialization sees a non-null value.
		inputParameters = inputParameters == null ? new SrScanInfo.InputParameters() : inputParameters;
		return inputParameters;
	}

	public void setInputParameters(SrScanInfo.InputParameters inputParameters) {
		this.inputParameters = inputParameters;
	}

	public AdditionalInfo getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(AdditionalInfo additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public NetData getNetData() {
		return netData;
	}

	public void setNetData(NetData netData) {
		this.netData = netData;
	}

	public static class Error {

		private String message;
		/**
		 * A primitive int, so an Error whose code was never set reads as 0, not null.
		 */
		private int code;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

	}

	/**
	 * Holds fields for different calls in one type: upload sends nameSource, sourceBase64String
	 * and deltaSource, while the status reply supplies status and md5Upload.
	 */
	public static class AdditionalInfo {

		private String sourceBase64String;
		private String fileListBase64String;
		private String customRulesBase64String;
		private String IncrementalBase64String;
		private String xmlComponentBase64String;

		private String nameSource;
		private String deltaSource;
		private String md5Upload;

		private String status;

		public String getSourceBase64String() {
			return sourceBase64String;
		}

		public void setSourceBase64String(String sourceBase64String) {
			this.sourceBase64String = sourceBase64String;
		}

		public String getFileListBase64String() {
			return fileListBase64String;
		}

		public void setFileListBase64String(String fileListBase64String) {
			this.fileListBase64String = fileListBase64String;
		}

		public String getCustomRulesBase64String() {
			return customRulesBase64String;
		}

		public void setCustomRulesBase64String(String customRulesBase64String) {
			this.customRulesBase64String = customRulesBase64String;
		}

		public String getIncrementalBase64String() {
			return IncrementalBase64String;
		}

		public void setIncrementalBase64String(String incrementalBase64String) {
			IncrementalBase64String = incrementalBase64String;
		}

		public String getXmlComponentBase64String() {
			return xmlComponentBase64String;
		}

		public void setXmlComponentBase64String(String xmlComponentBase64String) {
			this.xmlComponentBase64String = xmlComponentBase64String;
		}

		public String getNameSource() {
			return nameSource;
		}

		public void setNameSource(String nameSource) {
			this.nameSource = nameSource;
		}

		public String getDeltaSource() {
			return deltaSource;
		}

		public void setDeltaSource(String deltaSource) {
			this.deltaSource = deltaSource;
		}

		public String getMd5Upload() {
			return md5Upload;
		}

		public void setMd5Upload(String md5Upload) {
			this.md5Upload = md5Upload;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

	}

	/**
	 * Identifies the client machine; upload fills it from the values given to its controller's
	 * constructor.
	 */
	public static class NetData {

		private String ipAddress;
		private String macAddress;

		public String getIpAddress() {
			return ipAddress;
		}

		public void setIpAddress(String ipAddress) {
			this.ipAddress = ipAddress;
		}

		public String getMacAddress() {
			return macAddress;
		}

		public void setMacAddress(String macAddress) {
			this.macAddress = macAddress;
		}

	}

}
