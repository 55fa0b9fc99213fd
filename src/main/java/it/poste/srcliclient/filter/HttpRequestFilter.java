/*
 * A mutable bean that the caller fills with a URL, header pairs, a body and timeouts before
 * handing it to the sender.
 */
package it.poste.srcliclient.filter;

import java.util.HashMap;

/**
 * What HttpUtility needs to send one request. The headers map is never null, and the timeouts are
 * in milliseconds, where 0 means wait forever.
 */
public class HttpRequestFilter {

	private String url;
	private HashMap<String, String> headersParameters = new HashMap<String, String>();
	private String body;
	/**
	 * Nothing in this class assigns either timeout, so both read as 0 unless set by other means.
	 */
	private int connectionTimeout;
	private int readTimeout;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HashMap<String, String> getHeadersParameters() {
		return headersParameters;
	}

	/**
	 * The caller must pass a non-null map to keep the headers never null, since it replaces the
	 * default empty map.
	 */
	public void setHeadersParameters(HashMap<String, String> headersParameters) {
		this.headersParameters = headersParameters;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

}
