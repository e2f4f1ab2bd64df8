/*
 * Handles a click on a banner ad view. It reads the ad unit from the view's tag, keeps it in the
 * shared static field, and reports the click against the request stored under key "1". It then
 * acts on the unit's action code: 1 opens its URL, 3 opens an SMS composer with a preset body, and
 * 5 starts the download service.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.service.DownUtil;

public final class AdBannerClickListener implements View.OnClickListener {
	private DiankaiAD ad;

	public AdBannerClickListener(DiankaiAD ad) {
		this.ad = ad;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be an AL, or the cast throws before anything is reported.
		DiankaiAD.al = (AL) v.getTag();
		ad.StartReport(DiankaiAD.type_c, DiankaiAD.al,
				(AD_REQUEST) DiankaiAD.ads.get("1"));
		Intent intent = null;
		switch (DiankaiAD.al.getA()) {
		default:
			intent = null;
			break;
		case 1:
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(DiankaiAD.al.getCu()));
			break;
		case 2:
			intent = null;
			break;
		case 3:
			intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + DiankaiAD.al.getPh()));
			intent.putExtra("sms_body", DiankaiAD.al.getMe());

			break;
		case 4:
			intent = null;
			break;
		case 5:
			// Codes 2 and 4, and any unknown code, leave the intent null, so only the report is
			// sent.
			Intent downloadIntent = new Intent(DiankaiAD.getCurrentActivity(),
					DownUtil.class);
			downloadIntent.putExtra("AL", DiankaiAD.al);
			DiankaiAD.getCurrentActivity().startService(downloadIntent);
			intent = null;
			break;
		}
		if (intent != null) {
			DiankaiAD.getCurrentActivity().startActivity(intent);
		}
	}
}
