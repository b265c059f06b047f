/*
 * Descriptor backed by a byte key. It reads its coded values from the parameter provider lazily,
 * on the first accessor call. load indexes the values by code into a map, concatenating bodies
 * that share a code. The accessors then read fixed codes from that map. getName uses code 9 or
 * else 8, getIds uses 3 or else 2, and getEntries uses 22; the last two decode through further
 * provider readers. Equality and hashing use only the key, so two instances with the same key are
 * equal whatever has been loaded.
 */
package app.records;

import app.params.ParamProvider;

import codec.bytes.ByteString;
import codec.bytes.ByteUtils;

import error2.TransportException;

import messages.CodedValue;
import messages.Descriptor;

import app.ble.ShortUuid;

import collections.Pair2;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class CachedRecord implements Descriptor {

    /**
     * Both arguments must be non-null; nothing is read from the key until an accessor runs.
     */
    public CachedRecord(ByteString key, ParamProvider factory) {

        if (factory == null) {
           throw new IllegalArgumentException("'null' argument");
        } else if (key == null) {
          throw new IllegalArgumentException("'null' argument");
        }

        this.factory = factory;
        this.key = key;
    }

    /**
     * Runs the read at most once per instance, and whether it succeeded is kept in validated.
     */
    private synchronized void load() {

        if (this.validated != null) {
            return;
        }
        // Setting FALSE before the read means a failed read is not retried; later calls return at
        // once.
        this.validated = Boolean.FALSE;

        synchronized (this) {

            // The map is created before the read. If the read fails it stays empty rather than
            // null, so the accessors find no codes and return null.
            this.entries =  new HashMap<Integer, ByteString>();

            CodedValue[] items;

            try {
                 items = (CodedValue[])this.factory.provideBlockParams().read(this.key); // throws TransportException
                 this.records = items;
                 this.validated = Boolean.TRUE;
            } catch (TransportException ex) {
                 // On failure validated stays FALSE and records stays null.
                 return;
            }

            for (CodedValue item : items) {

                 // put returns any earlier body for the same code. In that case the earlier body
                 // and the current one are joined in arrival order and stored again. For example,
                 // code 9 bodies "ab" then "cd" become "abcd".
                 ByteString entry = this.entries.put(item.getCode(), item.getBody());

                 if (entry != null) {
                     byte[] merged = ByteUtils.concat(entry.toArray(), item.getBody().toArray());
                     this.entries.put(item.getCode(), ByteString.wrap(merged));
                 }
            }
        }
    }

    /**
     * Triggers the load and reports whether the block read succeeded. Unboxing is safe because
     * load always leaves validated non-null.
     */
    @Override
    public final boolean isCritical() {
        this.load();
        return this.validated;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        else if (obj == null) {
            return false;
        }
        else if (!CachedRecord.class.equals(obj.getClass())) {
            return false;
        }

        CachedRecord inst = (CachedRecord)obj;
        return this.key.equals(inst.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String getName() {

        this.load();
        ByteString bytes = this.entries.get(9);

        if (bytes == null) {
            bytes = this.entries.get(8);
        }

        if (bytes == null) {
            return null;
        }

        String name;

        try {
            name = new String(bytes.toArray(), Charset.forName("UTF-8"));
        } catch (RuntimeException ex) {
            return null;
        }
        return name;
    }

    @Override
    public final int[] getIds() {

        this.load();
        ByteString bytes = this.entries.get(3);

        if (bytes == null) {
            bytes = this.entries.get(2);
        }

        if (bytes == null) {
            return null;
        }

        int[] items = null;

        try {
            items = (int[])this.factory.provideIntArrays().read(bytes); // throws TransportException
        } catch (TransportException ex) {
            return null;
        }

        return items;
    }

    @Override
    public final ShortUuid[] getItems() {

        int[] items = getIds();

        if (items == null) {
            return null;
        }

        int size = items.length;
        ShortUuid[] array = new ShortUuid[size];

        for (int i = 0; i < size; i++) {
             array[i] = ShortUuid.fromUint16(items[i]);
        }

        return array;
    }

    @Override
    public final Pair2<ShortUuid, ByteString> getEntries() {

        this.load();
        ByteString bytes = this.entries.get(22);

        if (bytes == null) {
            return null;
        }

        Pair2<ShortUuid, ByteString> pair;

        try {
           pair = (Pair2<ShortUuid, ByteString>)this.factory.provideSpecs().read(bytes); // throws TransportException
        } catch (TransportException ex) {
           return null;
        }

        return pair;
    }

    @Override
    public final String toString() {
        return this.key.toString();
    }

    /**
     * Three states: null means not yet loaded, FALSE means the read failed, TRUE means it
     * succeeded.
     */
    protected Boolean validated = null;
    protected CodedValue[] records = null;
    /**
     * Maps each code to its merged body; it is null until the first load.
     */
    protected Map<Integer, ByteString> entries = null;
    protected final ParamProvider factory;
    protected final ByteString key;
}
