/*
 * Immutable value holding a lead's id and status text, of which only the status can be read.
 */
package com.seltetix.lead;

public class Lead {

	private final int id;
	private final String status;

	public Lead(int id, String status) {
		this.id = id;
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
