package com.zentevia.acerkid.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a text's UTF-8 bytes, as lowercase hex: the form the stored passwords take.
 */
public class AeSimpleSHA1 {
	public static String SHA1(String text) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		StringBuilder sb = new StringBuilder();
		// UTF-8 is fixed so that the same password gives the same hash on every device.
		for (byte b : md.digest(text.getBytes("UTF-8"))) {
			// Each byte gives exactly two hex digits, so the result is always 40 characters. For
			// example, byte -1 gives "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
