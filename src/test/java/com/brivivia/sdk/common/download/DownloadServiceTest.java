/*
 * Runs the download service that the SDK's init starts and connects it to DownloadServiceHelper by
 * hand. It then downloads an APK from a local HttpServer and checks the states, the progress, the
 * file bytes, the foreground state and the row in the service's Download table. After that it
 * checks that InstallManager opens the installer through a content URI. setUp serves the package
 * in 4096-byte chunks and clears the static service and database singletons, so each test binds
 * and opens its own. The second test checks that a file that is not a package gets the
 * damaged-package toast and opens no activity.
 */
package com.brivivia.sdk.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.sdk.common.helper.InstallManager;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.testing.HostHarness;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The download service that init binds: a download with progress, kept in the service's
 * database, then handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private HttpServer files;
    private HostHarness h;
    /** A package built by aapt, the one of this build. */
    private final byte[] apk = readApk();

    @Before
    public void setUp() throws Exception {
        // Port 0 on the loopback address lets the system pick a free port, which the test reads
        // back when it builds the URL.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/files/wxpayplugin.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Writing and flushing 4096 bytes at a time lets the client see several partial
                // reads, and the progress assertion needs more than two reports.
                for (int off = 0; off < apk.length; off += 4096) {
                    out.write(apk, off, Math.min(4096, apk.length - off));
                    out.flush();
                }
            }
        });
        files.start();
        // Clears the static service handle and database instance, so this test's binding and
        // database are used and not ones left by an earlier test.
        DownloadServiceHelper.service = null;
        DownloadDbHelper.instance = null;
    }

    @After
    public void tearDown() {
        files.stop(0);
        // h is set only once a test starts the harness.
        if (h != null) {
            h.stop();
        }
    }

    @Test
    public void aDownloadThroughTheBoundServiceIsKeptAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting the harness runs init, and Robolectric only records the service start and
        // binding it asks for.
        h = HostHarness.start();
        // The system runs the service that init started and connects the SDK, which bound it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        IBinder binder = service.onBind(started);
        // Each recorded connection gets the service's binder, as the system would deliver it, so
        // DownloadServiceHelper ends up connected.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(started.getComponent(), binder);
        }
        assertTrue(DownloadServiceHelper.isConnected());

        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/wxpayplugin.apk";
        // This app's own files folder: StoragePaths keeps the folder of the first test in this JVM.
        String path = app.getFilesDir() + File.separator + "wxpayplugin.apk";
        List<Integer> states = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        // startDownload returns true once the download is accepted. The listener records every
        // state, the progress only while downloading, and each error as its negated code.
        assertTrue(DownloadServiceHelper.startDownload(url, path, new IProgressListener() {
            @Override
            public void onProgressChanged(DownloadFile download, int newState) {
                states.add(newState);
                if (newState == DownloadFile.STATE_DOWNLOADING) {
                    progress.add(download.getProgress());
                }
            }

            @Override
            public void onError(DownloadFile download, int errorCode) {
                states.add(-errorCode);
            }
        }));
        h.await("download finished", () -> states.contains(DownloadFile.STATE_FINISHED));

        assertEquals(DownloadFile.STATE_WAITING, (int) states.get(0));
        // Requires several progress reports, with the last no lower than the first.
        assertTrue(progress.toString(), progress.size() > 2 && progress.get(progress.size() - 1) >= progress.get(0));
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(path)));
        assertTrue("in the foreground while downloading, then no longer", shadowOf(service).isForegroundStopped());
        // The row is looked up by file path and must hold the finished state, the full byte count
        // and the source URL.
        try (Cursor row = DownloadDbHelper.getInstance(app).getReadableDatabase().query("Download",
                new String[]{"state", "fileSize", "resUrl"}, "filePath = ?", new String[]{path}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(DownloadFile.STATE_FINISHED, row.getInt(0));
            assertEquals(apk.length, row.getLong(1));
            assertEquals(url, row.getString(2));
        }

        // The installer may be started from another thread, so the loop polls the started
        // activities up to 100 times, 50 ms apart, about five seconds.
        InstallManager.getInstance().installFile(path);
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(app).peekNextStartedActivity();
        }
        assertNotNull("no installer opened", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer reads the package through the SDK's file provider, with leave to read it.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the provider for that URI shows it resolves to the downloaded file, with the
        // same name and size.
        try (Cursor shared = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("wxpayplugin.apk", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Runs work posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBrokenPackageIsNotHandedToTheInstaller() throws Exception {
        h = HostHarness.start();
        File broken = new File(StoragePaths.filesDir, "broken.apk");
        // Plain text bytes cannot parse as a package, so InstallManager refuses the file.
        Files.write(broken.toPath(), "not a package".getBytes());

        InstallManager.getInstance().installFile(broken.getPath());
        // Idles the main looper so posted work, such as the toast, runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("安装包已损坏，请重新下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private static byte[] readApk() {
        try {
            // The package is read from the build's target folder, so the build must have produced
            // resources.ap_ before this runs.
            return Files.readAllBytes(Paths.get("target", "resources.ap_"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
