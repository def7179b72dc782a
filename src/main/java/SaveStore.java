import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saved settings as the first record of an RMS record store: input reads the saved record,
 * output collects a new one that close() stores in its place.
 */
public final class SaveStore {

    public DataInputStream input;
    public DataOutputStream output;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private RecordStore store;

    public SaveStore(String name) {
        output = new DataOutputStream(written);
        try {
            store = RecordStore.openRecordStore(name, true);
        } catch (RecordStoreException e) {
        }
    }

    public final boolean exists() {
        try {
            // The first record has ID 1. An empty store, or one that failed to open, throws here
            // and reads as absent.
            input = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void close() throws RecordStoreException {
        byte[] data = written.toByteArray();
        // Adding to an empty store gives ID 1; later saves overwrite that record, so the store
        // keeps one record.
        if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
        } else {
            store.setRecord(1, data, 0, data.length);
        }
        store.closeRecordStore();
    }
}
