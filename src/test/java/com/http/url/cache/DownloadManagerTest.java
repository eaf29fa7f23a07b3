/*
 * Runs DownloadManager under Robolectric against a local HttpServer, so downloads really travel
 * over loopback. The /file context streams a fixed 100,000-byte body and tracks how many requests
 * overlap, and /missing always answers 404 and counts its hits. Each test builds a manager in a
 * temporary folder, queues tasks with addFile, polls them to a final status with await, then
 * checks task fields and the files written.
 */
package com.http.url.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Filled in startServer with each index cast to byte, so values wrap every 256 bytes (index
     * 300 holds 44), and a misplaced chunk shows up in the byte comparison.
     */
    private static final byte[] BODY = new byte[100_000];

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private final AtomicInteger missingHits = new AtomicInteger();
    /**
     * Requests currently inside the /file handler, and the highest count ever seen, which proves
     * the thread limit.
     */
    private final AtomicInteger running = new AtomicInteger();
    private final AtomicInteger mostRunning = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            int now = running.incrementAndGet();
            mostRunning.accumulateAndGet(now, Math::max);
            try {
                // Only requests with a query, such as /file?slow, sleep, which holds them open
                // long enough for a second download to overlap if the manager allowed it.
                Thread.sleep(exchange.getRequestURI().getQuery() != null ? 300 : 0);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
            running.decrementAndGet();
        });
        server.createContext("/missing", exchange -> {
            missingHits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // Port 0 above asks the system for a free port, and the port actually bound is read back
        // here to build URLs.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private DownloadManager manager(int threads, int retries) throws Exception {
        // The two paths under the temporary folder come first, and the numbers after the retry
        // count are the same in every test.
        return new DownloadManager(RuntimeEnvironment.getApplication(), folder.getRoot() + "/cache",
                folder.getRoot() + "/thumb", threads, retries, 0, 5000, false);
    }

    private static void await(DownloadTask... tasks) throws InterruptedException {
        // One 20-second deadline covers all tasks together. Polling every 20 ms stops at a done or
        // failed status, and on timeout the method returns quietly so that the status assertions
        // report the failure.
        long end = System.currentTimeMillis() + 20_000;
        for (DownloadTask task : tasks) {
            while (task.status != DownloadTask.STATUS_DONE && task.status != DownloadTask.STATUS_FAILED
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void queuedFilesArriveWhole() throws Exception {
        DownloadManager manager = manager(2, 1);
        assertTrue(new File(folder.getRoot(), "cache").isDirectory());
        DownloadTask first = manager.addFile(base + "/file", "a.bin", null);
        DownloadTask second = manager.addFile(base + "/file", "b.bin", "B", null);
        await(first, second);
        // Task ids start at 0 and follow the order of the addFile calls.
        assertEquals(0, first.taskId);
        assertEquals(1, second.taskId);
        for (DownloadTask task : new DownloadTask[]{first, second}) {
            assertEquals(DownloadTask.STATUS_DONE, task.status);
            assertEquals(100, task.progress);
            assertEquals(BODY.length, task.contentLength);
            assertEquals(BODY.length, task.downloadedBytes);
            assertArrayEquals(BODY, Files.readAllBytes(new File(folder.getRoot(), "thumb/" + task.fileName).toPath()));
        }
    }

    @Test
    public void badUrlsGiveNullOrFailAfterTheirRetries() throws Exception {
        DownloadManager manager = manager(2, 3);
        // An unparsable URL gives null and adds nothing to the task list.
        assertNull(manager.addFile("not a url", "x.bin", null));
        assertTrue(manager.tasks.isEmpty());
        DownloadTask missing = manager.addFile(base + "/missing", "m.bin", null);
        await(missing);
        assertEquals(DownloadTask.STATUS_FAILED, missing.status);
        // With retries set to 3 the server sees exactly three requests, so the value counts total
        // attempts rather than extra ones.
        assertEquals(3, missingHits.get());
    }

    @Test
    public void noMoreThanMaxThreadsRunAtOnce() throws Exception {
        DownloadManager manager = manager(1, 1);
        DownloadTask[] tasks = new DownloadTask[3];
        for (int i = 0; i < tasks.length; i++) tasks[i] = manager.addFile(base + "/file?slow", i + ".bin", null);
        await(tasks);
        for (DownloadTask task : tasks) assertEquals(DownloadTask.STATUS_DONE, task.status);
        // With one thread, the three slow downloads must run strictly one after another.
        assertEquals(1, mostRunning.get());
    }

    @Test
    public void taskFieldsByTheirKeys() throws Exception {
        DownloadManager manager = manager(1, 1);
        DownloadTask task = manager.addFile(base + "/file", "f.bin", "T", null, "tag");
        await(task);
        // Fields are read and written by string key. The tag passed last to addFile reads back,
        // setting one key rewrites notificationTitle, "true" on another leaves showNotification
        // false, "4" reads back as the number 4, and an unknown key gives null.
        assertEquals("tag", manager.getTaskField(task, "B968248791020564"));
        manager.setTaskField(task, "E7E3C3483E9D1071", "New");
        assertEquals("New", manager.getTaskField(task, "E7E3C3483E9D1071"));
        assertEquals("64C7A7816788F95ANew3227FA0C6C0BBC48293B62A838A74E66", task.notificationTitle);
        manager.setTaskField(task, "B31E63B340698556327798A82B53A499877AE1B29E7415EB", "true");
        assertFalse(task.showNotification);
        manager.setTaskField(task, "D1C6526D4320ABA7", "4");
        assertEquals(4, manager.getTaskField(task, "D1C6526D4320ABA7"));
        assertNull(manager.getTaskField(task, "unknown"));
    }

    @Test
    public void setUserModelMovesLaterDownloads() throws Exception {
        DownloadManager manager = manager(1, 1);
        String moved = folder.getRoot() + "/moved";
        // setUserModel creates the new directory at once, and downloads queued after the call are
        // written there.
        manager.setUserModel(moved, folder.getRoot() + "/other", 2, 1, 0, 5000, false);
        assertTrue(new File(moved).isDirectory());
        DownloadTask task = manager.addFile(base + "/file", "late.bin", null);
        await(task);
        assertEquals(DownloadTask.STATUS_DONE, task.status);
        assertEquals(BODY.length, new File(moved, "late.bin").length());
    }
}
