/*
 * Locates the signing block in three steps: find the End of Central Directory record, follow its
 * central-directory offset back to the block's footer, then check the magic and both size fields
 * before reading the whole block. parse then cuts that block into id-keyed entries. Every read
 * goes through read, a positional little-endian read that leaves the channel's own position alone.
 * The class holds no state.
 */
package com.brivivia.sdk.common.utils.chlreader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block that sits right before the ZIP Central Directory, and splits it into
 * its ID-VALUE entries.
 * <p>
 * Layout of the block: size of block (uint64, excluding this field), then the ID-VALUE pairs, each
 * a uint64 length followed by a uint32 id and the value, then the size again and the 16-byte magic
 * "APK Sig Block 42". All numbers are little-endian.
 */
final class ApkSigningBlock {

    /**
     * The 16-byte magic as two little-endian longs, compared with footer bytes 8 to 15 and 16 to
     * 23.
     */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private ApkSigningBlock() {
    }

    /**
     * Returns the whole block (from its first size field to the end of the magic) and its offset
     * in the file.
     */
    static Pair<ByteBuffer, Long> find(FileChannel channel) throws IOException, ReaderException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new ReaderException("APK too small for ZIP End of Central Directory record");
        }
        // The EOCD record ends the file, followed by a comment of at most 65535 bytes.
        int maxBack = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffffL);
        ByteBuffer tail = read(channel, fileSize - maxBack, maxBack);
        long centralDirOffset = -1;
        // Scans backward from the last place a record can start, and accepts a signature only when
        // its comment-length field at offset 20 reaches exactly to the end of the file. For a
        // 100-byte file, maxBack is 100 and the first candidate is i = 78, which needs comment
        // length 0.
        for (int i = maxBack - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE
                    && (tail.getShort(i + 20) & 0xffff) == maxBack - EOCD_MIN_SIZE - i) {
                centralDirOffset = tail.getInt(i + 16) & 0xffffffffL;
                break;
            }
        }
        if (centralDirOffset < 0) {
            throw new ReaderException("Not an APK file: ZIP End of Central Directory record not found");
        }
        // The 24-byte footer and the 8-byte leading size must both fit before the central
        // directory.
        if (centralDirOffset < 32) {
            throw new ReaderException("APK too small for APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new ReaderException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The footer size includes the trailing 24 bytes, so it is at least 24, and size + 8 must
        // fit in the int length used by read.
        if (sizeInFooter < 24 || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new ReaderException("APK Signing Block size out of range: " + sizeInFooter);
        }
        // The leading size field is not counted in the size, hence the extra 8. For example, size
        // 4096 ending at offset 100000 starts at 95896 and spans 4104 bytes.
        long blockOffset = centralDirOffset - sizeInFooter - 8;
        if (blockOffset < 0) {
            throw new ReaderException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = read(channel, blockOffset, (int) (sizeInFooter + 8));
        if (block.getLong(0) != sizeInFooter) {
            throw new ReaderException("APK Signing Block sizes in header and footer do not match");
        }
        return Pair.of(block, blockOffset);
    }

    /**
     * Splits a block returned by {@link #find} into its entries, keyed by id. Each value is a view
     * of the block's array.
     */
    static Map<Integer, ByteBuffer> parse(ByteBuffer block) throws ReaderException {
        Map<Integer, ByteBuffer> result = new LinkedHashMap<Integer, ByteBuffer>();
        // The pairs lie between the leading size field and the trailing size and magic.
        int end = block.capacity() - 24;
        int pos = 8;
        while (pos < end) {
            if (end - pos < 8) {
                throw new ReaderException("Insufficient data to read size of APK Signing Block entry");
            }
            long len = block.getLong(pos);
            pos += 8;
            // The length covers the 4-byte id and the value: below 4 there is no room for an id,
            // and above the remaining bytes the entry would run into the footer.
            if (len < 4 || len > end - pos) {
                throw new ReaderException("APK Signing Block entry size out of range: " + len);
            }
            int id = block.getInt(pos);
            // The value shares the block's bytes. wrap and slice give big-endian order, so code
            // that reads a value sets little-endian itself.
            ByteBuffer value = ByteBuffer.wrap(block.array(), block.arrayOffset() + pos + 4, (int) len - 4).slice();
            // A repeated id replaces the earlier value, while the map keeps that id's first
            // position.
            result.put(id, value);
            pos += (int) len;
        }
        return result;
    }

    private static ByteBuffer read(FileChannel channel, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        // A channel read may return fewer bytes than asked, so it repeats from the next offset
        // until the buffer is full; -1 means the file ended first.
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
