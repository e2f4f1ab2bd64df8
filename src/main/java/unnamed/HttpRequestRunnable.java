/*
 * Runs a GET request, then each monitor request in order on the same client, logging each one. The
 * first exception stops the rest. The connection manager is shut down in every case, so the client
 * cannot be reused afterwards.
 */
package unnamed;

import android.util.Log;

import com.cn.valderel.service.DiankaiAD;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpRequestRunnable implements Runnable {
	private final HttpClient client;
	private final HttpGet request;
	private final ArrayList monitorRequests;
	public HttpRequestRunnable(DiankaiAD ad, HttpClient client, HttpGet request,
			ArrayList monitorRequests) {
		this.client = client;
		this.request = request;
		this.monitorRequests = monitorRequests;
	}

	@Override
	public final void run() {
		try {
			client.execute(request);
			if ((this.monitorRequests != null)
					&& (this.monitorRequests.size() != 0)) {
				for (int i = 0; i < monitorRequests.size(); i++) {
					this.client.execute((HttpUriRequest) this.monitorRequests.get(i));
					Log.i("test", this.monitorRequests.get(i).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.client.getConnectionManager().shutdown();
		}
	}
}
