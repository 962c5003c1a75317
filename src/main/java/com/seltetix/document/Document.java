/*
 * Mutable bean that pairs a document name with the id of the lead it belongs to. lead_id stays
 * zero until it is set.
 */
package com.seltetix.document;

public class Document {

	private String name;
	private int lead_id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLead_id() {
		return lead_id;
	}

	public void setLead_id(int lead_id) {
		this.lead_id = lead_id;
	}
}
