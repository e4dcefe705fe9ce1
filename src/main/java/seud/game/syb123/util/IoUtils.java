package seud.game.syb123.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class IoUtils {
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    private IoUtils() {
    }

    public static void closeReader(Reader reader) {
        closeQuietly(reader);
    }

    public static void closeWriter(Writer writer) {
        closeQuietly(writer);
    }

    public static void closeInputStream(InputStream is) {
        closeQuietly(is);
    }

    public static void closeOutputStream(OutputStream os) {
        closeQuietly(os);
    }


    /**
     * A null argument is a no-op. Only IOException is swallowed; other exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                // ignore
            }
        }
    }

    public static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ex) {
                // ignore
            }
        }
    }


    /**
     * Takes ownership of source: both streams are closed even when the copy fails.
     */
    public static void copyToFile(InputStream source, File target) throws IOException {
        try {
            OutputStream output = FileStreamUtils.openOutputStream(target);
            try {
                copyStreamCount(source, output);
            } finally {
                closeOutputStream(output);
            }
        } finally {
            closeInputStream(source);
        }
    }

    /**
     * Returns -1 once more than Integer.MAX_VALUE bytes were copied, though the copy still
     * finishes. Use copyStreamLong for the exact count.
     */
    public static int copyStreamCount(InputStream input, OutputStream output) throws IOException {
        long count = copyStreamLong(input, output);
        if (count > 2147483647L) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copies until end of stream in 4096-byte chunks. Neither stream is closed.
     */
    public static long copyStreamLong(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0L;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Despite the name, this decodes with the platform default charset, because no charset is
     * given.
     */
    public static String toStringUtf(InputStream input) throws IOException {
        StringWriter sw = new StringWriter();
        copyStreamToWriter(input, sw);
        return sw.toString();
    }

    public static String toStringWithEncoding(InputStream input, String encoding) throws IOException {
        StringWriter sw = new StringWriter();
        copyStreamToWriterEncoded(input, sw, encoding);
        return sw.toString();
    }

    public static void copyStreamToWriter(InputStream inputStream, Writer writer) throws IOException {
        InputStreamReader reader = new InputStreamReader(inputStream);
        copyReaderCount(reader, writer);
    }

    public static void copyStreamToWriterEncoded(InputStream inputStream, Writer writer, String encoding) throws IOException {
        // A null encoding falls back to the default charset.
        if (encoding == null) {
            copyStreamToWriter(inputStream, writer);
        } else {
            InputStreamReader reader = new InputStreamReader(inputStream, encoding);
            copyReaderCount(reader, writer);
        }
    }

    /**
     * Same -1 overflow rule as copyStreamCount, counted in chars.
     */
    public static int copyReaderCount(Reader input, Writer output) throws IOException {
        long count = copyReaderLong(input, output);
        if (count > 2147483647L) {
            return -1;
        }
        return (int) count;
    }

    public static long copyReaderLong(Reader input, Writer output) throws IOException {
        char[] buffer = new char[4096];
        long count = 0L;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static void writeBytes(byte[] data, OutputStream output) throws IOException {
        if (data != null) {
            output.write(data);
        }
    }

    /**
     * Encodes with the default charset. Null data writes nothing.
     */
    public static void writeString(String data, OutputStream output) throws IOException {
        if (data != null) {
            output.write(data.getBytes());
        }
    }

    public static void writeStringEncoded(String data, OutputStream output, String encoding) throws IOException {
        if (data != null) {
            if (encoding == null) {
                writeString(data, output);
            } else {
                output.write(data.getBytes(encoding));
            }
        }
    }

    /**
     * Buffers the whole stream in memory. The input is not closed.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copyStreamCount(input, output);
        return output.toByteArray();
    }

    public static List<String> readLines(InputStream input) throws IOException {
        InputStreamReader reader = new InputStreamReader(input);
        return readLinesFromReader(reader);
    }

    public static List<String> readLinesEncoded(InputStream input, String encoding) throws IOException {
        if (encoding == null) {
            return readLines(input);
        }
        InputStreamReader reader = new InputStreamReader(input, encoding);
        return readLinesFromReader(reader);
    }

    /**
     * Line terminators are stripped. The reader is not closed.
     */
    public static List<String> readLinesFromReader(Reader reader) throws IOException {
        BufferedReader bufReader = new BufferedReader(reader);
        List<String> list = new ArrayList<>();

        for (String line = bufReader.readLine(); line != null; line = bufReader.readLine()) {
            list.add(line);
        }

        return list;
    }
}
