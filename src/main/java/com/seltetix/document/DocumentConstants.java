/*
 * Shared constants for the document upload flow: request parameter names, hash algorithm and text
 * encoding names, failure messages each paired with a numeric code, and PDF response header
 * values.
 */
package com.seltetix.document;

public class DocumentConstants {

	public static final String PARAM_LEAD_ID="lead_id";
	public static final String PARAM_DOC_TYPE_ID="doc_type_id";
	public static final String PARAM_DOCUMENT="document";
	public static final String PARAM_DOC_NAME="doc_name";
	public static final String PARAM_DOC_PWD="doc_pwd";
	public static final String HASH_ALOG_MD5="MD5";
	public static final String ENCODING="UTF-8";
	

	
	/**
	 * Each failure message is followed by its own numeric code, numbered 1 to 8 in order; keep
	 * each message and code pair together when adding one.
	 */
	public static final String FAILED_LEAD_ID_MISSING="Lead Id is missing";
	public static final int FAILED_LEAD_ID_MISSING_CODE=1;
	
	public static final String FAILED_LEAD_NOT_EXISTS="Lead doesn't exists";
	public static final int FAILED_LEAD_NOT_EXISTS_CODE=2;
	
	public static final String FAILED_LEAD_ALREADY_DECISIONED="Decision exists for Lead";
	public static final int FAILED_LEAD_ALREADY_DECISIONED_CODE=3;
	
	public static final String DOC_UPLOAD_FAILED_TYPE_ID_NULL="Document Type Id is null";
	public static final int DOC_UPLOAD_FAILED_TYPE_ID_NULL_CODE=4;
	
	public static final String DOC_UPLOAD_FAILED_DOC_NAME_NULL="Document name is null";
	public static final int DOC_UPLOAD_FAILED_DOC_NAME_NULL_CODE=5;
	
	public static final String UPLOAD_DOC_FAILED_INVALID_DOC_TYPE_ID="Invalid document type id";
	public static final int UPLOAD_DOC_FAILED_INVALID_DOC_TYPE_ID_CODE=6;
	
	public static final String DOCUMENT_UPLOAD_FAILED_NULL_DOCUMENT="Null Document";
	/**
	 * Declared as Integer, unlike the other codes, so it is boxed wherever it is used.
	 */
	public static final Integer DOCUMENT_UPLOAD_FAILED_NULL_DOCUMENT_CODE=7;
	
	public static final String UPLOAD_DOC_FAILED_INVALID_DOCUMENT="Invalid document";
	public static final int UPLOAD_DOC_FAILED_INVALID_DOCUMENT_CODE=8;
	
	/**
	 * A catch-all failure code that sits well outside the 1 to 8 range of the specific codes.
	 */
	public static final Integer DOC_UPLOADED_FAILED=9999;
	
	public static final String CONTENT_TYPE_PDF="application/pdf";
	/**
	 * The value ends at "filename=", so a file name must be appended to make a complete header
	 * value.
	 */
	public static final String CONTENT_DISPOSTION_NAME="attachment; filename=";
	
}
