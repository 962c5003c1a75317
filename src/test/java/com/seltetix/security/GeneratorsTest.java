/*
 * Tests the generators. Passwords are twelve letters and digits and differ between calls. The
 * password hash is 64 lowercase hex characters, the same for the same input, different for other
 * input, and null for null. main prints one hash twice. A token decrypts with the first configured
 * key to twelve letters and digits, and generated UUIDs are version 4.
 */
package com.seltetix.security;

import static org.junit.jupiter.api.Assertions.*;

import com.seltetix.utility.UUIDGenerator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class GeneratorsTest {

	@Test
	void passwordIsTwelveLettersAndDigits() throws Exception {
		String password = PasswordGenerator.generatePassword();
		assertTrue(password.matches("[A-Za-z0-9]{12}"), password);
		// Two draws being different is a check of chance: it fails only if two of the 62 to the
		// 12th possible strings collide.
		assertNotEquals(password, PasswordGenerator.generatePassword());
	}

	@Test
	void passwordHashIsSaltedSha256() throws Exception {
		String hash = PasswordGenerator.generateSha256HashPassword("password1");
		assertTrue(hash.matches("[0-9a-f]{64}"), hash);
		// Equal output for equal input shows the hash takes no randomness from one call to the
		// next.
		assertEquals(hash, PasswordGenerator.generateSha256HashPassword("password1"));
		assertNotEquals(hash, PasswordGenerator.generateSha256HashPassword("password2"));
		assertNull(PasswordGenerator.generateSha256HashPassword(null));
	}

	@Test
	void mainPrintsHashOfOnePasswordTwice() {
		// System.out is swapped for a buffer and restored in finally, so a failure in main does
		// not leave later tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			PasswordGenerator.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// \R matches any line break, so the split works with both Unix and Windows line endings.
		String[] lines = printed.toString().split("\\R");
		assertEquals(2, lines.length);
		assertTrue(lines[0].matches("[0-9a-f]{64}"), lines[0]);
		assertEquals(lines[0], lines[1]);
	}

	@Test
	void tokenDecryptsToRandomString() throws Exception {
		Properties properties = new Properties();
		try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream("com/utility/config.properties")) {
			properties.load(inputStream);
		}
		Cipher cipher = Cipher.getInstance("AES");
		// Decrypting with encryption_key_1 matches what EncryptDecrypt.encrypt does, so this test
		// holds only if generateToken uses key number 1.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(properties.getProperty("encryption_key_1").getBytes(StandardCharsets.UTF_8), "AES"));
		String token = TokenGenerator.generateToken();
		String plain = new String(cipher.doFinal(Base64.getDecoder().decode(token)), StandardCharsets.UTF_8);
		assertTrue(plain.matches("[A-Za-z0-9]{12}"), plain);
		assertNotEquals(token, TokenGenerator.generateToken());
		// Key number 99 must be absent from the properties, so encrypt throws before any cipher
		// work.
		assertThrows(IllegalArgumentException.class, () -> EncryptDecrypt.encrypt(99, plain));
	}

	@Test
	void uuidIsRandomVersion4() {
		String uuid = UUIDGenerator.generateRandomUUID();
		assertEquals(36, uuid.length());
		// UUID.fromString parses the 36-character form, and version() reads its version field,
		// which is 4 for randomly generated UUIDs.
		assertEquals(4, UUID.fromString(uuid).version());
		assertNotEquals(uuid, UUIDGenerator.generateRandomUUID());
	}
}
