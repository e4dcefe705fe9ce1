package seud.game.syb123.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileStreamUtils {

    private FileStreamUtils() {
    }

    /**
     * Opens the file for writing from its start, creating missing parent folders first. A directory
     * at that path, or a file that cannot be written, throws IOException.
     */
    public static OutputStream openOutputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (!file.canWrite()) {
                throw new IOException("File '" + file + "' cannot be written to");
            }
        } else {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("File '" + parent + "' could not be created");
            }
        }
        return new FileOutputStream(file);
    }
}
