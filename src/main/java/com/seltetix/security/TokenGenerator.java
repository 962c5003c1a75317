/*
 * Builds a token by passing a random 12-character string to EncryptDecrypt.encrypt with 1 as the
 * first argument.
 */
package com.seltetix.security;

public class TokenGenerator {  	

	public static String generateToken() throws Exception {
		String ranStr=RandomString.randomString(12);
		return EncryptDecrypt.encrypt(1, ranStr);
	}
}
