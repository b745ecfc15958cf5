/*
 * Holds a config record with seven numbered fields that is read from and written to a tagged
 * binary format. readFrom fills each field by tag number 0 through 6 from a TaggedReader, and
 * writeTo emits the same tags in the same order to a TaggedWriter. Tags 0 to 5 are read as
 * required and tag 6 (extraParams) as optional, so writeTo leaves tag 6 out when extraParams is
 * null. The static DEFAULT maps are handed to readObject for the map fields at tags 3, 4 and 6.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.util.HashMap;
import java.util.Map;

public final class Aquila extends Struct implements Cloneable {

    /**
     * Set to true in the static block, so clone never throws AssertionError and returns null if
     * super.clone fails.
     */
    static final boolean ASSERTIONS_OFF;
    public static Map<String, String> DEFAULT_EXTRA = new HashMap();
    public static Map<Integer, Integer> DEFAULT_INT = new HashMap();
    public static Map<String, String> DEFAULT_TEXT = new HashMap();
    public Map<String, String> extraParams = null;
    public long expireSeconds = 0;
    public boolean enabled = true;
    public Map<Integer, Integer> intParams = null;
    public Map<String, String> textParams = null;
    public long status = 0;
    public long version = 0;

    static {
        ASSERTIONS_OFF = true;
        // Each default map holds one entry whose key and value have the element types of the
        // matching field; readObject receives these rather than the fields' current values.
        DEFAULT_TEXT.put("", "");
        DEFAULT_INT.put(Integer.valueOf(0), 0);
        DEFAULT_EXTRA.put("", "");
    }

    @Override
    public void readFrom(TaggedReader r) {
        // Each scalar read passes the current field value as the fallback and the tag number; the
        // third argument marks tags 0 to 5 as required.
        this.status = r.readLong(this.status, 0, true);
        this.enabled = r.readBoolean(this.enabled, 1, true);
        this.version = r.readLong(this.version, 2, true);
        this.textParams = (Map) r.readObject((Object) DEFAULT_TEXT, 3, true);
        this.intParams = (Map) r.readObject((Object) DEFAULT_INT, 4, true);
        this.expireSeconds = r.readLong(this.expireSeconds, 5, true);
        // Tag 6 is read as optional, so a stream that ends after tag 5 still parses.
        this.extraParams = (Map) r.readObject((Object) DEFAULT_EXTRA, 6, false);
    }

    @Override
    public void writeTo(TaggedWriter w) {
        w.writeLong(this.status, 0);
        // The boolean is written as a single byte, 1 for true and 0 for false, and is read back by
        // readBoolean at tag 1.
        w.writeByte((byte) (this.enabled ? 1 : 0), 1);
        w.writeLong(this.version, 2);
        w.writeMap(this.textParams, 3);
        w.writeMap(this.intParams, 4);
        w.writeLong(this.expireSeconds, 5);
        // Only extraParams is checked for null, matching its optional read at tag 6.
        if (this.extraParams != null) {
            w.writeMap(this.extraParams, 6);
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!ASSERTIONS_OFF) {
                throw new AssertionError();
            }
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Aquila t = (Aquila) o;
        // Two records are equal only when all seven fields match, with the longs compared through
        // LongUtil.equal and the maps through Map.equals.
        if (LongUtil.equal(this.status, t.status) && this.enabled == t.enabled && LongUtil.equal(this.version, t.version) && this.textParams.equals(t.textParams) && this.intParams.equals(t.intParams) && LongUtil.equal(this.expireSeconds, t.expireSeconds) && this.extraParams.equals(t.extraParams)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
