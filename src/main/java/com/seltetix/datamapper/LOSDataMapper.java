/*
 * Holds a fixed, immutable map from lead status ids to status names.
 */
package com.seltetix.datamapper;

import java.util.Map;

public class LOSDataMapper {

	/** Lead status id to status name, as held in the lead status master. */
	public static final Map<Integer, String> leadStatus = Map.of(3, "Rejected", 4, "Disbursed");
}
