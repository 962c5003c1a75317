/*
 * Reads the database URL, user and password from the classpath properties, opens a JDBC connection
 * with them, and looks up one row of the leads table by id. Each call to getConnection opens a new
 * connection, and MasterSvc and the lead tests use this same method, so all of them reach the same
 * configured database.
 */
package com.lead.database.service;

import com.seltetix.lead.Lead;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

public class LeadSvc {

	/**
	 * Opens a connection to the database named by db_url, db_user and db_password in
	 * com/utility/config.properties.
	 */
	public static Connection getConnection() throws Exception {
		Properties properties = new Properties();
		// When the resource is absent, getResourceAsStream gives null and load throws, so the
		// method fails before it tries to connect.
		try (InputStream inputStream = LeadSvc.class.getClassLoader().getResourceAsStream("com/utility/config.properties")) {
			properties.load(inputStream);
		}
		return DriverManager.getConnection(properties.getProperty("db_url"), properties.getProperty("db_user"),
				properties.getProperty("db_password"));
	}

	/**
	 * Returns the lead with the given id, or null when there is none.
	 */
	public Lead fetchLead(int leadId) throws Exception {
		try (Connection connection = getConnection();
				PreparedStatement statement = connection.prepareStatement("SELECT id, status FROM leads WHERE id = ?")) {
			statement.setInt(1, leadId);
			try (ResultSet resultSet = statement.executeQuery()) {
				// Only the first matching row is mapped, and the result set, statement and
				// connection all close as the method returns.
				return resultSet.next() ? new Lead(resultSet.getInt("id"), resultSet.getString("status")) : null;
			}
		}
	}
}
