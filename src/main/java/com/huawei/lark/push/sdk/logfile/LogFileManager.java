package com.huawei.lark.push.sdk.logfile;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.logging.DeviceUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Collects, merges and uploads the SDK's log files.
 */

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public final class LogFileManager {
	public Context appContext;
	public String logDate;
	Logger2 logger;
	boolean isToday;
	LogFileUploadStateHandler uploadStateHandler;
	public Callback<Map<String, String>> callback;
	String errorMessage;
	String todayDate;
	String tag;
	PushInfoHolder appInfo;
	private static volatile LogFileManager instance;
	/**
	 * Runs the uploads one after another, so each has the shared fields above to itself.
	 */
	private final ExecutorService uploadThread = Executors.newSingleThreadExecutor();

	/**
	 * Keeps only the application context, so the singleton does not hold on to an activity passed
	 * in by the caller.
	 */
	private LogFileManager(Context applicationContext) {
		tag = "LogFileManager";
		logger = PrefixedLogger.Holder.INSTANCE;
		appInfo = PushInfoHolder.getInstance();
		appContext = applicationContext.getApplicationContext();
		uploadStateHandler = new LogFileUploadStateHandler();
	}

	/**
	 * The first caller's context wins; later contexts are ignored once the instance exists.
	 */
	public static synchronized LogFileManager getInstance(Context applicationContext) {
		if (instance == null) {
			instance = new LogFileManager(applicationContext);
		}

		return instance;
	}

	/**
	 * @return the dates (yyyyMMdd) that have log files in the package log directory, newest first
	 */
	public List<String> getLocalLogList() {
		File[] logs = PushUtils.getPackageLogDir(appContext).listFiles(new LogFileFilter(this));
		TreeSet<String> dates = new TreeSet<String>(new ReverseStringComparator(this));
		dates.addAll(PushUtils.getFileNames(logs));
		return new ArrayList<String>(dates);
	}

	/**
	 * Uploads the logs of one date from getLocalLogList in the background, after any upload asked
	 * for before; the result comes to the callback on the main thread.
	 */
	public synchronized void uploadLogFile(String logDate, Callback<Map<String, String>> callback) {
		uploadThread.execute(new UploadTask(this, logDate, callback));
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	final List<File> listLogFilesExcludingCurrent(File dir) {
		List<File> logFiles = PushUtils.listLogFiles(logDate, dir);
		File currentLogFile = null;
		if (isToday) {
			Iterator<File> iterator = logFiles.iterator();

			// Leave out the first file dated today or later
			while (iterator.hasNext()) {
				File candidate = iterator.next();
				// Names compare as strings, so dated names must share one fixed-width format for
				// ordering to match time.
				if (PushUtils.getBaseName(candidate.getName()).compareTo(todayDate) >= 0) {
					currentLogFile = candidate;
					break;
				}
			}

			if (currentLogFile != null) {
				// Only one file is dropped per directory, the one still being written today.
				logFiles.remove(currentLogFile);
			}
		}

		return logFiles;
	}

	final void notifyUploadResult(final boolean uploadResult) {
		// The result is posted to the main looper, so the callback always runs on the UI thread.
		if (callback != null) {
			// Taken now, as the next upload sets its own before the main thread runs this.
			final Callback<Map<String, String>> uploadCallback = callback;
			final String uploadError = errorMessage;
			(new Handler(appContext.getMainLooper())).post(new Runnable() {
				public final void run() {
					Map<String, String> resultMap;
					if (uploadResult) {
						// Code 200 reports success and 1009 failure; the error message may be null.
						resultMap = PushUtils.buildResultMessage(200, uploadError);
					} else {
						resultMap = PushUtils.buildResultMessage(1009, uploadError);
					}
					uploadCallback.onResult(resultMap);
				}
			});
		}

	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	final File mergeLogFiles(List<File> logs) {
		File mergedLog;
		// A single file is returned as is, without copying or deleting it.
		if (logs.size() == 1) {
			logger.debug(this.tag, "只有一份日志文件返回，不需要合并");
			mergedLog = logs.get(0);
		} else {
			BufferedWriter writer = null;

			// Writes to logDate.log in the package log directory, overwriting any earlier merge of
			// the same name.
			mergedLog = new File(PushUtils.getPackageLogDir(appContext), logDate + ".log");

			try {
				writer = new BufferedWriter(new FileWriter(mergedLog));
				PushUtils.concatenateFiles(logs, writer);
				logger.debug(tag, "日志文件合并结束");
				Iterator<File> iterator = logs.iterator();
				while (iterator.hasNext()) {
					// Sources are deleted only after concatenation returns without throwing; on
					// error they stay and the partial merge file is still returned.
					PushUtils.deleteFiles(new File[]{iterator.next()});
				}
			} catch (Exception e) {
				logger.error(tag, "getUploadLogFile", e);
			} finally {
				DeviceUtils.close(writer);
			}
		}
		return mergedLog;
	}
}
