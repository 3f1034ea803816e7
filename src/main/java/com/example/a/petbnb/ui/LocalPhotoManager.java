/*
 * Singleton that scans external image storage for JPEG and PNG files and keeps the results in a
 * shared list. init registers a content observer once. getLocalPhoto then runs a task that builds
 * a fresh list, copies it into the shared list, and calls each listener's onLocalPhotoFinished.
 * Any change in the image store sets haveUpdate and calls onLocalPhotoUpdate. The flag stays true
 * until the next scan is delivered.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;

import framework.android.bitmap.util.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoManager {
	static LocalPhotoManager manager;

	private Context context;

	/**
	 * Set by the observer and cleared only after a scan's results are delivered, so callers can
	 * tell whether the list is stale.
	 */
	private boolean haveUpdate;

	private List<FamImgList> list = new ArrayList<FamImgList>();



	/**
	 * The no-argument Handler binds to the calling thread's Looper, so the first newInstance call
	 * must come from a thread that has one.
	 */
	private ContentObserver observer = new ContentObserver(
			new Handler()) {

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			haveUpdate = true;
			onUpdate();
		}

	};


	/**
	 * Column order matters because addPhoto reads by index: 0 is the id, 2 the bucket name, 4 the
	 * file path and 5 the add time.
	 */
	private String[] mProjection = new String[] {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_ADDED
	};

	private ArrayList<OnLocalPotoListener> mOnLocalPotoListeners = new ArrayList<OnLocalPotoListener>();

	private LocalPhotoManager() {
	};

	public static LocalPhotoManager newInstance() {
		if (manager == null)
			manager = new LocalPhotoManager();
		return manager;
	}

	public void init(Context context) {
		// Later calls are ignored, so the observer is registered only once and the first
		// application context is kept.
		if (this.context != null) {
			return;
		}
		this.context = context.getApplicationContext();
		this.context.getContentResolver().registerContentObserver(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
	}

	/**
	 * init must run first, since the task queries through the stored context.
	 */
	public void getLocalPhoto() {
		new PhotoAsynTask().execute();
	}

	/**
	 * Rows whose file is no longer on disk are skipped. The stored name is the bucket display
	 * name, not the file name.
	 */
	private void addPhoto(Cursor cursor, List<FamImgList> list) {
		String path = cursor.getString(4);
		File f = new File(path);
		if (f == null || !f.exists()) {
			return;
		}
		FamImgList p = new FamImgList();
		p.setId(cursor.getInt(0));
		p.setFilePath(path);
		// Converts DATE_ADDED from seconds to milliseconds, then subtracts 8 * 3600 * 1000 = 28,800,000.
		p.setCreated(cursor.getLong(5) * 1000L - (8 * 3600 * 1000));
		p.setName(cursor.getString(2));
		list.add(p);
	}

	public boolean haveUpdate() {
		return haveUpdate;
	}

	public List<FamImgList> getList() {
		return list;
	}

	public void setList(List<FamImgList> list) {
		this.list = list;
	}

	public void addOnLocalPotoListener(OnLocalPotoListener inf) {
		synchronized (mOnLocalPotoListeners) {
			mOnLocalPotoListeners.add(inf);
		}
	}

	public void removeOnLocalPotoListener(OnLocalPotoListener inf) {
		synchronized (mOnLocalPotoListeners) {
			mOnLocalPotoListeners.remove(inf);
		}
	}

	private void onFinished() {
		synchronized (mOnLocalPotoListeners) {
			for (OnLocalPotoListener inf : mOnLocalPotoListeners) {
				inf.onLocalPhotoFinished();
			}
		}
	}

	private void onUpdate() {
		synchronized (mOnLocalPotoListeners) {
			for (OnLocalPotoListener inf : mOnLocalPotoListeners) {
				inf.onLocalPhotoUpdate();
			}
		}
	}

	public interface OnLocalPotoListener {
		public void onLocalPhotoFinished();

		public void onLocalPhotoUpdate();
	}

	class PhotoAsynTask extends AsyncTask<Void, Void, List<FamImgList>> {

		@Override
		protected List<FamImgList> doInBackground(Void... params) {
			int sdk = android.os.Build.VERSION.SDK_INT;
			List<FamImgList> list = new ArrayList<FamImgList>();
			Cursor c = null;
			try {
				// MediaStore has the width column only from API 16, so older devices get the type
				// filter without the size limit.
				if (sdk >= 16) {
					c = context
							.getContentResolver()
							.query(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									mProjection,
									"(mime_type = 'image/jpeg' or mime_type = 'image/png') and width > 200",
									null, MediaStore.Images.Media.DATE_ADDED
									+ " DESC");
				} else {
					c = context
							.getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									mProjection,
									"(mime_type = 'image/jpeg' or mime_type = 'image/png')",
									null, MediaStore.Images.Media.DATE_ADDED
									+ " DESC");
				}

				if (c != null) {
					while (c.moveToNext()) {
						addPhoto(c, list);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<FamImgList> result) {
			// The list is refilled in place, so references obtained from getList stay current.
			// haveUpdate is cleared after the listeners run, so it still reads true inside
			// onLocalPhotoFinished.
			list.clear();
			list.addAll(result);
			onFinished();
			haveUpdate = false;
		}
	}
}
