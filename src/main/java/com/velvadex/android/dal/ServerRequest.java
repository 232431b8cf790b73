package com.velvadex.android.dal;

import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.util.Streams;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

@Deprecated
public abstract class ServerRequest<DATA> {

	@Inject AuthenticationManager authManager;
	@Inject OkHttpClient okHttpClient;
	
	/**
	 * The response converted to a type.
	 */
	private DATA httpResponse;
	
	/**
	 * The http status code of the response.
	 */
	private int httpStatus;
	
	// ctor
	public ServerRequest() {
		// A status of 0 means no request has completed yet.
		httpStatus = 0;
		httpResponse = null;
	}
	
	/**
	 * Called only for statuses 200 to 206. Any exception it throws turns the status into 500 and
	 * leaves the previous httpResponse in place.
	 */
	public abstract DATA parseResponse(InputStream response);

	public int doGetRequest(String apiUrl) {
		return doRequest(apiUrl, "GET", true, null, null, true);
	}
	
	public int doGetRequestNoAuth(String apiUrl, boolean isSSL) {
		return doRequest(apiUrl, "GET", false, null, null, true);
	}
	
	public int doDeleteRequest(String apiUrl) {
		return doRequest(apiUrl, "DELETE", true, null, null, true);
	}

	public int doPostRequest(String apiUrl) {
		return doRequest(apiUrl, "POST", true, null, "", true);
	}

	public int doPostRequest(String apiUrl, String ioFormat) {
		return doRequest(apiUrl, "POST", true, null, ioFormat, true);
	}
	
	/**
	 * Method that makes call to the server using the passed in values for the request.
	 * 
	 * @param urlString - The URL for the API
	 * @param requestMethod - The method of request (POST, GET, PUT, DELETE)
	 * @param userAuthentication - Whether user authentication is added to the request
	 * @param contentType - The content type of the body, "application/json" if null.
	 * @param body - The request body, or null for none.
	 * @param retry Retry the request if it fails in certain ways, such as token expiration
	 * @return the HTTP response status code.
	 */
	private int doRequest(String urlString, String requestMethod, boolean userAuthentication, String contentType, String body, boolean retry) {
		////////////////////////////////////////////////////////////////////////
		// STEP 1: Setup all the variable we will be using ...
		////////////////////////////////////////////////////////////////////////
	    URL url;
	    
	    // A null content type defaults to JSON. It only matters when a body is sent.
	    if(contentType == null){
	    	contentType = "application/json";
	    }
	    
	    ////////////////////////////////////////////////////////////////////////
	    // STEP 2: Attempt to open a connection with the server and
	    // set the proper properties to interact with our API.
	    ////////////////////////////////////////////////////////////////////////
	    
		Response response = null;
	    try {
	    	url = new URL(urlString);

		    
		    // Stays null when user authentication is off, and is still passed to
		    // addAuthentication.
		    AuthenticationType type = null;
			if ( userAuthentication ) {
				type = AuthenticationType.USER;
			}

		    RequestBody requestBody = null;
		    if ( body != null ) {
		    	requestBody = RequestBody.create(MediaType.parse(contentType), body);
		    }
		    Request.Builder request = new Request.Builder()
		    	.url(url)
		    	.method(requestMethod, requestBody);

		    authManager.addAuthentication(request, type);
		    
			response = okHttpClient.newCall(request.build()).execute();
			handleHttpResponse(response);
			// A 401 is retried once after a token refresh, with retry set to false. A second 401
			// logs the user out. The retry writes to the same fields, so the returned status comes
			// from the retry.
			if ( httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED ) {
				// Token may have expired. If user authentication, refresh it and try again.
				if ( retry ) {
					authManager.refreshToken(System.nanoTime());
					doRequest(urlString, requestMethod, userAuthentication, contentType, body, false);
				} else {
					authManager.onLogout();
				}
			}
		} catch (IOException e) {
			handleTransportException(requestMethod, e);
		} catch( UaException ex ) {
			MmfLogger.error("Error creating request", ex);
			if ( ex.getCode() == UaException.Code.NOT_AUTHENTICATED ) {
				// NOT_AUTHENTICATED maps to 401 and logs the user out. Every other UaException
				// maps to 503.
				httpStatus = HttpURLConnection.HTTP_UNAUTHORIZED;
				authManager.onLogout();
			} else {
				httpStatus = HttpURLConnection.HTTP_UNAVAILABLE;
			}
	    } finally {
			// Runs on every path. response is still null when the failure happened before the call
			// returned.
			Util.closeQuietly(response);
		}

	    return httpStatus;
	}
	
	/**
	 * Transforms the http response in an object specified by the generic class. This
	 * uses the method <code>parseResponse()</code> which is implemented by subclasses.
	 * 
	 * Preconditions: 
	 * httpStatus has been set. httpResponse has been initialized.
	 * 
	 * Post conditions:
	 * httpResponse is a DATA object containing the http response.
	 */
	private void handleHttpResponse(Response response) throws IOException {
		this.httpStatus = response.code();
		// Only HTTP_OK (200) through HTTP_PARTIAL (206) count as success.
		if ( this.httpStatus >= HttpURLConnection.HTTP_OK 
				&& this.httpStatus <= HttpURLConnection.HTTP_PARTIAL ) {
			InputStream is = response.body().byteStream();

			try {
				InputStream in = new BufferedInputStream(is);
				httpResponse = parseResponse(in);
			} catch (Exception ex) {
				// A parse failure is reported as 500, even though the server answered with
				// success.
				this.httpStatus = HttpURLConnection.HTTP_INTERNAL_ERROR;
			}
		} else {
			InputStream is = response.body().byteStream();
			MmfLogger.debug("request_body =" + Streams.readFully(is));
		}
	}
	
	/**
	 * Transport failures become a 503 status instead of an exception, so callers only check the
	 * status code.
	 */
	private void handleTransportException(String requestMethod, Exception ex) {
		this.httpStatus = HttpURLConnection.HTTP_UNAVAILABLE;
		
		MmfLogger.warn(String.format("(%s) transport failed. %s:%s", requestMethod, ex.getClass().getName(), ex.getMessage()));
	}
	
	/**
	 * Gets the HTTP response object.
	 * 
	 * @return Object representing HTTP response.
	 */
	public DATA getHttpResponse() {
		return httpResponse;
	}
	
	/**
	 * Gets the HTTP status code.
	 * 
	 * @return Http status code. 0 if no request has been made or request is incomplete.
	 */
	public int getHttpStatus() {
		return httpStatus;
	}
	
	/**
	 * Checks to see whether an http response exists. Could be NULL if http status code is not success.
	 * 
	 * @return True if http status code is success and http response is available, otherwise false.
	 */
	public boolean hasHttpResponse() {
		// httpResponse is overwritten only by a successful parse. Otherwise it keeps the value
		// from an earlier request on this instance.
		return (httpResponse != null);
	}
}
