/*
 * Maps the scan input XML onto nested classes through JAXB field access, so element names follow
 * the field names: inputParameters holding repeated parameter elements, each with a name and a
 * value. Readers go through getInputParameters and then getParameter.
 */
package it.poste.srcliclient.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The scan input XML, as SrCliClientInput.xsd describes it: a list of parameters, each a name and a
 * value.
 */
@XmlRootElement(name = "srScanInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class SrScanInfo {

	@XmlElement(required = true)
	private InputParameters inputParameters;

	public InputParameters getInputParameters() {
		return inputParameters;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class InputParameters {

		private List<Parameter> parameter;

		public List<Parameter> getParameter() {
			// An input with no parameter elements leaves the list null, so an empty list is made
			// and kept here; later calls return that same list, and callers can add to it.
			parameter = parameter == null ? new ArrayList<Parameter>() : parameter;
			return parameter;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		public static class Parameter {

			@XmlElement(required = true)
			private String name;
			@XmlElement(required = true)
			private String value;

			public String getName() {
				return name;
			}

			public String getValue() {
				return value;
			}

		}

	}

}
