/*
 * Downloads one URL to a file on a new thread, retrying failed attempts and reporting status, byte
 * counts, speed and percentage through public fields and, when enabled, an Android notification.
 * start() raises the shared active count, run() loops over attempts, and transfer() streams the
 * body while updating the fields. The shared config object is the lock for activeCount and
 * totalBytes.
 */
package com.http.url.cache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One download: fetches url into dirPath under fileName on its own thread, counted in
 * config.activeCount while it runs.
 */
public class DownloadTask {

    public static final int STATUS_PENDING = 0;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_FAILED = 4;

    private final LoadConfig config;
    /**
     * Parsed in the constructor, so a malformed URL throws before any thread exists.
     */
    private final URL address;
    public int taskId;
    public String url;
    public String dirPath;
    public String fileName;
    public String filePath;
    public String key;
    public Object tag;
    public String title;
    public String notificationTitle;
    public Object icon;
    public Object iconResource;
    public boolean showNotification;
    /**
     * Stays -1 when the response gives no length; getContentLengthLong returns -1 in that case.
     */
    public long contentLength = -1;
    public long downloadedBytes = 0;
    public long speed = 0;
    public int progress = 0;
    public volatile int status = STATUS_PENDING;
    /**
     * Checked only before each attempt, so setting it does not cut off a transfer already running.
     */
    public volatile boolean stopped = false;

    public DownloadTask(LoadConfig config, int taskId, String url, String dirPath, String fileName, String key, Object tag, String title, Object iconResource, boolean showNotification) throws MalformedURLException {
        this.address = new URL(url);
        this.config = config;
        this.taskId = taskId;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = (fileName == null || fileName.isEmpty()) ? config.fallbackName : fileName;
        // Plain concatenation, so dirPath needs a trailing separator: "/d/" and "a.bin" give
        // "/d/a.bin".
        this.filePath = dirPath + this.fileName;
        this.key = key;
        this.tag = tag;
        this.title = title;
        this.notificationTitle = title;
        this.iconResource = iconResource;
        this.showNotification = showNotification;
    }

    /**
     * Only FAILED sets stopped; any other status clears it.
     */
    public void setStatus(int status) {
        this.status = status;
        this.stopped = status == STATUS_FAILED;
    }

    /**
     * Starts the transfer on its own thread and returns.
     */
    public void start() {
        synchronized (config) {
            // Raised on the caller's thread, so the count is up before start returns.
            config.activeCount++;
        }
        new Thread(() -> {
            try {
                run();
            } finally {
                synchronized (config) {
                    config.activeCount--;
                }
            }
        }).start();
    }

    private void run() {
        // At least one attempt runs even when maxRetries is 0; with 3, attempts 0, 1 and 2 make
        // three requests.
        for (int attempt = 0; attempt < Math.max(1, config.maxRetries) && !stopped; attempt++) {
            if (attempt > 0) {
                try {
                    // retryDelay is in seconds, and no wait comes before the first attempt.
                    Thread.sleep(config.retryDelay * 1000L);
                } catch (InterruptedException e) {
                    break;
                }
            }
            try {
                transfer();
                status = STATUS_DONE;
                notifyProgress();
                return;
            } catch (IOException e) {
                // An IOException ends only this attempt; the loop tries again.
                e.printStackTrace();
            }
        }
        // Reached when attempts run out, stopped is set or the retry wait is interrupted.
        status = STATUS_FAILED;
        notifyProgress();
    }

    private void transfer() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) address.openConnection();
        connection.setConnectTimeout(config.timeoutMillis);
        connection.setReadTimeout(config.timeoutMillis);
        try {
            // A non-2xx code counts as a failed attempt, so a 404 is requested once per attempt.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            status = STATUS_RUNNING;
            contentLength = connection.getContentLengthLong();
            // Counts restart on each attempt, and FileOutputStream overwrites the file; totalBytes
            // still keeps bytes from failed attempts.
            downloadedBytes = 0;
            progress = 0;
            long start = System.currentTimeMillis();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloadedBytes += n;
                    synchronized (config) {
                        config.totalBytes += n;
                    }
                    // At least 1 ms, so the speed division never divides by zero.
                    long elapsed = Math.max(1, System.currentTimeMillis() - start);
                    // Bytes per second: 50,000 bytes after 250 ms gives 200,000.
                    speed = downloadedBytes * 1000 / elapsed;
                    int before = progress;
                    // Integer percent: 37,000 of 100,000 bytes gives 37; with no length, progress
                    // stays 0.
                    if (contentLength > 0) progress = (int) (downloadedBytes * 100 / contentLength);
                    // Notifies only when the percent changes, not on every 8 KB read.
                    if (progress != before) notifyProgress();
                }
            }
            // A short body throws, so it is retried like any failed attempt.
            if (contentLength > 0 && downloadedBytes != contentLength) {
                throw new IOException("Got " + downloadedBytes + " of " + contentLength + " bytes for " + url);
            }
            progress = 100;
        } finally {
            connection.disconnect();
        }
    }

    private void notifyProgress() {
        Context context = config.context;
        if (!showNotification || context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "downloads");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(status == STATUS_FAILED ? android.R.drawable.stat_notify_error : android.R.drawable.stat_sys_download)
                .setContentTitle(notificationTitle)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, contentLength <= 0 && status == STATUS_RUNNING);
        // taskId is the notification id, so each update replaces that task's notification.
        manager.notify(taskId, builder.build());
    }
}
