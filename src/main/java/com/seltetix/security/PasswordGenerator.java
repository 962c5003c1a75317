/*
 * Makes 12-character random passwords through RandomString and hashes a password as the SHA-256
 * hex digest of it plus a fixed salt.
 */
package com.seltetix.security;

import org.apache.commons.codec.digest.DigestUtils;

public class PasswordGenerator {  	
	
	private static final String SaltString_SystemGen = "<SALT_PLACEHOLDER>";
	
    public static String generatePassword() throws Exception{   	        
        return RandomString.randomString(12);
    }
    
    public static String generateSha256HashPassword(String password) throws Exception {    
    	String sha256Str=null;
    	// Null input returns null without hashing.
    	if(password==null) {
    		return sha256Str;
    	}
    	String newPassword=password + SaltString_SystemGen; 
    	// sha256Hex yields 64 lowercase hex characters.
    	sha256Str= DigestUtils.sha256Hex(newPassword);    	
    	return sha256Str;
    }
    
    public static void main(String [] args) {
    	try {  	
    		String pwd=generatePassword();
    		System.out.println(generateSha256HashPassword(pwd));
    		// The input and the fixed salt are the same, so both lines print identical digests.
    		System.out.println(generateSha256HashPassword(pwd));
    	}catch (Exception e) {
    		e.printStackTrace();
    	
    	}
    }
}
