/*
 * Wraps an Amazon S3 client for storing and fetching lead documents. Both constructors load a
 * classpath properties file that supplies bucket names and an optional s3_endpoint. The
 * no-argument constructor also takes sandbox or production keys from that file, depending on
 * EnvCheck.isSandboxEnv(), while the other uses the keys and region the caller passes. Uploads
 * store each file under a key built from the lead id, the document name and a timestamp. Reads
 * either presign a 30-minute GET link or download the whole object into memory, and a sandbox flag
 * on each call picks the bucket.
 */
package com.seltetix.utility;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.SdkClientException;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.CreateBucketRequest;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.Region;
import com.amazonaws.services.s3.model.S3Object;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Date;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.slf4j.LoggerFactory;

public class AWSS3Helper {

	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(AWSS3Helper.class);
	/**
	 * All three are set once by a constructor; properties is read again on every getBucketName and
	 * withRegionOrEndpoint call.
	 */
	BasicAWSCredentials creds = null;
	AmazonS3 s3Client = null;
	Properties properties = null;

	public AWSS3Helper() throws IOException {

		properties = new Properties();
		String propFileName = "com/utility/config.properties";

		InputStream inputStream = getClass().getClassLoader().getResourceAsStream(propFileName);

		if (inputStream != null) {
			// try-with-resources on the existing variable closes the stream once properties are
			// loaded.
			try (inputStream) {
				properties.load(inputStream);
			}
		} else {
			throw new FileNotFoundException("property file '" + propFileName + "' not found in the classpath");
		}

		if (EnvCheck.isSandboxEnv()) {
			creds = new BasicAWSCredentials(properties.getProperty("access_key_id_sandbox"),
					properties.getProperty("secret_key_id_sandbox"));

		} else {
			creds = new BasicAWSCredentials(properties.getProperty("access_key_id_prod"),
					properties.getProperty("secret_key_id_prod"));
		}

		// properties must already be loaded here, since withRegionOrEndpoint reads s3_endpoint
		// from it.
		s3Client = withRegionOrEndpoint(AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(creds)),
				Regions.AP_SOUTH_1).build();
	}

	public AWSS3Helper(String access_key_id, String secret_key_id, Regions region) throws IOException {

		properties = new Properties();
		String propFileName = "com/utility/config.properties";

		InputStream inputStream = getClass().getClassLoader().getResourceAsStream(propFileName);

		if (inputStream != null) {
			try (inputStream) {
				properties.load(inputStream);
			}
		} else {
			throw new FileNotFoundException("property file '" + propFileName + "' not found in the classpath");
		}

		creds = new BasicAWSCredentials(access_key_id, secret_key_id);
		s3Client = withRegionOrEndpoint(AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(creds)),
				region).build();
	}

	/**
	 * When s3_endpoint is set, the endpoint override takes the place of withRegion, and the region
	 * name is passed as the signing region; the builder accepts one or the other.
	 */
	private AmazonS3ClientBuilder withRegionOrEndpoint(AmazonS3ClientBuilder builder, Regions region) {
		String endpoint = properties.getProperty("s3_endpoint");
		if (endpoint == null || endpoint.isEmpty())
			return builder.withRegion(region);
		return builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, region.getName()));
	}

	/**
	 * Returns true when the service returns a bucket; service and client errors are printed and
	 * give false. The bucket is always requested in Region.AP_Mumbai, whatever region the client
	 * uses.
	 */
	public Boolean createBucket(String bucketName) {
		try {
			Bucket bucket = s3Client.createBucket(new CreateBucketRequest(bucketName, Region.AP_Mumbai));
			if (bucket!=null)
				return true;
		} catch (AmazonServiceException e) {
			e.printStackTrace();
		} catch (SdkClientException ee) {
			ee.printStackTrace();
		}
		return false;
	}

	public String uploadFileToBucket(InputStream s, String originalName, String contentType, int contentLength,boolean sandbox_en, String leadId, String docName) {

		String file_name = null;

		// ts is, for example, "_ddMMyyyy_HHmmss" filled with the current local time. The extension
		// comes from the last dot, so "scan.final.pdf" keeps ".pdf", while ".env" has its dot at
		// index 0 and so keeps no extension.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("_ddMMyyyy_HHmmss");
		String ts = LocalDateTime.now().format(formatter);
		String extn =null;
		
		if(originalName.lastIndexOf(".")>0) {
			extn=originalName.substring(originalName.lastIndexOf("."), originalName.length());
			file_name=leadId+"_"+docName+ts+extn;

		}else {
			file_name=leadId+"_"+docName+ts;			
		}

		// leadId must parse as an int, or NumberFormatException is thrown. Parsing drops leading
		// zeros, so "007" gives the folder "7" while the file name keeps "007_".
		String filePath=String.format("%d/%s", Integer.parseInt(leadId), file_name);
		// Returns null when the upload fails, so callers must check the result before using it as
		// a key.
		Boolean success = uploadFile(s,filePath,contentType,getBucketName(sandbox_en), contentLength);
		
		if (success!=null && success)
			return filePath;
		else
			return null;
	}
	
	private String getBucketName(boolean sandbox_en) {
		if (sandbox_en)
			return properties.getProperty("bucket_name_sandbox");
		else 
			return properties.getProperty("bucket_name_prod");
	}

	/**
	 * contentLength is set explicitly so the SDK does not buffer the stream to measure it; as an
	 * int it caps the size near 2 GiB. Errors are logged and give false, and the stream is left
	 * open for the caller.
	 */
	public Boolean uploadFile(InputStream s, String keyName, String contentType, String bucket, int contentLength) {

		try {
			ObjectMetadata metaData = new ObjectMetadata();
			metaData.setContentType(contentType);
			metaData.setContentLength(contentLength);

			PutObjectRequest req = new PutObjectRequest(bucket, keyName, s, metaData);
			PutObjectResult result = s3Client.putObject(req);
			if (result != null) {
				return true;
			}

		} catch (AmazonServiceException e) {
			logger.error("exception",e);
		} catch (SdkClientException ee) {
			logger.error("exception",ee);			
		}
		return false;
	}

	public String getTemporaryShareLink(String key, boolean sandbox_env) throws Exception {
		try {
		GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(getBucketName(sandbox_env), key);
	    generatePresignedUrlRequest.setMethod(HttpMethod.GET); // Default.
	    // The expiry is 30 minutes from now in the system zone; java.sql.Date extends
	    // java.util.Date, which setExpiration accepts.
	    generatePresignedUrlRequest.setExpiration(Date.from(LocalDateTime.now().plusMinutes(30).atZone(ZoneId.systemDefault()).toInstant()));
	     URL s = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
	     // toURI can throw URISyntaxException, which is why the method declares Exception.
	     return s.toURI().toString();
		} catch (AmazonServiceException e) {
			e.printStackTrace();
			throw e;			
		} catch (SdkClientException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	
	public byte[] downloadS3Document(String key, boolean sandbox_env) throws IOException {
		
		GetObjectRequest getReq = new GetObjectRequest(getBucketName(sandbox_env), key);

			// The whole object is copied into memory, and S3Object is closed even if the copy
			// fails. A missing key raises an unchecked AmazonServiceException to the caller.
			try (S3Object o = s3Client.getObject(getReq)) {
			    try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			        IOUtils.copy(o.getObjectContent(), baos);
			        return baos.toByteArray();
			    }
			} 
	}
}
