/*
 * Downloads an APK from the task's URL into a temporary ".dk" file in the save directory, posting
 * progress, finish or error messages to the DownUtil handler; on success it renames the temporary
 * file to the ".apk". If the ".apk" already exists, it starts the install intent instead of
 * downloading. The constructor derives both file paths from the app name and creates the save
 * directory when external storage is mounted. Every path out of run removes the task's URL from
 * map_downloadtask.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import com.cn.valderel.model.AL;
import com.cn.valderel.model.DownloadTask;
import com.cn.valderel.service.DownUtil;
import com.cn.valderel.tools.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk 下载任务
 */
public final class ApkDownloader implements Runnable {
	private DownUtil downUtil;
	private DownloadTask task;
	private String url;
	private File apkFile;
	private File tempFile;
	private String appName;
	private AL appInfo;

	public ApkDownloader(DownUtil downUtil, DownloadTask task) {
		super();
		this.downUtil = downUtil;
		this.task = task;
		appInfo = task.getAl();
		url = appInfo.getCu();
		appName = appInfo.getAn();
		// For an app name "Foo" this gives SAVEPATH/Foo.apk and SAVEPATH/Foo.dk.
		String apkFilePath = Utils.SAVEPATH + "/" + appName + ".apk";
		String tempFilePath = Utils.SAVEPATH + "/" + appName + ".dk";
		apkFile = new File(apkFilePath);
		tempFile = new File(tempFilePath);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Utils.SAVEPATH);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			Toast.makeText(downUtil.context, "SD卡未挂载", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Compares canonical paths, so ".." in the app name cannot reach outside the directory; the
	 * trailing separator stops a sibling such as "/x/saved" matching base "/x/save". An
	 * IOException counts as outside.
	 */
	private static boolean isInSaveDir(File file) {
		try {
			String base = new File(Utils.SAVEPATH).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return file.getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	public final void run() {// 线程体
		// A finished file means no new download is made; its URL is dropped from the task map.
		if (isInSaveDir(apkFile) && apkFile.exists()) {
			Intent intent = Utils.getInstallIntent(appInfo.getAn());
			DownUtil.getActivity(downUtil).startActivity(intent);
			downUtil.map_downloadtask.remove(url);
			return;
		}

		try {
			if (!isInSaveDir(apkFile) || !isInSaveDir(tempFile)) {
				throw new Exception("invalid app name");
			}

			URL Url = new URL(url);
			HttpURLConnection con = (HttpURLConnection) Url.openConnection();
			con.setConnectTimeout(10 * 1000);
			con.setReadTimeout(20 * 1000);
			con.connect();
			int length = con.getContentLength();
			// The length is needed to turn bytes read into a percentage.
			if (length == -1) {
				throw new Exception("length==-1");
			}
			InputStream is = con.getInputStream();
			FileOutputStream fos = new FileOutputStream(tempFile);
			byte buf[] = new byte[1024];
			int le = 0;
			int downPer = 0;
			do {
				int rdl = is.read(buf);
				// At end of stream rdl is -1, so le drops by one; the check below adds it back.
				le += rdl;
				int down = (int) ((le / (float) length) * 100);
				// The first message is sent while downPer is still 0; after that, one is sent only
				// when down passes downPer by more than 5, and downPer moves by only 5 per
				// message.
				if (downPer == 0 || down - 5 > downPer) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("progress", down);
					Notification notification = task.getNotification();
					bundle.putParcelable("what", notification);
					bundle.putString("name", appName);
					msg.setData(bundle);
					msg.what = DownUtil.DOWN_START;
					msg.arg1 = task.getNotifyID();// 区别不同的通知 通过ID
					DownUtil.getHandler(downUtil).sendMessage(msg);
					downPer += 5;
				}
				if (rdl <= 0) {
					// Example: with length 1000 and all 1000 bytes read, le is 999 after the -1,
					// and 999 + 1 is not below 1000, so the download counts as complete.
					if (le - rdl < length) {
						throw new IOException("download ended early");
					}
					downUtil.map_downloadtask.remove(url);
					tempFile.renameTo(apkFile);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("what", task);
					bundle.putString("name", appName);
					msg.setData(bundle);
					msg.what = DownUtil.DOWN_OVER;
					msg.arg1 = task.getNotifyID();
					DownUtil.getHandler(downUtil).sendMessage(msg);

					fos.close();
					is.close();
					return;
				}
				fos.write(buf, 0, rdl);
			} while (true);
		} catch (Exception e) {
			// The error message carries the notification and ID so the matching notification can
			// be updated; the partial temporary file is deleted.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			Notification notification = task.getNotification();
			bundle.putParcelable("what", notification);
			bundle.putString("name", appName);
			msg.setData(bundle);
			msg.what = DownUtil.DOWN_ERROR;
			msg.arg1 = task.getNotifyID();// 区别不同的通知 通过ID
			DownUtil.getHandler(downUtil).sendMessage(msg);
			e.printStackTrace();
			if (isInSaveDir(tempFile)) {
				tempFile.delete();
			}
			downUtil.map_downloadtask.remove(url);
			return;
		}

	}
}
