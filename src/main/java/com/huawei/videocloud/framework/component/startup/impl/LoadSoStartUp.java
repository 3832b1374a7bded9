/*
 * Loads the app's native libraries at start-up through an eagerly created singleton, in a fixed
 * order, logging an Exception rather than rethrowing it.
 */
package com.huawei.videocloud.framework.component.startup.impl;

import com.huawei.videocloud.framework.component.startup.i.IStartUp;
import com.elrotec.framework.plugable.Logger;

/**
 *
 *加载so库基础能力
 */
public class LoadSoStartUp implements IStartUp {

	private static final String TAG = "LoadSoStartUp";

	private static LoadSoStartUp instance = new LoadSoStartUp();

	private LoadSoStartUp() {

	}

	public static LoadSoStartUp getInstance() {
		return instance;
	}

	@Override
	public boolean startUp() {
		// If one load throws an Exception, the loads after it are skipped.
		try{
            System.loadLibrary("curl");
        	System.loadLibrary("dmpbase");
			System.loadLibrary("VideoAPPBase");
        } catch (Exception e) {
        	Logger.e(TAG, "startUp failed.", e);
        }
		
		return false;
	}

}
