/*
 * Drives the library end to end from a JVM test: builds three views and prints their ids and tag
 * types, resolves the given URL against a host-and-port reference, then downloads it into the
 * given folder and polls until the task ends.
 */
package com.valteza.example;

import android.app.Application;
import android.view.View;

import com.app.support.UrlResolver;
import com.http.url.cache.DownloadManager;
import com.http.url.cache.DownloadTask;
import com.valteza.layout.ViewFactory;
import com.valteza.qwertyuiopasdfghjklz.R;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls the library as a host app would, on Robolectric's application context:
 * mvn -Pexample test -Durl=URL -Ddir=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        String url = System.getProperty("url");
        String dir = System.getProperty("dir");
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme);

        ViewFactory factory = new ViewFactory(app);
        for (View v : new View[]{factory.createButton(1), factory.createToolbar(2), factory.createRecyclerView(3)}) {
            // The tag is an Object array whose first element is the view's type string.
            System.out.println("view " + v.getClass().getSimpleName() + " id=" + v.getId() + " type=" + ((Object[]) v.getTag())[0]);
        }
        System.out.println("maxId " + factory.maxId);

        System.out.println("resolve " + UrlResolver.resolve(new URI(url), "//" + new URI(url).getHost() + ":8443"));

        DownloadManager manager = new DownloadManager(app, dir + "/cache", dir, 2, 3, 1, 10000, false);
        String name = url.substring(url.lastIndexOf('/') + 1);
        // addFile returns null when the URL cannot be parsed, and then no download starts.
        DownloadTask task = manager.addFile(url, name.isEmpty() ? "index" : name, null);
        // status is volatile and written on the download thread, so this poll sees DONE or FAILED
        // once the thread sets it.
        while (task != null && task.status != DownloadTask.STATUS_DONE && task.status != DownloadTask.STATUS_FAILED) {
            Thread.sleep(50);
        }
        System.out.println(task == null ? "download: malformed URL" : "download " + task.filePath + " status=" + task.status
                + " bytes=" + task.downloadedBytes + "/" + task.contentLength + " progress=" + task.progress);
    }
}
