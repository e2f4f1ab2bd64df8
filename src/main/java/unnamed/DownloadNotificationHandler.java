/*
 * Turns DownUtil download messages into status bar notifications, keyed by the notification id in
 * arg1. A start message updates the notification carried under "what" with the name and
 * percentage. A done message takes the notification from the DownloadTask, sets an install intent,
 * and stops the service if idle. It then toasts, tells the listener, reports the download and
 * launches the installer. An error message marks the notification failed, toasts and tells the
 * listener.
 */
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

	public DownloadNotificationHandler(DownUtil downUtil) {
		this.downUtil = downUtil;
	}

	@Override
	public final void handleMessage(Message msg) {
		Notification notification;
		switch (msg.what) {
		default:
			break;
		case DownUtil.DOWN_START:
			// arg1 is the notification id, so each download updates its own entry.
			int progressNotifyId = msg.arg1;
			notification = msg.getData().getParcelable("what");
			String downloadingName = msg.getData().getString("name");
			int progress = msg.getData().getInt("progress");
			notification.icon = android.R.drawable.stat_sys_download;
			PendingIntent progressIntent = PendingIntent.getActivity(
					this.downUtil.context, 0, new Intent(), 0);
			notification.setLatestEventInfo(this.downUtil.context, downloadingName + "正在下载",
					progress + "%", progressIntent);
			notification.tickerText = (downloadingName + "正在下载");
			DownUtil.getNotificationManager(this.downUtil).notify(progressNotifyId, notification);
			super.handleMessage(msg);
			break;
		case DownUtil.DOWN_OVER:
			int doneNotifyId = msg.arg1;
			// Unlike the start and error messages, this one carries a DownloadTask under "what",
			// not a Notification.
			DownloadTask downloadTask = (DownloadTask) msg.getData()
					.getSerializable("what");
			notification = downloadTask.getNotification();
			String appName = msg.getData().getString("name");
			notification.tickerText = "下载完成";
			notification.icon = android.R.drawable.stat_sys_download_done;
			PendingIntent installIntent = PendingIntent.getActivity(
					this.downUtil.context, 0, Utils.getInstallIntent(appName), 0);
			// Assigning the flag replaces any flags already set, and makes the entry dismiss
			// itself when tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(this.downUtil.context, appName, "下载完成",
					installIntent);
			DownUtil.getNotificationManager(this.downUtil).notify(doneNotifyId, notification);
			DownUtil.stopIfIdle(this.downUtil);

			// Without a context, the toast, listener call, download report and install launch are
			// all skipped.
			if (this.downUtil.context == null) {
				break;
			}

			DownUtil.showToast("下载完成", this.downUtil.context);
			if (DownUtil.getDownloadListener(this.downUtil) != null) {
				DownUtil.getDownloadListener(this.downUtil).downloadSuccess();
			}

			AL unit = downloadTask.getAl();

			// When a banner request is stored under key "1", the unit's type is set to 1 before
			// the download report.
			if (DiankaiAD.ads.get("1") != null) {
				unit.setType(1);
			}
			DiankaiAD.getInstance().StartReport(DiankaiAD.type_d, unit,
					(AD_REQUEST) DiankaiAD.ads.get("1"));

			Intent intent = Utils.getInstallIntent(unit.getAn());
			// The installer starts only when DownUtil holds an activity and an install intent
			// exists for the unit's an value.
			if ((DownUtil.getActivity(this.downUtil) == null) || (intent == null)) {
				break;
			}
			DownUtil.getActivity(this.downUtil).startActivity(intent);
			break;
		case DownUtil.DOWN_ERROR:
			int failedNotifyId = msg.arg1;
			notification = msg.getData().getParcelable("what");
			String failedName = msg.getData().getString("name");
			notification.icon = android.R.drawable.stat_sys_download_done;
			notification.tickerText = "下载失败";
			PendingIntent failedIntent = PendingIntent.getActivity(
					this.downUtil.context, 0, new Intent(), 0);
			notification.setLatestEventInfo(this.downUtil.context, failedName, "下载失败",
					failedIntent);
			DownUtil.getNotificationManager(this.downUtil).notify(failedNotifyId, notification);
			DownUtil.showToast("下载失败", this.downUtil.context);
			// The failure notification and toast are shown even when no listener is set.
			if (DownUtil.getDownloadListener(this.downUtil) == null) {
				break;
			}
			DownUtil.getDownloadListener(this.downUtil).downloadError();
			break;
		}
	}
}
