/*
 * Watches SMS content changes and, when a config flag enables it, reads the newest inbox message,
 * extracts a verification code with a configurable regular expression and posts it to the supplied
 * Handler. The three config values are read once in the constructor, so later config changes need
 * a new observer. The same Handler is passed to ContentObserver, so it also carries the change
 * callbacks.
 */
package com.huawei.videocloud.framework.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信监听
 * 
 */
public class SmsContentObserver extends ContentObserver {

	private static final String TAG = "SmsContentObserver";

	private Context context;

	private Handler handler;

	/**
	 * Message.what value that marks a posted verification code; the code string itself travels in
	 * Message.obj.
	 */
	public static final int SMS_CODE = 1; // 验证码

	private String autoFillSmsCode;
	private String smsCodePattern;
	private String smsVerifyCodeKey;

	public SmsContentObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
		this.handler = handler;

		initData();
	}

	private void initData() {
		ConfigCenterWrapper instance = ConfigCenterWrapper.getInstance();
		autoFillSmsCode = (String) instance.get("cfg_top_auto_fill_sms_code");
		smsCodePattern = (String) instance.get("cfg_top_sms_code_pattern");
		smsVerifyCodeKey = (String) instance.get("cfg_top_sms_verify_code_key");

	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
	}

	/**
	 * Does nothing unless the flag is "1". The newest inbox row by date must end with the
	 * configured key, otherwise nothing is sent. Example: with the default pattern and key "KEY",
	 * the body "Code 482913 KEY" posts "482913".
	 */
	@Override
	public void onChange(boolean selfChange, Uri uri) {
		super.onChange(selfChange, uri);
		if (!"1".equals(autoFillSmsCode)) {
			Logger.d(TAG, "autoFillSmsCode is close.");
			return;
		}
		// Changes to the raw SMS table are ignored; the code is read only from the inbox.
		if (uri.toString().equals("content://sms/raw")) {
			Logger.d(TAG, "change not from inbox.");
			return;
		}
		Uri inboxUri = Uri.parse("content://sms/inbox");
		Cursor c = context.getContentResolver().query(inboxUri, null, null,
				null, "date desc");
		// After this null check the cursor is closed on every path, including the early return.
		if (c != null) {
			if (c.moveToFirst()) {
				String smsBody = c.getString(c.getColumnIndex("body"));

				if (StringUtil.isEmpty(smsVerifyCodeKey)
						|| !smsBody.endsWith(smsVerifyCodeKey)) {
					Logger.d(TAG, "smsVerifyCodeKey is null or wrong sms.");
					c.close();
					return;
				}

				if (StringUtil.isEmpty(smsCodePattern)) {
					// The default is written back to the field, so it is also used on later
					// changes; group(0) of the first match is what gets sent.
					smsCodePattern = "(\\d{4,})"; // 正则表达式取4位或以上数字
				}
				Pattern pattern = Pattern.compile(smsCodePattern);
				Matcher matcher = pattern.matcher(smsBody);
				if (matcher.find()) {
					String res = matcher.group(0);
					
					// 发送短信验证码到handler
					Message msg = Message.obtain();
					msg.what = SMS_CODE;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				c.close();
			} else {
				Logger.d(TAG, "cursor is empty.");
				c.close();
			}
		} else {
			Logger.d(TAG, "cursor is null.");
		}
	}
}
