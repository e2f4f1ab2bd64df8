/*
 * Runs a background Android service that downloads ad APKs. Each start intent carries a serialized
 * AL. The service skips it when a task with the same getCu() key already exists. Otherwise it
 * creates a DownloadTask with its own notification and a rising notification id, and runs an
 * ApkDownloader on a cached thread pool. The activity and download listener are taken from the
 * DiankaiAD singleton in onCreate, so they reflect whatever that singleton held when the service
 * was first created. stopIfIdle ends the service once the task map is empty.
 */
package com.cn.valderel.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.cn.valderel.listener.OnAPKDownLoadListener;
import com.cn.valderel.model.AL;
import com.cn.valderel.model.DownloadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApkDownloader;
import unnamed.DownloadNotificationHandler;

// 下载服务
public class DownUtil extends Service {

	public Context context;
	private Activity activity;
	private OnAPKDownLoadListener downloadListener;
	/**
	 * Keyed by the AL's getCu() value, which is how duplicate download requests are detected.
	 */
	public Map map_downloadtask; // 下载任务集合
	private ExecutorService executor;// 下载线程队列
	private NotificationManager notificationManager = null;// 系统通知服务
	/**
	 * Starts at 1 and grows with each accepted task, so concurrent downloads get separate
	 * notifications.
	 */
	private int nextNotifyId = 1;// 下通知编号
	private Handler handler;
	public static final int DOWN_OVER = 1;
	public static final int DOWN_ERROR = 2;
	public static final int DOWN_START = 3;
	public static final String DOWNLOADWHAT = "what";

	public static Activity getActivity(DownUtil util) {
		return util.activity;
	}

	public static Handler getHandler(DownUtil util) {
		return util.handler;
	}

	public static NotificationManager getNotificationManager(DownUtil util) {
		return util.notificationManager;
	}

	public static OnAPKDownLoadListener getDownloadListener(DownUtil util) {
		return util.downloadListener;
	}

	// 没有下载任务时停止服务
	public static void stopIfIdle(DownUtil util) {
		if (util.map_downloadtask.isEmpty()) {
			util.stopSelf(-1);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public static void showToast(Object mes,
			Context context) {
		Toast.makeText(context, String.valueOf(mes), Toast.LENGTH_SHORT).show();
	}
	// 初始化
	@Override
	public void onCreate() {
		super.onCreate();
		// 获得通知服务
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// 初始化变量
		map_downloadtask = new HashMap();
		context = this;
		activity = DiankaiAD.getInstance().getActivity();
		downloadListener = DiankaiAD.getInstance()
				.getOnAPKDownLoadListener();
		// A cached pool gives each concurrent download its own thread and reuses idle ones.
		executor = Executors.newCachedThreadPool();
		handler = new DownloadNotificationHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, final int flags, final int startId) {
		final AL al;
		try {
			// A null intent or an extra of another type throws here; the service then returns 0
			// without queuing anything.
			al = (AL) intent.getSerializableExtra("AL");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		if (al == null) {
			showToast("下载失败", this);
		} else {
			// 判断是否已存在下载任务
			if (map_downloadtask.containsKey(al.getCu())) {
				showToast("已存在此下载任务", this);
			} else {
				DownloadTask dt = new DownloadTask();
				dt.setAl(al);
				dt.setNotification(new Notification());
				dt.setNotifyID(nextNotifyId);
				nextNotifyId++;
				map_downloadtask.put(al.getCu(), dt);
				executor.execute(new ApkDownloader(this, dt));
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
