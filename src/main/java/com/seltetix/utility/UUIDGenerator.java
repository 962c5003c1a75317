/*
 * Returns a random-based UUID from the generator library as a hyphenated string.
 */
package com.seltetix.utility;

import com.fasterxml.uuid.Generators;

import java.util.UUID;

public class UUIDGenerator {

	public static String generateRandomUUID() {
		UUID uuid = Generators.randomBasedGenerator().generate();
		return uuid.toString();
	}

}
