/*
 * Checked exception carrying only a message; ApkSigningReader catches it and returns null.
 */
package com.brivivia.sdk.common.utils.chlreader;

public class ReaderException extends Exception {
    private static final long serialVersionUID = 1L;

    public ReaderException(String detailMessage) {
        super(detailMessage);
    }
}
