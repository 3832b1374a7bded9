/*
 * Uploads the logs of one date on the manager's single upload thread. The task writes its date and
 * callback into the manager's shared fields, gathers that date's logs from two directories, backs
 * them up and merges them, then posts the file with the app id and user account. A sent file is
 * deleted, an unsent one is kept under a suffixed name, and either result reaches the callback
 * through notifyUploadResult.
 */
package com.huawei.lark.push.sdk.logfile;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.http.FileUploader;
import com.huawei.lark.push.common.url.UrlProviderFactory;
import com.huawei.lark.push.logging.LogFileUtils;
import com.huawei.lark.push.sdk.LarkPushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UploadTask implements Runnable {
	final LogFileManager owner;
	final String logDate;
	final Callback<Map<String, String>> callback;

	public UploadTask(LogFileManager logFileManager, String logDate, Callback<Map<String, String>> callback) {
		owner = logFileManager;
		this.logDate = logDate;
		this.callback = callback;
	}

	public final void run() {
		// The owner's upload thread runs one task at a time, so these stay this task's until it ends.
		owner.logDate = logDate;
		owner.callback = callback;
		// Cleared so that an error left by an earlier upload is not reported with this one.
		owner.errorMessage = null;
		owner.isToday = PushUtils.isToday(owner.logDate);
		if (owner.isToday) {
			owner.logger.debug(owner.tag, "上传今天的日志");
			// Cutoff for listLogFilesExcludingCurrent: in each directory, the first file whose
			// base name sorts at or after it is left out of the upload.
			owner.todayDate = PushUtils.formatTime(System.currentTimeMillis());
			LarkPushManager.getInstance().getCurrentPushManager().changeLogFile();
		} else {
			owner.logger.debug(owner.tag, "上传的是之前的日志");
		}

		owner.logger.debug(owner.tag, "uploadLogFile ");

		try {
			owner.logger.info(owner.tag, "开始备份日志文件");
			List<File> logList = new ArrayList<>();
			File[] logDirs = new File[]{PushUtils.getPackageLogDir(owner.appContext), PushUtils.getLogDir(owner.appContext)};
			// Count of directories to scan, here two.
			int withoutCurrentLogSize = logDirs.length;

			for (int i = 0; i < withoutCurrentLogSize; ++i) {
				File file = logDirs[i];
				logList.addAll(owner.listLogFilesExcludingCurrent(file));
			}

			PushUtils.backupFiles(logList);
			owner.logger.info(owner.tag, "日志文件备份结束");
			File logFile = owner.mergeLogFiles(logList);
			owner.logger.debug(owner.tag, "确定日志文件开始上传 ");
			try {
				String serverUrl = UrlProviderFactory.forEnvironment(owner.appInfo.getRuntimeEnv()).getUploadUrl("https").toString();
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("appId", owner.appInfo.getAppId());
				hashMap.put("userAccount", owner.appInfo.userAccount);
				String fileName = logFile.getName();
				// When uploading today, a file whose base name is exactly the date, as a merge
				// writes it, is sent under a current timestamp name.
				if (owner.isToday && owner.logDate.equals(PushUtils.getBaseName(fileName))) {
					fileName = LogFileUtils.formatTimestamp("yyyyMMdd HHmmss") + ".log";
					owner.logger.info(owner.tag, "是今天合并的日志文件  " + fileName);
				}

				boolean netTTPUploadSucced = FileUploader.upload(hashMap, "file", logFile, fileName, serverUrl);
				// A false return throws nothing, so it falls through to the failure path with
				// errorMessage still null.
				if (netTTPUploadSucced) {
					LogFileUploadStateHandler stateHandler = owner.uploadStateHandler;
					PushUtils.deleteFiles(new File[]{logFile});
					stateHandler.logger.debug(stateHandler.tag, "日志上传成功");
					owner.notifyUploadResult(true);
					return;
				}
			} catch (Exception e) {
				owner.logger.error(owner.tag, "日志上传失败", e);
				owner.errorMessage = e.getMessage();
			}

			LogFileUploadStateHandler stateHandler = owner.uploadStateHandler;
			// Names containing a space already carry a time or sequence suffix and stay as they
			// are; any other file is copied to its base name plus " 000001".
			String logFileName = logFile.getName();
			// Keep the unsent log under a name with a sequence suffix
			if (!logFileName.contains(" ")) {
				String baseName = PushUtils.getBaseName(logFileName);
				File parentDir = logFile.getParentFile();
				try {
					PushUtils.copyFile(logFile, new File(parentDir, baseName + " 000001.log"));
					// The original is deleted only after the copy succeeds; a copy error leaves it
					// in place and the upload is still reported as failed.
					PushUtils.deleteFiles(new File[]{logFile});
				} catch (Exception e) {
					stateHandler.logger.error(stateHandler.tag, "日志上传完毕后的文件copy出错 ", e);
				}
			}
			owner.notifyUploadResult(false);
		} catch (Exception e) {
			// Failures before upload are logged and reported to the callback as a failed upload.
			owner.logger.error(owner.tag, "日志上传失败了  ", e);
			owner.errorMessage = e.getMessage();
			owner.notifyUploadResult(false);
		}

	}
}
