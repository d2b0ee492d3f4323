package com.zenbefen.android.factory.util.file;

import com.zenbefen.android.factory.variable.Variable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Cuts a file into the parts of a chunked upload: part n holds the bytes from n * CHUNK_SIZE, at
 * most CHUNK_SIZE of them, and is written as Variable.FILE_PATH/.part&lt;n&gt;&lt;file name&gt;,
 * where SingleM2OFileUpload reads it. A file of length L has ceil(L / CHUNK_SIZE) parts.
 */
public class RandomFileUtil {

    /**
     * 1 MiB. A 2.5 MiB file gives parts 0 and 1 of 1 MiB each and part 2 of 0.5 MiB.
     */
    public static final int CHUNK_SIZE = 1024 * 1024;

    private final File file;

    public RandomFileUtil(String path) {
        file = new File(path);
    }

    /**
     * Writes part chunk of the file (nothing when the file can't be read).
     */
    public void splitIndexFile(int chunk) {
        File part = new File(Variable.FILE_PATH + "/.part" + chunk + file.getName());
        part.getParentFile().mkdirs();
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = new FileOutputStream(part)) {
            // Computed in long, so chunk * CHUNK_SIZE does not overflow int from chunk 2048 on.
            long start = (long) chunk * CHUNK_SIZE;
            // A chunk past the end gives an empty part file rather than an error.
            byte[] buffer = new byte[(int) Math.max(0, Math.min(CHUNK_SIZE, in.length() - start))];
            in.seek(start);
            in.readFully(buffer);
            out.write(buffer);
        } catch (IOException e) {
            // A half-written part is removed, so no partial part is left behind.
            part.delete();
        }
    }
}
