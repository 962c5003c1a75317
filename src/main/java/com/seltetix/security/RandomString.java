/*
 * Builds random strings from the 62 letters and digits, drawing each character on its own from one
 * shared SecureRandom.
 */
package com.seltetix.security;

import java.security.SecureRandom;

public class RandomString {

	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Returns a random string of the given length made of letters and digits.
	 */
	public static String randomString(int length) {
		// A length of zero gives an empty string, and a negative length makes the StringBuilder
		// constructor throw.
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			builder.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
		}
		return builder.toString();
	}
}
