/*
 * Converts files or strings to and from Base64 with Apache Commons Codec.
 */
package it.poste.srcliclient.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.codec.binary.Base64;

public class Base64Utility {

	public static byte[] getBytesFromBase64String(String base64String) throws Exception {

		try {

			// getBytes uses the platform default charset.
			byte[] base64File = base64String.getBytes();
			return Base64.decodeBase64(base64File);

		} catch (Exception e) {

			throw e;
		}

	}

	public static String getBase64StringFromFile(File receivedFile) throws Exception {

		try {

			FileInputStream fileInputStream = new FileInputStream(receivedFile);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);

			// The whole file is read into memory, in an array sized by casting its long length to
			// int.
			byte[] fileBytes = new byte[(int) receivedFile.length()];
			bufferedInputStream.read(fileBytes);
			bufferedInputStream.close();

			// Unchunked output with no line breaks: every 3 bytes become 4 characters with padding
			// at the end, so 10 bytes give 16 characters.
			byte[] base64EncodedFile = Base64.encodeBase64(fileBytes);
			return new String(base64EncodedFile);

		} catch (Exception e) {

			throw e;
		}

	}

}
