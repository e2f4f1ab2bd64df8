/*
 * Sends form parameters as a UTF-8 POST body, using a new client on each call, and returns the
 * UTF-8 response body; any status but 200, other 2xx codes included, is thrown as an exception.
 */
package com.cn.valderel.http;

import android.content.Context;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CustomHttpClient {

	// 以 POST 表单方式提交参数并返回响应内容, 失败时抛出异常
	public static String PostFromWebByHttpClient(Context context, String url,
			List params) throws Exception {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new Exception("http status " + status);
			}
			// The body is read here, before the finally block shuts the connection manager down
			// and closes the stream.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
