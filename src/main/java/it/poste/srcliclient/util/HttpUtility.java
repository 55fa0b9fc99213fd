/*
 * Sends one blocking HTTP GET or POST through HttpURLConnection. The URL, timeouts, headers and,
 * for POST, the body come from an HttpRequestFilter. Both methods set up the connection, apply
 * every header, wait for the status line, and wrap the code, the message and the body stream in an
 * HttpResponseFilter. Network failures are logged with a message chosen by exception type and then
 * rethrown unchanged, so callers still get the original exception.
 */
package it.poste.srcliclient.util;

import it.poste.srcliclient.constant.MessageConstant;
import it.poste.srcliclient.filter.HttpRequestFilter;
import it.poste.srcliclient.filter.HttpResponseFilter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Set;

public class HttpUtility {

	private static final String GET_METHOD = "GET";
	private static final String POST_METHOD = "POST";

	public static HttpResponseFilter getRequest(HttpRequestFilter httpRequestFilter) throws Exception {

		try {

			// A malformed URL throws MalformedURLException, which is an IOException, so it ends in
			// the IOException branch with the generic message.
			URL url = new URL(httpRequestFilter.getUrl());

			// Open connection
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			// Set connection parameters
			connection.setRequestMethod(GET_METHOD);
			connection.setDoOutput(true);
			connection.setDoInput(true);

			// Both timeouts are in milliseconds. A value of 0 means wait indefinitely, and a
			// negative value throws IllegalArgumentException, which the last catch rethrows
			// without logging.
			connection.setConnectTimeout(httpRequestFilter.getConnectionTimeout());
			connection.setReadTimeout(httpRequestFilter.getReadTimeout());

			// Set HTTP headers
			Set<String> headersKeys = httpRequestFilter.getHeadersParameters().keySet();
			for (String key : headersKeys) {
				// setRequestProperty replaces any earlier value for the same key, so each map
				// entry is sent once.
				connection.setRequestProperty(key, httpRequestFilter.getHeadersParameters().get(key));
			}

			// Get HTTP code
			int responseCode = connection.getResponseCode();

			// Get HTTP response message
			String responseMessage = connection.getResponseMessage();

			// Return Response filter
			HttpResponseFilter httpResponseFilter = new HttpResponseFilter();
			httpResponseFilter.setResponseCode(responseCode);
			httpResponseFilter.setResponseMessage(responseMessage);
			// For status 400 and above, getInputStream throws an IOException, so only responses
			// below 400 are returned. The open stream goes to the caller, who must read and close
			// it.
			httpResponseFilter.setResultInputStream(connection.getInputStream());

			return httpResponseFilter;

		} catch (SocketTimeoutException ste) {

			LogUtility.logException(ste, MessageConstant.TIMEOUT);
			throw ste;

		} catch (UnknownHostException uhe) {

			LogUtility.logException(uhe, MessageConstant.SERVER_NOT_REACHABLE);
			throw uhe;

		} catch (ConnectException ce) {

			LogUtility.logException(ce, MessageConstant.SERVER_NOT_REACHABLE);
			throw ce;

		} catch (NoRouteToHostException nrthe) {

			LogUtility.logException(nrthe, MessageConstant.NO_ROUTE_TO_HOST);
			throw nrthe;

		} catch (SocketException se) {

			LogUtility.logException(se, MessageConstant.GENERIC_ERROR_MESSAGE + se.getMessage());
			throw se;

		} catch (IOException ioe) {

			LogUtility.logException(ioe, MessageConstant.GENERIC_ERROR_MESSAGE + ioe.getMessage());
			throw ioe;

		} catch (Exception e) {

			throw e;
		}

	}

	/**
	 * Follows the same flow as getRequest, but writes the body before reading the response.
	 */
	public static HttpResponseFilter postRequest(HttpRequestFilter httpRequestFilter) throws Exception {

		try {

			URL url = new URL(httpRequestFilter.getUrl());

			// Open connection
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			// Set connection parameters
			connection.setRequestMethod(POST_METHOD);
			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setConnectTimeout(httpRequestFilter.getConnectionTimeout());
			connection.setReadTimeout(httpRequestFilter.getReadTimeout());

			// Set HTTP headers
			Set<String> headersKeys = httpRequestFilter.getHeadersParameters().keySet();
			for (String key : headersKeys) {
				connection.setRequestProperty(key, httpRequestFilter.getHeadersParameters().get(key));
			}

			// Write the request body
			// The body is encoded with the platform default charset. Closing sends it, and that
			// must happen before getResponseCode(), which completes the request.
			try (OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream())) {
				out.write(httpRequestFilter.getBody());
			}

			// Get HTTP code
			int responseCode = connection.getResponseCode();

			// Get HTTP response message
			String responseMessage = connection.getResponseMessage();

			// Return Response filter
			HttpResponseFilter httpResponseFilter = new HttpResponseFilter();
			httpResponseFilter.setResponseCode(responseCode);
			httpResponseFilter.setResponseMessage(responseMessage);
			httpResponseFilter.setResultInputStream(connection.getInputStream());

			return httpResponseFilter;

		} catch (SocketTimeoutException ste) {

			LogUtility.logException(ste, MessageConstant.TIMEOUT);
			throw ste;

		} catch (UnknownHostException uhe) {

			LogUtility.logException(uhe, MessageConstant.SERVER_NOT_REACHABLE);
			throw uhe;

		} catch (ConnectException ce) {

			LogUtility.logException(ce, MessageConstant.SERVER_NOT_REACHABLE);
			throw ce;

		} catch (NoRouteToHostException nrthe) {

			LogUtility.logException(nrthe, MessageConstant.NO_ROUTE_TO_HOST);
			throw nrthe;

		} catch (SocketException se) {

			LogUtility.logException(se, MessageConstant.GENERIC_ERROR_MESSAGE + se.getMessage());
			throw se;

		} catch (IOException ioe) {

			LogUtility.logException(ioe, MessageConstant.GENERIC_ERROR_MESSAGE + ioe.getMessage());
			throw ioe;

		} catch (Exception e) {

			throw e;
		}

	}

}
