/*
 * A mutable holder filled only through its two setters; a field never set stays null.
 */
package it.poste.srcliclient.entity;

/**
 * Outcome of one service call: the result on success, or the error message built from the
 * server's error object.
 */
public class ResultObj {

	private String result;
	private String errorMessage;

	public void setResult(String result) {
		this.result = result;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
