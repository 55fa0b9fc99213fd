/*
 * Two XML helpers. One checks a file against a W3C XML Schema loaded from a URL. The other parses
 * a file into a DOM with external entities turned off, then unmarshals that DOM with JAXB into the
 * given class.
 */
package it.poste.srcliclient.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;

public class XMLUtility {

	/**
	 * Returns normally only for a valid file: with no error handler set, the first schema error is
	 * thrown as a SAXParseException.
	 */
	public static void validazioneXML(File xmlFile, URL urlXSD) throws Exception {

		try {

			// Get Schema Factory with use of URL
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// The schema is fetched and compiled again on every call.
			Schema schema = factory.newSchema(urlXSD);

			// Get Validator instance
			Validator validator = schema.newValidator();
			// Do not load external DTDs referenced by the validated file
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");

			// Validate the XML file
			validator.validate(new StreamSource(xmlFile));

		} catch (Exception e) {

			throw e;

		}

	}

	public static Object getObjectFromDocument(File file, Class objectClass) throws Exception {

		try (InputStream inputStream = new FileInputStream(file)) {

			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature name belongs to Xerces-based parsers such as the JDK's own; setFeature
			// throws ParserConfigurationException where a feature is not supported.
			domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			domFactory.setExpandEntityReferences(false);
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			Document document = builder.parse(inputStream);

			// create JAXBContext
			JAXBContext jc = JAXBContext.newInstance(objectClass);

			// create Unmarshaller
			Unmarshaller jaxbUnmarshaller = jc.createUnmarshaller();

			// JAXB reads the parsed DOM, not the file, so the parser settings above apply to
			// everything it sees. The caller casts the returned Object, and a root element that
			// objectClass does not bind raises an UnmarshalException.
			return jaxbUnmarshaller.unmarshal(document);

		} catch (Exception e) {

			throw e;

		}

	}

}
