/*
 * Encrypts text with AES under a key chosen by number from the classpath properties. It returns
 * Base64 so the cipher bytes can travel as text, and it reloads the properties on every call.
 */
package com.seltetix.security;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptDecrypt {

	/**
	 * Encrypts the text with AES under the key held at encryption_key_&lt;keyNumber&gt; in
	 * com/utility/config.properties, and returns the result Base64 encoded.
	 */
	public static String encrypt(int keyNumber, String plainText) throws Exception {
		Properties properties = new Properties();
		try (InputStream inputStream = EncryptDecrypt.class.getClassLoader().getResourceAsStream("com/utility/config.properties")) {
			properties.load(inputStream);
		}
		// A missing key number fails here with a clear message, not later inside the cipher.
		String key = properties.getProperty("encryption_key_" + keyNumber);
		if (key == null) {
			throw new IllegalArgumentException("No encryption key " + keyNumber + " in config.properties");
		}
		Cipher cipher = Cipher.getInstance("AES");
		// The UTF-8 bytes of the key string are used directly as the AES key, so their count must
		// be a valid AES key length such as 16, 24 or 32, or init throws.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		// GeneratorsTest reverses these steps: it Base64-decodes the token and then decrypts it
		// with the same key.
		return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
	}
}
