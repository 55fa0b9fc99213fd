/*
 * Base class of the service controllers. It owns the Jackson ObjectMapper, set in the constructor
 * to omit null fields when writing JSON. Its two send methods pass the request to HttpUtility and
 * parse the reply stream into GeneralJson. Each controller instance gets its own mapper.
 */
package it.poste.srcliclient.controller;

import it.poste.srcliclient.entity.GeneralJson;
import it.poste.srcliclient.filter.HttpRequestFilter;
import it.poste.srcliclient.filter.HttpResponseFilter;
import it.poste.srcliclient.util.HttpUtility;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ServicesFather {

	/**
	 * Package-private, so subclasses in this package such as ScanController can serialise their
	 * request bodies with it.
	 */
	ObjectMapper objectMapper = new ObjectMapper();

	public ServicesFather() {
		objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
	}

	protected GeneralJson sendGetRequest(HttpRequestFilter httpRequestFilter) throws Exception {
		try {
			HttpResponseFilter httpResponseFilter = HttpUtility.getRequest(httpRequestFilter);
			// NON_NULL affects only writing; this read maps the whole reply stream onto
			// GeneralJson.
			return objectMapper.readValue(httpResponseFilter.getResultInputStream(), GeneralJson.class);
		} catch (Exception e) {
			throw e;
		}
	}

	protected GeneralJson sendPostRequest(HttpRequestFilter httpRequestFilter) throws Exception {
		try {
			HttpResponseFilter httpResponseFilter = HttpUtility.postRequest(httpRequestFilter);
			return objectMapper.readValue(httpResponseFilter.getResultInputStream(), GeneralJson.class);
		} catch (Exception e) {
			throw e;
		}
	}

}
