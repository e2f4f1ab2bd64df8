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
	private final ArrayList urls;
	public HttpRequestRunnable(DiankaiAD ad, HttpClient hc, HttpGet hg,
			ArrayList paramGet) {
		client = hc;
		request = hg;
		urls = paramGet;
	}

	@Override
	public final void run() {
		try {
			client.execute(request);
			if ((this.urls != null)
					&& (!this.urls.equals(""))
					&& (this.urls.size() != 0)) {
				for (int i = 0; i < urls.size(); i++) {
					this.client.execute((HttpUriRequest) this.urls.get(i));
					Log.i("test", ((HttpGet) this.urls.get(i)).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.client.getConnectionManager().shutdown();
		}
	}
}
