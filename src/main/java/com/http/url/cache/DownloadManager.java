/*
 * Queues file downloads and runs them from one background thread that starts pending tasks one per
 * pass. The constructor and setUserModel fill a single LoadConfig, and the same instance is passed
 * to each DownloadTask created afterward. addFile normalizes the URL and target folder, builds a
 * task, appends it to tasks under the manager's monitor and calls startWorker. The worker loop and
 * addFile lock the same object and share the volatile running flag, which decides whether a new
 * worker thread is needed. getTaskField and setTaskField read and write task fields by string key.
 */
package com.http.url.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.support.BitmapLoader;
import com.app.support.FileUtils;
import com.app.support.MiscUtils;
import com.valteza.qwertyuiopasdfghjklz.R;
import com.luckycat.utils.u620;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;

public class DownloadManager {

    private LoadConfig config = null;
    private Context context = null;
    /**
     * Starts true and is cleared at the end of createDirectories, so the first addFile can start a
     * worker. It is volatile because the worker thread reads it on each pass.
     */
    private volatile boolean running = true;
    /**
     * A task's taskId is its index here. Nothing in this class removes tasks.
     */
    public ArrayList<DownloadTask> tasks = new ArrayList<>();

    public DownloadManager(Context context, String cacheDir, String thumbDir, int threads, int retries, int retryDelay, int timeout, boolean showNotification) {
        this.config = new LoadConfig();
        // The separator is appended without converting backslashes, unlike setUserModel.
        this.config.cacheDir = cacheDir + File.separator;
        this.config.thumbDir = thumbDir + File.separator;
        this.config.maxThreads = threads;
        this.config.maxRetries = retries;
        this.config.retryDelay = retryDelay;
        this.config.timeoutMillis = timeout;
        // config.enabled is the showNotification that the short addFile overloads pass on.
        this.config.enabled = showNotification;
        this.config.context = context;
        this.context = context;
        this.createDirectories();
    }

    /**
     * Turns an icon argument into a Bitmap or an Integer. Bitmap and Integer values pass through
     * unchanged. A string with one of the fixed prefixes is loaded through BitmapLoader, and a
     * string matching the pattern is parsed as an int. Anything else gives null.
     */
    private Object format(Object value) {
        if (value instanceof Bitmap) return value;

        if (value instanceof Integer) return value;

        String val = String.valueOf(value);

        if (val.startsWith(u620.֏("40506BE11808CC2F")))
            return BitmapLoader.loadBitmap(context, FileUtils.resolvePath(context, val));

        if (val.startsWith(u620.֏("07D9C3B7152BBE64")) || val.startsWith(u620.֏("CE80B6AF0E827648")))
            return BitmapLoader.decodeBitmap(FileUtils.resolvePath(context, val));

        if (val.matches(u620.֏("B6F31BC9DABE2097"))) return Integer.parseInt(val);
        return null;
    }

    private void createDirectories() {
        FileUtils.createDirectory(this.config.cacheDir, true);
        FileUtils.createDirectory(this.config.thumbDir, true);
        // Cleared here so that startWorker, called from addFile, is not skipped on its first use.
        running = false;
    }

    /**
     * Uses fileName as the title too.
     */
    public DownloadTask addFile(String url, String fileName, Object iconResource) {
        return addFile(url, fileName, fileName, iconResource);
    }

    public DownloadTask addFile(String url, String fileName, String title, Object iconResource) {
        // Picks a list icon from the file extension. The chosen resource id is passed on as the
        // task's iconResource, and the caller's iconResource argument becomes the tag. A name
        // ending with the last constant keeps the default, and any unmatched name gets
        // img_list_object.
        int resource = R.mipmap.img_list_myu;
        if (fileName.endsWith(u620.֏("E5FA91D144265B09"))
                || fileName.endsWith(u620.֏("A94CE8E550151925"))
                || fileName.endsWith(u620.֏("835E013A20DCAB00"))) {
            resource = R.mipmap.img_list_zip;
        } else if (fileName.endsWith(u620.֏("D31E3AF5FBAA9413"))) {
            resource = R.mipmap.img_list_mp3;
        } else if (fileName.endsWith(u620.֏("65194993CFEA946F"))) {
            resource = R.mipmap.img_list_mp4;
        } else if (fileName.endsWith(u620.֏("29A8181C67C4E7F9"))) {
            resource = R.mipmap.img_list_xml;
        } else if (fileName.endsWith(u620.֏("B779022C5ADA95B7"))) {
            resource = R.mipmap.img_list_txt;
        } else if (fileName.endsWith(u620.֏("8757FEA75A983392"))
                || fileName.endsWith(u620.֏("44309C95C07134D3"))) {
            resource = R.mipmap.img_list_myu;
        } else if (fileName.endsWith(u620.֏("D9CEBDCF5EC308F9"))) {
            resource = android.R.drawable.sym_def_app_icon;
        } else if (!fileName.endsWith(u620.֏("60828FFA98FCA1D5"))) {
            resource = R.mipmap.img_list_object;
        }
        return this.addFile(url, this.config.thumbDir, fileName, title, resource, this.config.enabled, iconResource);
    }

    public DownloadTask addFile(String url, String fileName, String title, Object iconResource, Object tag) {
        // Passes iconResource and tag straight through, with the configured thumbDir and
        // notification setting.
        return this.addFile(url, this.config.thumbDir, fileName, title, iconResource, this.config.enabled, tag);
    }

    public DownloadTask addFile(String url, String thumbDirectory, String fileName, String title, Object iconResource, boolean showNotification, Object tag) {
        DownloadTask task = null;
        String dirPath, encodedUrl;

        // Replaces every occurrence of one fixed substring before encoding.
        if (url.contains(u620.֏("84AF182F8B3090EA")))
            url = url.replace(u620.֏("84AF182F8B3090EA"), u620.֏("ABB8850DE73D501A"));

        encodedUrl = url;
        // Percent-encode every character that does not fit in a single byte.
        if (url.getBytes().length != url.length()) {
            encodedUrl = "";
            for (char c : url.toCharArray()) {
                String character = String.valueOf(c);
                if (character.getBytes().length == 1) {
                    encodedUrl += c;
                } else {
                    encodedUrl += Uri.encode(character);
                }
            }
        }

        // Backslashes become '/', and a separator is added only when the path does not already end
        // with the fixed suffix.
        thumbDirectory = thumbDirectory.replace('\\', '/');
        if (!thumbDirectory.endsWith(u620.֏("89772C39AA3849A4")))
            dirPath = thumbDirectory + File.separator;
        else dirPath = thumbDirectory;

        FileUtils.createDirectory(dirPath, true);

        // Built from the lowercased URL, so URLs that differ only in case share a key.
        String key = MiscUtils.toHexOfString(encodedUrl.toLowerCase());

        // A MalformedURLException leaves task null; nothing is queued and null is returned.
        try {
            task = new DownloadTask(this.config, 0, encodedUrl, dirPath, fileName, key, tag, title, this.format(iconResource), showNotification);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (task != null) {
            // Under the worker's lock, so it neither iterates tasks while one is added nor ends
            // just after a new task found it running.
            synchronized (this) {
                this.tasks.add(task);
                // The index of the task just appended.
                task.taskId = (this.tasks.size() - 1);
                this.startWorker();
            }
        }

        return task;
    }

    /**
     * Returns null for an unknown key. Primitive fields come back boxed.
     */
    public Object getTaskField(DownloadTask task, String field) {
        if (field.equals(u620.֏("BE40604951222FF0"))) return task.taskId;
        if (field.equals(u620.֏("B0867A9273857895"))) return task.url;
        if (field.equals(u620.֏("1CB97E6EA60696E5FD2D5F4588D35E9B"))) return task.filePath;
        if (field.equals(u620.֏("B968248791020564"))) return task.tag;
        if (field.equals(u620.֏("18BBBFC300CAADB0"))) return task.dirPath;
        if (field.equals(u620.֏("290A40AEAE50184138589A39AAD75024"))) return task.fileName;
        if (field.equals(u620.֏("22177F3DE901C024552C5AEEFB28EE66"))) return task.contentLength;
        if (field.equals(u620.֏("8C39063CD4974F9BDD30128AFB83E1CE"))) return task.downloadedBytes;
        if (field.equals(u620.֏("BC97F02144586033188DD15947713632"))) return task.speed;
        if (field.equals(u620.֏("BC97F021445860338E8796D4D1055267F3D6AD6BD6C9ABAB")))
            return task.progress;
        if (field.equals(u620.֏("D1C6526D4320ABA7"))) return task.status;
        if (field.equals(u620.֏("B31E63B340698556327798A82B53A499877AE1B29E7415EB")))
            return task.showNotification;
        if (field.equals(u620.֏("A670F290BF7E4B83"))) return task.icon;
        if (field.equals(u620.֏("E7E3C3483E9D1071"))) return task.title;
        if (field.equals(u620.֏("4159C957181EA06B"))) return task.iconResource;
        return null;
    }

    public void setTaskField(DownloadTask task, String field, Object value) {
        if (field.equals(u620.֏("D1C6526D4320ABA7"))) {
            // The value's string form must parse as an int, or NumberFormatException is thrown.
            task.setStatus(Integer.parseInt(String.valueOf(value)));
        } else if (field.equals(u620.֏("B31E63B340698556327798A82B53A499877AE1B29E7415EB"))) {
            // Only a value equal to Boolean.TRUE sets true; any other value sets false.
            task.showNotification = value.equals(true);
        } else if (field.equals(u620.֏("A670F290BF7E4B83"))) {
            task.icon = value;
        } else if (field.equals(u620.֏("E7E3C3483E9D1071"))) {
            task.title = String.valueOf(value);
            // The notification title is rebuilt as the new title between two fixed strings.
            task.notificationTitle = u620.֏("64C7A7816788F95A") + task.title + u620.֏("3227FA0C6C0BBC48293B62A838A74E66");
        } else if (field.equals(u620.֏("4159C957181EA06B"))) {
            // Goes through format, so strings are turned into a Bitmap or Integer, as in addFile.
            task.iconResource = format(value);
        }
    }

    /**
     * Normalizes both folders, creates them and updates the shared config. Tasks already created
     * keep the dirPath they were given.
     */
    public void setUserModel(String thumb, String cache, int threads, int retries, int retryDelay, int timeout, boolean showNotification) {
        String thumbPath = thumb.replace('\\', '/');
        if (!thumbPath.endsWith(u620.֏("89772C39AA3849A4"))) thumbPath += File.separator;
        String cachePath = cache.replace('\\', '/');
        if (!cachePath.endsWith(u620.֏("89772C39AA3849A4"))) cachePath += File.separator;
        this.config.cacheDir = cachePath;
        this.config.thumbDir = thumbPath;
        FileUtils.createDirectory(thumbPath, true);
        FileUtils.createDirectory(cachePath, true);
        this.config.maxThreads = threads;
        this.config.maxRetries = retries;
        this.config.retryDelay = retryDelay;
        this.config.timeoutMillis = timeout;
        this.config.enabled = showNotification;
    }

    public void startWorker() {
        // When a worker is already looping, it will reach the new task on a later pass.
        if (running) return;
        running = true;
        new Thread() {
            @Override
            public void run() {
                while (running) {
                    // While activeCount is at or above maxThreads, the loop keeps re-checking
                    // without taking the lock.
                    if (config.activeCount < config.maxThreads) synchronized (DownloadManager.this) {
                        // Start at most one pending task per pass; stop once none is left.
                        boolean finished = true;
                        Iterator<DownloadTask> iterator = tasks.iterator();
                        while (iterator.hasNext()) {
                            DownloadTask task = iterator.next();
                            // Only tasks still pending and not stopped are started.
                            if (task.status == DownloadTask.STATUS_PENDING && !task.stopped) {
                                // Status 1 is set before start so the next pass does not pick the
                                // same task again.
                                task.status = 1;
                                task.start();
                                finished = false;
                                break;
                            }
                        }

                        // No startable task was found. running is cleared while the lock is held,
                        // so an addFile blocked on the lock will see it false and start a new
                        // worker.
                        if (finished) {
                            DownloadManager.this.running = false;
                            return;
                        }
                    }
                }
            }
        }.start();
    }
}
