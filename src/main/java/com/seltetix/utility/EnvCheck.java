/*
 * Checks APP_ENV for sandbox. Calling equalsIgnoreCase on the literal means an unset variable
 * gives false rather than an exception.
 */
package com.seltetix.utility;

public class EnvCheck {

	/**
	 * True when the environment variable APP_ENV is "sandbox", in any case.
	 */
	public static boolean isSandboxEnv() {
		return "sandbox".equalsIgnoreCase(System.getenv("APP_ENV"));
	}
}
