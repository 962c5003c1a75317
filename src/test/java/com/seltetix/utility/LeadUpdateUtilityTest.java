/*
 * Tests LeadUpdateUtility's status-change rules against real lead rows in the configured database.
 * Three leads with high ids are inserted before the tests and removed after them. The stored
 * statuses differ in case from the status names, which shows that decided leads are recognised
 * whatever the case. canUpdateLeadStatus returns null when the change is allowed and otherwise a
 * map with one entry of code to message, while canUpdateLeadStatus1 returns a boolean.
 */
package com.seltetix.utility;

import static org.junit.jupiter.api.Assertions.*;

import com.lead.database.service.LeadSvc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Needs the schema of src/main/resources/schema.sql loaded into MariaDB. */
class LeadUpdateUtilityTest {

	/**
	 * The three ids form one unbroken range, so cleanup removes them all with a single BETWEEN.
	 */
	private static final int NEW_LEAD = 990001, DISBURSED_LEAD = 990002, REJECTED_LEAD = 990003;

	@BeforeAll
	static void insertLeads() throws Exception {
		// Deleting first removes rows left by an earlier run that stopped before cleanup, so every
		// run starts from the same three rows.
		deleteLeads();
		try (Connection connection = LeadSvc.getConnection();
				PreparedStatement statement = connection.prepareStatement("INSERT INTO leads (id, status) VALUES (?, ?)")) {
			// In LOSDataMapper, status 4 is Disbursed and 3 is Rejected, while the stored text
			// here is lowercase or uppercase.
			Object[][] leads = { { NEW_LEAD, "New" }, { DISBURSED_LEAD, "disbursed" }, { REJECTED_LEAD, "REJECTED" } };
			for (Object[] lead : leads) {
				statement.setInt(1, (Integer) lead[0]);
				statement.setString(2, (String) lead[1]);
				statement.executeUpdate();
			}
		}
	}

	@AfterAll
	static void deleteLeads() throws Exception {
		try (Connection connection = LeadSvc.getConnection();
				PreparedStatement statement = connection.prepareStatement("DELETE FROM leads WHERE id BETWEEN ? AND ?")) {
			statement.setInt(1, NEW_LEAD);
			statement.setInt(2, REJECTED_LEAD);
			statement.executeUpdate();
		}
	}

	@Test
	void newLeadMayBeDisbursed() {
		assertNull(LeadUpdateUtility.canUpdateLeadStatus(NEW_LEAD, 4));
		assertTrue(LeadUpdateUtility.canUpdateLeadStatus1(NEW_LEAD, 4));
	}

	@Test
	void missingLeadOrUnknownStatusIsRefused() {
		// Lead id -1 lies outside the inserted range, and the test relies on no such lead
		// existing.
		assertEquals(Map.of(50, "Lead doesn't exists"), LeadUpdateUtility.canUpdateLeadStatus(-1, 4));
		assertFalse(LeadUpdateUtility.canUpdateLeadStatus1(-1, 4));
		// Status 99 is not one of the status ids in LOSDataMapper, and the lead exists, so only
		// the status is at fault.
		assertEquals(Map.of(52, "Invalid Lead Status"), LeadUpdateUtility.canUpdateLeadStatus(NEW_LEAD, 99));
	}

	@Test
	void decidedLeadIsRefusedWhateverTheCase() {
		assertEquals(Map.of(56, "Lead already disbursed"), LeadUpdateUtility.canUpdateLeadStatus(DISBURSED_LEAD, 4));
		assertEquals(Map.of(51, "Lead already rejected"), LeadUpdateUtility.canUpdateLeadStatus(REJECTED_LEAD, 4));
	}
}
