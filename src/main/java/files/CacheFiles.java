package files;

import java.io.File;

/**
 * Size and removal of cache directories.
 */
public final class CacheFiles {
    private CacheFiles() {
    }

    /** Bytes of the file, or of all files under the directory; 0 for null or missing. */
    public static long sizeOf(File file) {
        // A null or missing file counts as 0 bytes, so callers need no existence check.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        // listFiles gives null when the directory can't be listed; such a directory then counts as
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                size += sizeOf(c);
            }
        }
        return size;
    }

    /** Deletes everything under the directory (the directory itself stays); true when all went. */
    public static boolean delete(File dir) {
        // Returns false for a null or missing directory but true for an existing empty one.
        if (dir == null || !dir.exists()) {
            return false;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                // Subdirectories are emptied first because File.delete fails on a directory that
                // still has entries.
                if (c.isDirectory()) {
                    ok &= delete(c);
                }
                // One failure clears ok but the loop goes on, so as much as possible is still
                // removed.
                ok &= c.delete();
            }
        }
        return ok;
    }
}
