package app.rx.internal;

// Each chunk holds four values; its last slot links to the next chunk.
public final class ChunkedArrayList<T> {
    public final Object[] headChunk = new Object[5];
    public Object[] tailChunk;
    public int size;

    public ChunkedArrayList() {
        tailChunk = headChunk;
    }

    public void add(T value) {
        int s = size;
        Object[] t;
        // size counts only the tail chunk, from 0 to 4. The fifth add links a new chunk through
        // slot 4, and size becomes 1.
        if (s == 4) {
            t = new Object[5];
            tailChunk[4] = t;
            tailChunk = t;
            s = 0;
        }
        tailChunk[s] = value;
        size = s + 1;
    }
}
