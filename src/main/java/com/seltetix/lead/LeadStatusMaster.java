/*
 * Immutable pair of a status id and its name, with no accessors.
 */
package com.seltetix.lead;

public class LeadStatusMaster {

	private final int id;
	private final String status;

	public LeadStatusMaster(int id, String status) {
		this.id = id;
		this.status = status;
	}
}
