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

	public AdBannerClickListener(DiankaiAD paramDiankaiAD) {
		ad = paramDiankaiAD;
	}

	@Override
	public final void onClick(View paramView) {
		DiankaiAD.al = (AL) paramView.getTag();
		ad.StartReport(DiankaiAD.type_c, DiankaiAD.al,
				(AD_REQUEST) DiankaiAD.ads.get("1"));
		Object localObject = null;
		switch (DiankaiAD.al.getA()) {
		default:
			localObject = null;
			break;
		case 1:
			localObject = new Intent("android.intent.action.VIEW",
					Uri.parse(DiankaiAD.al.getCu()));
			break;
		case 2:
			localObject = null;
			break;
		case 3:
			localObject = new Intent("android.intent.action.SENDTO",
					Uri.parse("smsto:" + DiankaiAD.al.getPh()));
			((Intent) localObject).putExtra("sms_body", DiankaiAD.al.getMe());

			break;
		case 4:
			localObject = null;
			break;
		case 5:
			Intent localIntent = new Intent(DiankaiAD.getCurrentActivity(),
					DownUtil.class);
			localIntent.putExtra("AL", DiankaiAD.al);
			DiankaiAD.getCurrentActivity().startService(localIntent);
			localObject = null;
			break;
		}
		if (localObject != null) {
			DiankaiAD.getCurrentActivity().startActivity(
					(Intent) localObject);
		}
	}
}
