/*
 * Looks up one lead status master row by id. It borrows LeadSvc.getConnection, so it reads the
 * same configured database as the lead lookups.
 */
package com.lead.database.service;

import com.seltetix.lead.LeadStatusMaster;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class MasterSvc {

	/**
	 * Returns the lead status master row with the given id, or null when there is none.
	 */
	public LeadStatusMaster fetchLeadStatusMasterById(int id) throws Exception {
		try (Connection connection = LeadSvc.getConnection();
				PreparedStatement statement = connection.prepareStatement("SELECT id, status FROM lead_status_master WHERE id = ?")) {
			statement.setInt(1, id);
			try (ResultSet resultSet = statement.executeQuery()) {
				// Only the first matching row is mapped, and the connection closes when the method
				// returns.
				return resultSet.next() ? new LeadStatusMaster(resultSet.getInt("id"), resultSet.getString("status")) : null;
			}
		}
	}
}
