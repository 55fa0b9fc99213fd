/*
 * Contract for the service controllers: run against a URL and return a ResultObj.
 */
package it.poste.srcliclient.controller;

import it.poste.srcliclient.entity.ResultObj;

public interface ServicesInterface {
	public ResultObj execute(String urlPath) throws Exception;

}
