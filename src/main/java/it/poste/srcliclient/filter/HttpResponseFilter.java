/*
 * Collects a response's status code, message and body stream through setters; only the stream can
 * be read back here.
 */
package it.poste.srcliclient.filter;

import java.io.InputStream;

/**
 * What HttpUtility received: the HTTP code and message, and the open response stream.
 */
public class HttpResponseFilter {

	private int responseCode;
	private String responseMessage;
	private InputStream resultInputStream;

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public InputStream getResultInputStream() {
		return resultInputStream;
	}

	public void setResultInputStream(InputStream resultInputStream) {
		this.resultInputStream = resultInputStream;
	}

}
