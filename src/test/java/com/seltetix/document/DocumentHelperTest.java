/*
 * Tests DocumentHelper's PDF handling on one-page PDFs built in memory with PDFBox. A plain PDF
 * counts as valid, while a password-protected PDF or arbitrary bytes do not. Unlocking with the
 * right password gives a file that opens unencrypted, a wrong password throws, and the content
 * hash must equal commons-codec's MD5 hex.
 */
package com.seltetix.document;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.jupiter.api.Test;

class DocumentHelperTest {

	private final DocumentHelper helper = new DocumentHelper();

	/**
	 * A non-null userPassword encrypts the PDF with a fixed owner password and default
	 * permissions, so it cannot be opened without a password, while null leaves it plain.
	 */
	private static byte[] pdf(String userPassword) throws Exception {
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			document.addPage(new PDPage());
			if (userPassword != null) {
				document.protect(new StandardProtectionPolicy("owner", userPassword, new AccessPermission()));
			}
			document.save(out);
			return out.toByteArray();
		}
	}

	/**
	 * Every openPDF check uses the same name and lead id 42, so only the PDF bytes differ between
	 * cases.
	 */
	private static Document document() {
		Document document = new Document();
		document.setName("pan");
		document.setLead_id(42);
		return document;
	}

	@Test
	void readablePdfIsValid() throws Exception {
		assertTrue(helper.openPDF(pdf(null), document()));
	}

	@Test
	void protectedPdfOrOtherBytesAreInvalid() throws Exception {
		assertFalse(helper.openPDF(pdf("secret"), document()));
		assertFalse(helper.openPDF("not a pdf".getBytes(), document()));
	}

	@Test
	void unlockedPdfOpensWithoutPassword() throws Exception {
		File file = helper.openPDF(pdf("secret"), "secret");
		try (PDDocument unlocked = PDDocument.load(file)) {
			assertFalse(unlocked.isEncrypted());
		}
		// A fresh protected PDF is built for the wrong-password case, so this check does not
		// depend on the earlier unlock.
		assertThrows(InvalidPasswordException.class, () -> helper.openPDF(pdf("secret"), "wrong"));
	}

	@Test
	void hashIsHexMd5OfContent() throws Exception {
		byte[] content = pdf(null);
		// The expected value comes from DigestUtils, so the helper must return the lowercase hex
		// MD5 of the raw bytes when given the MD5 constant.
		assertEquals(DigestUtils.md5Hex(content), helper.calculateHashFile(content, DocumentConstants.HASH_ALOG_MD5));
	}
}
