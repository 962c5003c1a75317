/*
 * Decides whether a lead's status may be changed to a given status id. The map method returns null
 * when the change is allowed, or else a single-entry map of error code to message. The checks run
 * in a fixed order: the lead must exist, its current status must not match entry 4 or entry 3 of
 * LOSDataMapper.leadStatus, and the target id must exist in the status master. The boolean method
 * reduces that result to true or false.
 */
package com.seltetix.utility;

import com.lead.database.service.LeadSvc;
import com.lead.database.service.MasterSvc;
import com.seltetix.datamapper.LOSDataMapper;
import com.seltetix.lead.Lead;
import com.seltetix.lead.LeadStatusMaster;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeadUpdateUtility {
	
	private static final Logger logger = LoggerFactory.getLogger(LeadUpdateUtility.class);
	
	/**
	 * The first failing check decides the code, so a disbursed lead asked to move to an unknown
	 * status gets 56, not 52.
	 */
	public static Map<Integer, String> canUpdateLeadStatus(int leadId, int status) {
		Map<Integer, String> result = null;
		try {
			LeadSvc leadSvc = new LeadSvc();
			Lead lead = leadSvc.fetchLead(leadId);
			if (lead == null) {
				logger.error("Lead doesn't exists for lead id: " + leadId);
				result = new HashMap<Integer, String>();
				result.put(50, "Lead doesn't exists");
			}
			else if (lead.getStatus() != null && lead.getStatus().equalsIgnoreCase(LOSDataMapper.leadStatus.get(4))) {
				logger.error("Already disbursed Lead: lead id: " + leadId);
				result = new HashMap<Integer, String>();
				result.put(56, "Lead already disbursed");
			}
			else if(lead.getStatus() != null && lead.getStatus().equalsIgnoreCase(LOSDataMapper.leadStatus.get(3))) {
				logger.error("Already Rejected Lead: lead id: " + leadId);
				result = new HashMap<Integer, String>();
				result.put(51, "Lead already rejected");
			}
			else {
				MasterSvc masterSvc = new MasterSvc();
				LeadStatusMaster leadStatusMaster = masterSvc.fetchLeadStatusMasterById(status);
				if (leadStatusMaster == null) {
					logger.error("Invalid Lead Status for lead id: " + leadId);
					result = new HashMap<Integer, String>();
					result.put(52, "Invalid Lead Status");
				}
			}
		}
		catch (Exception e) {
			logger.error("Lead status update failed for lead id: " + leadId + " reason unknown");
			result = new HashMap<Integer, String>();
			result.put(999, "Unknown Error");
		}
		return result;
	}
	
	/**
	 * All error codes are discarded here, so callers learn only pass or fail.
	 */
	public static boolean canUpdateLeadStatus1(int leadId, int status) {
		boolean canUpdate = false;
		Map<Integer, String> errorResponse = canUpdateLeadStatus(leadId, status);
		if (errorResponse == null) {
			canUpdate = true;
		}
		return canUpdate;
	}

}
