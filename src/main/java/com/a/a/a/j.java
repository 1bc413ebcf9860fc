package com.a.a.a;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class j implements HostnameVerifier {

	final i sender;
	
	j(i sender) {
		this.sender = sender;
	}

	/**
	 * Verifies the hostname with the platform's default hostname verifier.
	 * @return true if the hostname matches the session's certificate
	 */
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// The sender is not consulted; the check follows whatever default verifier
		// HttpsURLConnection holds at call time.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
