package com.http.url.cache;

import android.content.Context;

import com.luckycat.utils.u620;

/**
 * Settings shared by DownloadManager and its tasks. The worker compares activeCount with
 * maxThreads.
 */
public class LoadConfig {
	
	public String cacheDir = null;
	public String thumbDir = null;
	public String fallbackName = u620.֏("34248427A077A325");
	public int maxThreads = 3;
	public int maxRetries = 3;
	public int retryDelay = 3;
	public int timeoutMillis = 20000;
	public volatile int activeCount = 0;
	public long totalBytes = 0L;
	public boolean enabled = true;
	public Context context = null;

}
