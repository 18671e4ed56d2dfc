package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// A saved record: the first record of a named record store, read whole or written on close
public final class SaveRecord {
    private final RecordStore store;
    private ByteArrayOutputStream written = null;

    private SaveRecord(RecordStore store) {
        this.store = store;
    }

    // null when nothing was saved under the name
    public static SaveRecord openForRead(String name) {
        try {
            return new SaveRecord(RecordStore.openRecordStore(name, false));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public static SaveRecord openForWrite(String name) {
        try {
            // Creates the store when it is missing.
            return new SaveRecord(RecordStore.openRecordStore(name, true));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    // a copy of the record, readable after close; null when the store holds no record
    public DataInputStream getInputStream() throws IOException {
        try {
            if (store.getNumRecords() == 0) {
                return null;
            }
            // Record ids start at 1, so record 1 is the first one; getRecord returns a copy.
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }

    public DataOutputStream getOutputStream() {
        // Replaces anything written before; nothing reaches the store until close.
        written = new ByteArrayOutputStream();
        return new DataOutputStream(written);
    }

    // stores what was written, if anything, and closes the store
    public void close() throws IOException {
        try {
            try {
                if (written != null) {
                    byte[] data = written.toByteArray();
                    // The first save adds the record; later ones overwrite it.
                    if (store.getNumRecords() == 0) {
                        store.addRecord(data, 0, data.length);
                    } else {
                        store.setRecord(1, data, 0, data.length);
                    }
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }
}
