/*
 * Checks and unlocks PDF content held in memory using PDFBox, and computes hex digests of byte
 * arrays. The boolean openPDF only reports whether the bytes parse without a password. The File
 * openPDF retries with a supplied password, strips encryption and writes an unencrypted temporary
 * copy. Both register the BouncyCastle provider before loading. calculateHashFile streams the
 * bytes through a MessageDigest and formats the result with convertByteArrayToHexString.
 */
package com.seltetix.document;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.Security;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.LoggerFactory;

public class DocumentHelper {

	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(DocumentHelper.class);
	
	/**
	 * Returns true only if the bytes load with no password; password-protected or unparseable
	 * content is logged and gives false. documentData is read only for log messages, and must be
	 * non-null on every failure path.
	 */
	public boolean openPDF(byte[] pdfContent, Document documentData) throws Exception {
		boolean isValidFile = false;
		// Security.addProvider adds nothing and returns -1 when a provider of the same name is
		// already installed, so repeated calls do not stack providers.
		Security.addProvider(new BouncyCastleProvider());
		PDDocument originialPdfDoc = null;
		try {
			originialPdfDoc = PDDocument.load(pdfContent);
			isValidFile = true;

		} catch (InvalidPasswordException invex) {
			logger.info(
					"Failed to open file. File is password protected for doc name: " + documentData.getName()
							+ " for  lead : " + documentData.getLead_id());
			logger.error("Exception:", invex);

		} catch (Exception e) {

			logger.info(
					"Failed to open file. Invalid file for doc name: " + documentData.getName()
							+ " for  lead : " + documentData.getLead_id());
			logger.error("Exception:", e);
		}

		// A null document here means load threw; a document that did open is closed to release its
		// resources.
		if (originialPdfDoc == null) {
			logger.error("Failed to open file. Empty file for doc name: " + documentData.getName()
					+ " for  lead : " + documentData.getLead_id());
			isValidFile = false;
		} else {
			originialPdfDoc.close();
		}

		return isValidFile;
	}
	
	/**
	 * Loads first without a password and retries with pwd only on InvalidPasswordException; any
	 * other load error, or a wrong pwd, is rethrown. The caller owns the returned temp file, which
	 * is not deleted here.
	 */
	public File openPDF(byte[] content,String pwd) throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		File file=null;
		PDDocument originialPdfDoc = null;
		try {
			try {
				originialPdfDoc = PDDocument.load(content);
			} catch (InvalidPasswordException invex) {
				try {
					originialPdfDoc=PDDocument.load(content, pwd);
				} catch(Exception e) {
					throw e;
				}
			}
			// Makes save write the document without encryption, so the saved copy opens without
			// pwd.
			originialPdfDoc.setAllSecurityToBeRemoved(true);
			file=File.createTempFile("dummy", ".pdf");
			originialPdfDoc.save(file);
			return file;
		}catch(Exception e) {
			logger.info("Failed to open password protected file");
			logger.error("Exception:", e);
			throw e;
		} finally {
			// Runs after save, so the file is fully written before the document is closed, and
			// also runs when loading or saving fails.
			if (originialPdfDoc != null)
				originialPdfDoc.close();
		}
		
	}
	
	/**
	 * Calculates the hash of the given content.
	 *
	 * @param algorithm
	 *            the hash algorithm. E.g. "SHA-256"
	 * @return the hex encoded hash code.
	 * @throws Exception
	 */

	public String calculateHashFile(byte[] content, String algorithm) throws Exception {
		
		try {
			InputStream ioStream = new ByteArrayInputStream(content);
			
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			
			// Reads in 1024-byte chunks; an empty array skips the loop and yields the digest of
			// empty input. An unknown algorithm name fails in getInstance and is logged and
			// rethrown.
			byte[] bytesBuffer = new byte[1024];
			int bytesRead = -1;
			while ((bytesRead = ioStream.read(bytesBuffer)) != -1) {
				digest.update(bytesBuffer, 0, bytesRead);
			}

			byte[] hashedBytes = digest.digest();

			return convertByteArrayToHexString(hashedBytes);
		} catch (Exception ex) {
			logger.error("Could not generate hash from file", ex);
			throw ex;
		}
	}
	
	private String convertByteArrayToHexString(byte[] arrayBytes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < arrayBytes.length; i++) {
			// Adding 0x100 forces three hex digits, and the first is dropped, so every byte gives
			// exactly two. For example, byte 0x0A becomes 10 + 256 = 266, which is "10a" and then
			// "0a"; byte -1 becomes 255 + 256 = 511, which is "1ff" and then "ff".
			stringBuffer.append(Integer.toString((arrayBytes[i] & 0xff) + 0x100, 16).substring(1));
		}
		return stringBuffer.toString();
	}
}
