/*
 * Tests DownloadManager end to end against a local HTTP server. The server sends a 200000-byte
 * body at /plugin.apk in 10000-byte chunks and answers 404 for any other path. DbOperator keeps
 * the records in the SDK's DownloadDbHelper table, and RecordingListener collects the states and
 * progress values reported on the main thread. Each test starts a download and runs the main
 * looper until the expected final state appears. It then checks the saved file, the temporary
 * file, the listener history and the stored row.
 */
package com.brivivia.framework.download.core.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.brivivia.framework.download.core.DefaultOperator;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.common.download.DownloadDbHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private HttpServer server;
    /**
     * Filled in setUp so the saved file can be compared byte for byte.
     */
    private final byte[] body = new byte[200000];
    private Context context;

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < body.length; i++) {
            // Content that varies by position, so a chunk that is lost or misplaced fails the
            // comparison.
            body[i] = (byte) (i * 31);
        }
        // Port 0 lets the system choose a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/plugin.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The Content-Length is the full size, so the client knows the total before the
                // body arrives.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                // Each chunk is flushed on its own, so the body arrives in pieces and several
                // progress steps are reported.
                for (int off = 0; off < body.length; off += 10000) {
                    out.write(body, off, Math.min(10000, body.length - off));
                    out.flush();
                }
                out.close();
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Clears the cached helper so that getInstance builds a new one for this test's
        // application.
        DownloadDbHelper.instance = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void downloadsToFileWithProgressAndRecord() throws Exception {
        DownloadManager manager = new DownloadManager(new DbOperator(), false);
        String savePath = new File(context.getFilesDir(), "plugin.apk").getAbsolutePath();
        RecordingListener listener = new RecordingListener();

        assertTrue(manager.download(url("/plugin.apk"), savePath, listener));
        // Waits up to 10 seconds for the finished state while running main-thread callbacks.
        listener.await(DownloadFile.STATE_FINISHED);

        assertArrayEquals(body, FileUtil.getFileData(savePath));
        // No temporary file may remain beside the saved file after completion.
        assertFalse(new File(savePath + ".tmp").exists());
        assertEquals(DownloadFile.STATE_WAITING, (int) listener.states.get(0));
        // The 20 chunks must produce more than 10 downloading callbacks, and progress must never
        // go down.
        assertTrue("progress reported while downloading", listener.progresses.size() > 10);
        for (int i = 1; i < listener.progresses.size(); i++) {
            assertTrue(listener.progresses.get(i) >= listener.progresses.get(i - 1));
        }
        assertEquals(100, manager.getProgress(savePath));

        // Exactly one row must exist for the save path, with the finished state, the read and
        // total sizes equal to the body length, and the source URL.
        Cursor cursor = DownloadDbHelper.getInstance(context).getReadableDatabase().query("Download",
                new String[]{"state", "haveRead", "fileSize", "resUrl"}, "filePath = ?", new String[]{savePath}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(DownloadFile.STATE_FINISHED, cursor.getInt(0));
        assertEquals(body.length, cursor.getLong(1));
        assertEquals(body.length, cursor.getLong(2));
        assertEquals(url("/plugin.apk"), cursor.getString(3));
        assertFalse(cursor.moveToNext());
        cursor.close();
    }

    @Test
    public void httpErrorEndsInErrorStateAndCallback() throws Exception {
        DownloadManager manager = new DownloadManager(new DbOperator(), false);
        String savePath = new File(context.getFilesDir(), "missing.apk").getAbsolutePath();
        RecordingListener listener = new RecordingListener();

        // No handler serves /missing.apk, so the server answers 404.
        manager.download(url("/missing.apk"), savePath, listener);
        listener.await(DownloadFile.STATE_ERROR);

        assertEquals(IProgressListener.ERROR_HTTP_STATUS, listener.errorCode);
        // An HTTP error must leave nothing at the final path.
        assertFalse(new File(savePath).exists());
        assertEquals(DownloadFile.STATE_ERROR, manager.getDownloadFile(savePath).getState());
    }

    private static class RecordingListener implements IProgressListener {
        final List<Integer> states = new ArrayList<>();
        final List<Integer> progresses = new ArrayList<>();
        int errorCode;

        @Override
        public void onProgressChanged(DownloadFile download, int newState) {
            // Every state callback must arrive on the main thread.
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            states.add(newState);
            if (newState == DownloadFile.STATE_DOWNLOADING) {
                progresses.add(download.getProgress());
            }
        }

        @Override
        public void onError(DownloadFile download, int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * Polls for up to 10 seconds, idling the main looper so posted callbacks run. It fails
         * with the list of states seen so far.
         */
        void await(int state) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (!states.contains(state) && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("state " + state + " not reached: " + states, states.contains(state));
        }
    }

    /**
     * Keeps the records in the Download table of the SDK's DownloadDbHelper, the columns that
     * DownloadManager reads back.
     */
    private class DbOperator extends DefaultOperator {

        /**
         * Fetched through the singleton on every call, so all operations share the one helper.
         */
        private SQLiteDatabase db() {
            return DownloadDbHelper.getInstance(context).getWritableDatabase();
        }

        private ContentValues values(DownloadFile file) {
            ContentValues values = new ContentValues();
            values.put("key", file.getKey());
            values.put("resUrl", file.getResUrl());
            values.put("filePath", file.getFilePath());
            values.put("fileName", file.getFileName());
            values.put("fileSize", file.getFileSize());
            values.put("haveRead", file.getHaveRead());
            values.put("state", file.getState());
            return values;
        }

        @Override
        public long insertFile(DownloadFile file) {
            return db().insert("Download", null, values(file));
        }

        @Override
        public boolean updateFile(DownloadFile file) {
            // Rows are matched by the DownloadFile key; returns true only when a row was changed.
            return db().update("Download", values(file), "key = ?", new String[]{file.getKey()}) > 0;
        }

        @Override
        public List<DownloadFile> queryFile(String selection, String[] selectionArgs) {
            return queryFile(selection, selectionArgs, null);
        }

        @Override
        public List<DownloadFile> queryFile(String selection, String[] selectionArgs, String orderBy) {
            List<DownloadFile> files = new ArrayList<>();
            // Columns are read back by index, in the order they are listed here.
            Cursor cursor = db().query("Download", new String[]{"key", "resUrl", "filePath", "fileSize", "haveRead", "state"},
                    selection, selectionArgs, null, null, orderBy);
            while (cursor.moveToNext()) {
                DownloadFile file = new DownloadFile();
                file.setKey(cursor.getString(0));
                file.setResUrl(cursor.getString(1));
                file.setFilePath(cursor.getString(2));
                file.setFileSize(cursor.getLong(3));
                file.setHaveRead(cursor.getLong(4));
                file.setState(cursor.getInt(5));
                files.add(file);
            }
            cursor.close();
            return files;
        }

        @Override
        public boolean deleteFile(String key) {
            return db().delete("Download", "key = ?", new String[]{key}) > 0;
        }

        @Override
        public int getCount(String selection, String[] selectionArgs) {
            // These four operations are not supported and throw UnsupportedOperationException if
            // reached.
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean updateFile(HashMap<String, Object> hashMap, String whereClause, String[] whereArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean deleteFile(long id) {
            throw new UnsupportedOperationException();
        }

        @Override
        public DownloadFile queryFile(long id) {
            throw new UnsupportedOperationException();
        }
    }
}
