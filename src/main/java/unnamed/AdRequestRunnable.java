/*
 * Posts the request's parameters, with the request count as a string, to the ad URL on a worker
 * thread. It parses the reply into AD_RES and hands it to showResOnUi with the ad type.
 */
package unnamed;

import com.cn.valderel.http.CustomHttpClient;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AD_RES;
import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.tools.JsonUtil;

public final class AdRequestRunnable implements Runnable {
	/**
	 * Package-private so AdErrorRunnable can reach the ad.
	 */
	final DiankaiAD ad;
	private final AD_REQUEST request;
	private final int requestCount;
	private final String adType;

	public AdRequestRunnable(DiankaiAD ad, AD_REQUEST request,
			int requestCount, String adType) {
		this.ad = ad;
		this.request = request;
		this.requestCount = requestCount;
		this.adType = adType;
	}

	@Override
	public final void run() {
		AD_RES res = null;
		try {
			res = JsonUtil.String2Res(CustomHttpClient
					.PostFromWebByHttpClient(
							DiankaiAD.getCurrentActivity(),
							DiankaiAD.url, this.request.getParams(
									this.request, requestCount + ""))); 
		} catch (Exception e) {
			// If the first request fails (count 1 or less), the error goes to the cache listener
			// on the UI thread and nothing is shown. For later requests, handleEmptyResponse runs
			// and showResOnUi still gets a null result.
			if (requestCount <= 1) {
				DiankaiAD.getCurrentActivity().runOnUiThread(new AdErrorRunnable(this, e));
				e.printStackTrace();
				return;
			} else {
				DiankaiAD.handleEmptyResponse(ad, this.adType);
			}
		}
		
		DiankaiAD.showResOnUi(this.ad, this.adType, res);
	}
}
