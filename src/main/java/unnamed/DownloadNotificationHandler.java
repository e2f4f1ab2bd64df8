package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AL;
import com.cn.valderel.model.DownloadTask;
import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.service.DownUtil;
import com.cn.valderel.tools.Utils;

public final class DownloadNotificationHandler extends Handler {
	private DownUtil downUtil;

	public DownloadNotificationHandler(DownUtil paramDownUtil) {
		downUtil = paramDownUtil;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		Notification notification;
		switch (paramMessage.what) {
		default:
			break;
		case 3:
			int i = paramMessage.arg1;
			notification = (Notification) paramMessage.getData().getParcelable(
					"what");
			String str2 = paramMessage.getData().getString("name");
			int j = paramMessage.getData().getInt("progress");
			notification.icon = android.R.drawable.stat_sys_download;
			PendingIntent localPendingIntent = PendingIntent.getActivity(
					this.downUtil.context, 0, new Intent(), 0);
			notification.setLatestEventInfo(this.downUtil.context, str2 + "正在下载",
					j + "%", localPendingIntent);
			notification.tickerText = (str2 + "正在下载");
			DownUtil.getNotificationManager(this.downUtil).notify(i, notification);
			super.handleMessage(paramMessage);
			break;
		case 1:
			int k = paramMessage.arg1;
			DownloadTask downloadTask = (DownloadTask) paramMessage.getData()
					.getSerializable("what");
			notification = (Notification) downloadTask.getNotification();
			String appName = (String) paramMessage.getData().getString("name");
			notification.tickerText = "下载完成";
			notification.icon = android.R.drawable.stat_sys_download_done;
			PendingIntent localPendingIntent6 = PendingIntent.getActivity(
					this.downUtil.context, 0, Utils.getInstallIntent(appName), 0);
			notification.flags = 16;
			notification.setLatestEventInfo(this.downUtil.context, appName, "下载完成",
					localPendingIntent6);
			DownUtil.getNotificationManager(this.downUtil).notify(k, notification);
			DownUtil.stopIfIdle(this.downUtil);

			if (this.downUtil.context == null) {
				break;
			}

			DownUtil.showToast("下载完成", this.downUtil.context);
			if (DownUtil.getDownloadListener(this.downUtil) != null) {
				DownUtil.getDownloadListener(this.downUtil).downloadSuccess();
			}

			AL localAdUnit = downloadTask.getAl();

			if (DiankaiAD.ads.get("1") != null) {
				localAdUnit.setType(1);
			}
			DiankaiAD localAdControl = DiankaiAD.getInstance();
			String k1 = DiankaiAD.type_d;
			AD_REQUEST ad_PequestBanner = (AD_REQUEST) DiankaiAD.ads.get("1");
			localAdControl.StartReport(k1, localAdUnit, ad_PequestBanner);

			Intent localIntent = Utils.getInstallIntent(localAdUnit.getAn());
			if ((DownUtil.getActivity(this.downUtil) == null) || (localIntent == null)) {
				break;
			}
			DownUtil.getActivity(this.downUtil).startActivity(localIntent);
			break;
		case 2:
			int l = paramMessage.arg1;
			Notification notification2 = (Notification) paramMessage.getData()
					.getParcelable("what");
			String str3 = paramMessage.getData().getString("name");
			notification2.icon = android.R.drawable.stat_sys_download_done;
			notification2.tickerText = "下载失败";
			PendingIntent localPendingIntent3 = PendingIntent.getActivity(
					this.downUtil.context, 0, new Intent(), 0);
			notification2.setLatestEventInfo(this.downUtil.context, str3, "下载失败",
					localPendingIntent3);
			DownUtil.getNotificationManager(this.downUtil).notify(l, notification2);
			DownUtil.showToast("下载失败", this.downUtil.context);
			if (DownUtil.getDownloadListener(this.downUtil) == null) {
				break;
			}
			DownUtil.getDownloadListener(this.downUtil).downloadError();
			break;
		}
	}
}
