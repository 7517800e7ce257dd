/*
 * The overloads differ only in the name-value pairs they build; every request goes through call.
 * call builds the address, runs a blocking GET and shuts the client down on every path. An empty
 * answer and a failure both come back as "", so callers cannot tell the two apart. Because it
 * blocks, the app calls it from background threads.
 */
package imagine.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Client of the app's web service. A call asks the service method methodName with the named
 * parameters, as GET <service>methodName?name=value, and returns the answer text; when the service
 * cannot be reached or refuses, it returns "". The service's address is the system property
 * "imagine.service", by default the stub web service on this machine.
 */
public class WebServiceHelper {
	public static final String SERVICE_PROPERTY = "imagine.service";
	private static final String DEFAULT_SERVICE = "http://localhost:8090/service/";

	/**
	 * For example, getWebService(5, "typeId", "getProductPic") requests getProductPic?typeId=5.
	 */
	public static String getWebService(int value, String paramName, String methodName) {
		return getWebService(String.valueOf(value), paramName, methodName);
	}

	public static String getWebService(String value, String paramName, String methodName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(paramName, value));
		return call(methodName, params);
	}

	public static String getWebService(int value1, int value2, String paramName1,
			String paramName2, String methodName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(paramName1, String.valueOf(value1)));
		params.add(new BasicNameValuePair(paramName2, String.valueOf(value2)));
		return call(methodName, params);
	}

	private static String call(String methodName, List<NameValuePair> params) {
		// The property is read on every call, so tests can point the app at another service
		// between calls. format percent-encodes names and values as UTF-8.
		String url = System.getProperty(SERVICE_PROPERTY, DEFAULT_SERVICE) + methodName + "?"
				+ URLEncodedUtils.format(params, "UTF-8");
		// A new client is made for each call, and the finally block shuts its connection manager
		// down whether the call succeeds or fails.
		HttpClient hc = new DefaultHttpClient();
		try {
			HttpResponse hr = hc.execute(new HttpGet(url));
			// Any status other than 200 gives "" without reading the body.
			if (hr.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				System.out.println("Web service refused " + url);
				return "";
			}
			return EntityUtils.toString(hr.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			hc.getConnectionManager().shutdown();
		}
	}
}
