package com.example.houseworkhelperstaff.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads images by url into ImageViews: memory cache, then a file cache in the app's cache dir,
 * then an HTTP GET on a background thread. A view only gets the bitmap of the url it asked for last.
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	// Not view tags: the adapters use those for their holders.
	private static final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		if (url == null) {
			wanted.remove(imageView);
			return;
		}
		Bitmap cached = memory.get(url);
		if (cached != null) {
			wanted.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		wanted.put(imageView, url);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = load(url);
				if (bmp == null) {
					return;
				}
				memory.put(url, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(wanted.get(imageView))) {
							wanted.remove(imageView);
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		File f = new File(cacheDir, "img" + url.hashCode());
		try {
			if (!f.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				try {
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					// Written to a temp file first so a broken download never sits under f.
					File tmp = File.createTempFile("img", null, cacheDir);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(tmp);
					byte[] b = new byte[4096];
					int n;
					while ((n = in.read(b)) != -1) {
						out.write(b, 0, n);
					}
					out.close();
					in.close();
					if (!tmp.renameTo(f)) {
						tmp.delete();
					}
				} finally {
					conn.disconnect();
				}
			}
			Bitmap bmp = BitmapFactory.decodeFile(f.getPath());
			if (bmp == null) {
				f.delete();
			}
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}
}
