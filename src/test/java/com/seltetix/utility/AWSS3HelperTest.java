/*
 * Runs AWSS3Helper against an S3Proxy server and a jclouds blob store, both configured from
 * stubs/s3proxy.conf and started once for the class. Setup creates the sandbox and production
 * buckets named in the helper's own properties. The tests then check four things: creating an
 * existing bucket returns false, upload keys have the expected format, downloads come only from
 * the bucket the sandbox flag picks, and a share link serves the bytes. A further test checks that
 * uploading to a missing bucket returns false.
 */
package com.seltetix.utility;

import static org.junit.jupiter.api.Assertions.*;

import com.amazonaws.services.s3.model.AmazonS3Exception;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs against s3proxy, started in-process with the settings of stubs/s3proxy.conf. */
class AWSS3HelperTest {

	/**
	 * Every upload sends these same bytes, and downloads are compared against them.
	 */
	private static final byte[] CONTENT = "lead document".getBytes();
	private static S3Proxy s3Proxy;
	private static AWSS3Helper helper;

	@BeforeAll
	static void startLocalS3() throws Exception {
		Properties settings = new Properties();
		try (InputStream inputStream = new FileInputStream("stubs/s3proxy.conf")) {
			settings.load(inputStream);
		}
		// The provider name and its overrides come from the same settings the proxy is built from.
		BlobStore blobStore = ContextBuilder.newBuilder(settings.getProperty("jclouds.provider")).overrides(settings)
				.build(BlobStoreContext.class).getBlobStore();
		s3Proxy = S3Proxy.Builder.fromProperties(settings).blobStore(blobStore).build();
		s3Proxy.start();
		// The loop polls every 10 ms until the proxy reports STARTED, so no test runs before it is
		// up.
		while (!"STARTED".equals(s3Proxy.getState())) {
			Thread.sleep(10);
		}
		helper = new AWSS3Helper();
		// Both buckets must exist because uploads pick one of them by the sandbox flag.
		helper.createBucket(helper.properties.getProperty("bucket_name_sandbox"));
		helper.createBucket(helper.properties.getProperty("bucket_name_prod"));
	}

	@AfterAll
	static void stopLocalS3() throws Exception {
		s3Proxy.stop();
	}

	/**
	 * Uploads under lead id 42 and returns the object key that the helper built.
	 */
	private static String upload(boolean sandbox, String docName) {
		return helper.uploadFileToBucket(new ByteArrayInputStream(CONTENT), "x.pdf", "application/pdf", CONTENT.length,
				sandbox, "42", docName);
	}

	@Test
	void createBucketIsFalseForExistingBucket() {
		assertTrue(helper.createBucket("new-bucket"));
		assertFalse(helper.createBucket("new-bucket"));
	}

	@Test
	void uploadedDocumentDownloadsFromBucketOfFlag() throws Exception {
		String key = upload(true, "pan");
		// The key is the lead id as a folder, then the lead id, the document name, an eight-digit
		// and a six-digit stamp, and the .pdf extension of the given file name.
		assertTrue(key.matches("42/42_pan_\\d{8}_\\d{6}\\.pdf"), key);
		assertArrayEquals(CONTENT, helper.downloadS3Document(key, true));
		// The same key looked up with the production flag is not found, so S3 reports an error.
		assertThrows(AmazonS3Exception.class, () -> helper.downloadS3Document(key, false));
	}

	@Test
	void shareLinkServesDocument() throws Exception {
		String link = helper.getTemporaryShareLink(upload(false, "photo"), false);
		// The link is read as a plain URL stream with no S3 credentials, so it must carry its own
		// access.
		try (InputStream inputStream = new URL(link).openStream()) {
			assertArrayEquals(CONTENT, inputStream.readAllBytes());
		}
	}

	@Test
	void uploadToMissingBucketFails() {
		// A missing bucket is reported by a false return rather than an exception.
		assertFalse(helper.uploadFile(new ByteArrayInputStream(CONTENT), "42/x.pdf", "application/pdf", "no-such-bucket",
				CONTENT.length));
	}
}
