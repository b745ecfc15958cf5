/*
 * Stores string values in files inside one directory, naming each file after the key's hashCode. A
 * DiskLruTracker keeps total bytes and file count within limits by deleting the least recently
 * touched files. open hands out one shared instance per directory and process from a static map.
 * put drops the old accounting for a key, writes the file, then registers it with addFile. get
 * touches the file, reads it, and deletes it if its optional expiry header has passed; otherwise
 * it returns the value without the header. The tracker scans existing files on a background
 * thread, so its totals start at zero until that scan finishes.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CacheStore {
    /**
     * Keyed by absolute directory path plus "_<pid>", so each process gets its own instance per
     * directory.
     */
    public static Map<String, CacheStore> instances = new HashMap<String, CacheStore>();
    public DiskLruTracker store;

    /**
     * Create a new cache store
     *
     * @param dir The directory to store the values in
     * @param maxSize The maximum size of the store on disk
     * @param maxCount The maximum number of elements that can be in the store
     */
    public CacheStore(File dir, long maxSize, int maxCount) {
        // A missing directory is created only after the privacy policy is confirmed; otherwise, or
        // if mkdirs fails, a RuntimeException is thrown. An existing directory is used without
        // this check.
        if(!dir.exists()) {
            if (SettingPreferences.getDefaultInstance().hasConfirmedPrivacyPolicy()) {
                if (!dir.mkdirs()) {
                    throw new RuntimeException("make dirs failed cache:" + dir.getAbsolutePath());
                }
            } else {
                throw new RuntimeException("Files cannot be created when there is no agreement");
            }
        }
        this.store = new DiskLruTracker(dir, maxSize, maxCount);
    }

    /**
     * Open a cache with default size and max values in the context's cache directory
     * @param name The directory for the cache to live in
     */
    public static CacheStore open(Context ctx, String name) {
        // Default limits are 50000000 bytes and Integer.MAX_VALUE files.
        return CacheStore.open(new File(ctx.getCacheDir(), name), 50000000L, Integer.MAX_VALUE);
    }

    /**
     * Remove the file stored for a given key
     *
     * @param key The key to remove
     * @return True if the file was deleted
     */
    public boolean contains(String key) {
        if (store == null) {
            return false;
        }
        // The key's file is deleted through removeKey; totalSize and fileCount are not adjusted
        // here.
        return store.removeKey(key);
    }

    /**
     * Open a cache with default size and max values
     * @param dir The directory for this cache
     */
    public static CacheStore open(File dir) {
        return CacheStore.open(dir, 50000000L, Integer.MAX_VALUE);
    }

    /**
     * Open a cache, reusing the instance already opened for the directory in this process
     * @param dir The directory for this cache
     * @param maxSize The maximum size of the cache
     * @param maxCount The maximum number of elements in the cache
     */
    public static CacheStore open(File dir, long maxSize, int maxCount) {
        // Concatenating getAbsoluteFile() uses its toString, which equals getAbsolutePath(), so
        // lookup and insert use the same key, e.g. "/cache/x_1234" in pid 1234. Once an instance
        // exists, the maxSize and maxCount of later calls are ignored.
        CacheStore specific = instances.get(dir.getAbsoluteFile() + getProcessSuffix());
        if ( specific == null ) {
            specific = new CacheStore(dir, maxSize, maxCount);
            instances.put(dir.getAbsolutePath() + getProcessSuffix(), specific);
        }
        return specific;
    }

    public static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * Store a value under a key.
     * @param key The key to save, also used to lookup on get
     * @param contents The value of the key to be saved
     */
    public void put(String key, String contents) {
        if (store == null) {
            return;
        }
        File location = store.keyToFile(key);
        // If the file was already tracked, its old length and count are taken off first, so the
        // re-add in addFile does not count it twice.
        if (store.sizes.remove(location) != null) {
            store.totalSize.addAndGet(-store.lengthOf(location));
            store.fileCount.addAndGet(-1);
        }
        BufferedWriter writer = null;

        try {
            // FileWriter truncates any existing file before the new contents are written.
            writer = new BufferedWriter(new FileWriter(location), 1024);
            writer.write(contents);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if(writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is counted even when writing failed; its length is
            // measured after the writer is closed.
            store.addFile(location);
        }
    }

    /**
     * Returns a value from the store. Expired values are removed.
     * @param key The key to check for
     * @return The stored value without its header. Null if no value was present or it expired
     */
    public String get(String key) {
        if (store == null) {
            return null;
        }
        // Touching marks the file as recently used before it is read, even if it then turns out to
        // be expired.
        File location = store.getAndTouch(key);
        BufferedReader reader = null;
        String value = "";

        // getAndTouch always returns a File, so whether the key is present is decided by this
        // existence check.
        if(!location.exists()) {
            return null;
        }
        try {
            reader = new BufferedReader(new FileReader(location));
            char[] buffer = new char[1024];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                value += new String(buffer, 0, read);
            }
            // An expired entry is deleted by contains(key) and reported as absent.
            if (CacheExpiry.isExpired(value)) {
                contains(key);
                return null;
            }
            // A value without a valid header comes back unchanged.
            value = CacheExpiry.getPayload(value);
            return value;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Simple LRU tracking map for the files of a cache directory
     *
     */
    public static class DiskLruTracker {
        public File dir;
        public final long maxSize;
        public final int maxCount;
        public final AtomicLong totalSize;
        public final AtomicInteger fileCount;
        /**
         * Maps each tracked file to its last touch time, which evictOldest uses to choose the
         * least recently used file; it is synchronized because the background scan writes to it
         * too.
         */
        public final Map<File, Long> sizes = Collections.synchronizedMap(new HashMap<File, Long>());

        /**
         * Creates a new tracker. Existing files are scanned on a background thread.
         */
        public DiskLruTracker(File dir, long maxSize, int maxCount) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;

            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();

            scanExisting();
        }

        /**
         * Scans the existing files for size and count information
         */
        public final void scanExisting() {
            // The scan is asynchronous, so files added or evicted before it ends are counted
            // against totals that later get overwritten by the scan's results.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = dir.listFiles();
                    if ( files == null ) return;

                    int count = 0;
                    int size = 0;

                    for(File f : files) {
                        size += lengthOf(f);
                        count++;

                        // The file's last-modified time serves as its initial recency.
                        sizes.put(f, f.lastModified());
                    }

                    totalSize.set(size);
                    fileCount.set(count);
                }
            });

            t.start();
        }


        /**
         * Add a new file to this directory or update an existing one, evicting the oldest files when over the limits
         */
        public final void addFile(File f) {

            for (int currentCount = fileCount.get(); currentCount + 1 > maxCount; currentCount = fileCount.addAndGet(-1)) {
                long evictedSize = evictOldest();
                totalSize.addAndGet(-evictedSize);
            }

            fileCount.addAndGet(1);

            final long fileSize = lengthOf(f);
            long size = totalSize.get();
            // Keeps evicting until the current total plus the new file's length fits within
            // maxSize.
            if(size + fileSize > maxSize) {
                while((size = totalSize.addAndGet(-evictOldest())) + fileSize > maxSize);
            }

            totalSize.addAndGet(fileSize);

            // The new file gets the current time, making it the most recent and the last candidate
            // for eviction.
            Long now = System.currentTimeMillis();
            f.setLastModified(now);
            sizes.put(f, now);
        }

        /**
         * Get the file for a given key but touch it
         */
        public final File getAndTouch(String key) {
            File ret = keyToFile(key);

            if (ret.exists()) {
                Long now = System.currentTimeMillis();
                ret.setLastModified(now);

                sizes.put(ret, now);
            }

            return ret;
        }

        /**
         * Convert a key into a file
         */
        public final File keyToFile(String key) {
            // Uses String.hashCode, so distinct keys with equal hashes map to the same file.
            String hash = key.hashCode() + "";


            return new File(dir, "" + hash);
        }

        /**
         * Get the length of a given file
         */
        public final long lengthOf(File f) {
            return f.length();
        }

        /**
         * Linear time. Deletes the least recently touched file
         * @return The size of the deleted file
         */
        public final long evictOldest() {
            // Returns 0 when nothing is tracked, so callers subtract nothing.
            if(sizes.isEmpty()) return 0;

            File oldest = null;
            Long oldestTime = null;

            final Set<Map.Entry<File, Long>> entries = sizes.entrySet();
            // Iterating the entry set of a Collections.synchronizedMap requires holding the map's
            // own lock.
            synchronized(sizes) {
                for (Map.Entry<File, Long> e : entries) {
                    if (oldest == null) {
                        oldest = e.getKey();
                        oldestTime = e.getValue();
                        continue;
                    }

                    final Long met = e.getValue();
                    if (met < oldestTime) {
                        oldest = e.getKey();
                        oldestTime = met;
                    }
                }
            }

            final long fileSize = lengthOf(oldest);
            // The length is measured before deletion. The entry is dropped once the file is gone,
            // whether deleted now or already missing; a file that fails to delete stays tracked.
            if ( oldest.delete() || !oldest.exists() ) {
                sizes.remove(oldest);
            }
            return fileSize;
        }

        /**
         * Remove a value from the cache
         */
        public final boolean removeKey(String key) {
            // The file is touched before it is deleted, so sizes gets a fresh entry for it.
            return getAndTouch(key).delete();
        }
    }

    public static class CacheExpiry {
        /**
         * Is this entry expired?
         */
        public static boolean isExpired(String data) {
            return isExpiredText(data);
        }

        /**
         * Get the content of this text object (removes any control header)
         */
        public static String getPayload(String data) {
            return stripHeader(data);
        }

        /**
         * The header holds the creation time in milliseconds and a max age in seconds; the entry
         * is expired when now > epoch + maxAge*1000, e.g. "1000000000000-60 v" expires after
         * 1000000060000. Leading zeros are stripped first; an unparsable number, or no header at
         * all, counts as not expired.
         */
        public static boolean isExpiredBytes(byte[] data) {
            String[] headerInfo = parseHeader(data);
            if ( headerInfo != null && headerInfo.length == 2 ) {
                String epoch = headerInfo[0];
                while ( epoch.startsWith("0") ) {
                    epoch = epoch.substring(1);
                }

                try {
                    Long uts = Long.valueOf(epoch);
                    Long maxAge = Long.valueOf(headerInfo[1]);

                    return System.currentTimeMillis() > uts + (maxAge * 1000);
                } catch (NumberFormatException e) {
                    return false;
                }
            }

            return false;
        }

        public static boolean isExpiredText(String data) {
            // Converts with the platform default charset before checking the header bytes.
            return isExpiredBytes(data.getBytes());
        }

        /**
         * Parse header information. Header is in the form "<13-digit epoch>-<max age seconds> <data>"
         */
        public static String[] parseHeader(byte [] data) {
            if(isValidHeader(data)) {
                // Bytes 0 to 12 hold the epoch, byte 13 is '-', and the max age runs from byte 14
                // to the first space, e.g. "1000000000000-60 v" gives {"1000000000000", "60"}.
                String maxAgeEpoch = new String(copyRange(data, 0, 13));
                String maxAge = new String(copyRange(data, 14, indexOfChar(data, ' ')));

                return new String[]{maxAgeEpoch, maxAge};
            }

            return null;
        }

        public static boolean isValidHeader(byte[] data) {
            // Needs more than 15 bytes, '-' at index 13 and a first space after index 14, so the
            // max age has at least one character.
            return data != null && data.length > 15 && data[13] == '-' && indexOfChar(data, ' ') > 14;
        }

        public static int indexOfChar(byte []b, char ch) {
            for ( int i = 0; i < b.length; i++ ) {
                if ( b[i] == ch ) {
                    return i;
                }
            }

            return -1;
        }

        public static byte[] copyRange(byte []b, int start, int end) {
            int length = end - start;
            if ( length < 0 ) {
                throw new IllegalArgumentException(start + " > " + end);
            }

            byte[] ret = new byte[length];
            // Copies at most the bytes left in b; if b is shorter, the copy ends in zero bytes.
            System.arraycopy(b, start, ret, 0, Math.min(b.length - start, length));

            return ret;
        }

        public static String stripHeader(String data) {
            if ( data != null && isValidHeader(data.getBytes()) ) {
                // Returns everything after the first space, which the header check guarantees lies
                // past the max age.
                return data.substring(data.indexOf(' ') + 1);
            }

            return data;
        }
    }
}
