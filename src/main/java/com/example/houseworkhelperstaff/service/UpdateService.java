/*
 * Downloads on a plain thread and does only I/O there. Every notification change, the installer
 * launch and stopSelf are posted to a Handler on the main looper. onStartCommand picks the target
 * file and shows 0% before the thread starts, so the notification appears at once. download then
 * streams bytes and reports each whole-percent change. Success and failure each post one final
 * step, and both cancel the notification and stop the service.
 */
package com.example.houseworkhelperstaff.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.example.houseworkhelperstaff.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apk named by the "apkUrl" extra with a progress notification, then opens the
 * installer on it. On failure the notification is removed and the service stops.
 */
public class UpdateService extends Service {

	/**
	 * Every update uses this one id, so each notify replaces the previous notification instead of
	 * adding another.
	 */
	private static final int NOTIFY_ID = 1;
	/**
	 * Bound to the main looper so posts from the download thread run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private NotificationManager nm;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// A null intent gives a null url. new URL then throws in download, which takes the failure
		// path and removes the notification.
		final String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
		File dir = getExternalFilesDir(null);
		// Falls back to internal cache when external storage is unavailable; each run overwrites
		// the same update.apk.
		final File file = new File(dir != null ? dir : getCacheDir(), "update.apk");
		showProgress(0);
		new Thread() {
			@Override
			public void run() {
				download(apkUrl, file);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void download(String apkUrl, final File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			// getContentLength returns -1 when the server sends no length. Progress then stays at
			// 0 and only the first 0% notification ever shows.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int n, last = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// done is a long, so done * 100 cannot overflow for large files. Example: 5,000 of
				// 20,000 bytes gives 25.
				int pct = total > 0 ? (int) (done * 100 / total) : 0;
				// Only changes are posted, which caps progress notifications at about 100 however
				// many reads occur.
				if (pct != last) {
					last = pct;
					showProgress(pct);
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					nm.cancel(NOTIFY_ID);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
					// Stops the service only after the installer activity has been started.
					stopSelf();
				}
			});
		} catch (Exception e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					nm.cancel(NOTIFY_ID);
					stopSelf();
				}
			});
		}
	}

	private void showProgress(final int pct) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				RemoteViews views = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
				views.setTextViewText(R.id.tv_progress, pct + "%");
				views.setProgressBar(R.id.progressbar, 100, pct, false);
				Notification n = new Notification.Builder(UpdateService.this)
						.setSmallIcon(android.R.drawable.stat_sys_download)
						.setContent(views)
						.setOngoing(true)
						.build();
				nm.notify(NOTIFY_ID, n);
			}
		});
	}
}
