/*
 * Keeps download jobs in an in-memory list mirrored to the elvano_download.db database. The
 * constructor loads stored jobs once, and queries and status filters read only the list. Add and
 * remove change both the list and the database, while update writes the job to the database alone.
 */
package com.elvano.sdk.channel.module.download;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DownloadProviderDbImpl implements IDownloadProvider {
	
	private static final String DB_NAME = "elvano_download.db";
	
	private DbUtils mDbUtils;
	
	private ArrayList<DownloadJob> mDownloadJobs;
	
	private IDownloadService mDownloadManager;

	public DownloadProviderDbImpl(Context context, IDownloadService downloadManager) {
		mDbUtils = DbUtils.create(context, DB_NAME);
		mDownloadManager = downloadManager;
		mDownloadJobs = new ArrayList<DownloadJob>();
		loadOldDownloads();
	}
	
	private void loadOldDownloads() {
		try {
			List<DownloadJob> jobs = mDbUtils.findAll(DownloadJob.class);
			if(jobs != null) {
				for(DownloadJob job : jobs) {
					// A job stored as running is marked stopped in memory when loaded; its stored
					// row keeps the old status until the next update.
					if(job.getStatus() == DownloadStatus.STATUS_RUNNING) {
						job.setStatus(DownloadStatus.STATUS_STOPPED);
					}
					mDownloadJobs.add(job);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateDownload(DownloadJob job) {
		try {
			mDbUtils.update(job);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public ArrayList<DownloadJob> getDownloads(int status) {
		ArrayList<DownloadJob> temp = new ArrayList<>();
		for(DownloadJob job : mDownloadJobs) {
			// Status acts as a bit-mask filter. For example, status 6 (running or stopped) keeps a
			// stopped job (4 & 6 = 4) and drops a failed one (1 & 6 = 0).
			if((job.getStatus() & status) > 0) {
				temp.add(job);
			}
		}
		return temp;
	}

	@Override
	public void removeDownload(DownloadJob job) {
		// A job below 100 percent is stopped before it is dropped from the list and the database.
		if(job.getProgress() < 100) {
			job.stop();
		}
		mDownloadJobs.remove(job);
		try {
			mDbUtils.delete(job);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addDownload(DownloadJob job) {
		try {
			// The job joins the list before the save, so it stays in memory even if the save
			// throws.
			mDownloadJobs.add(job);
			mDbUtils.saveBindingId(job);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public DownloadJob queryDownload(String packageName) {
		if(!TextUtils.isEmpty(packageName)) {
			for(DownloadJob j : mDownloadJobs) {
				// The first job with that package name wins; an empty or null name returns null.
				if(packageName.equals(j.getPackageName())) {
					return j;
				}
			}
		}
		return null;
	}

}
