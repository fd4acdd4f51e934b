/*
 * Wraps an InputStream and copies every byte read into an in-memory buffer, then prints the whole
 * buffer to the given PrintStream once, on close. Reads pass through unchanged, while forward
 * skips, mark and reset are refused.
 */
package ru.mw.loggingstreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.Arrays;

public class LoggingInputStream extends InputStream {
    private final InputStream source;
    private final StringWriter buffer = new StringWriter();
    private final PrintStream log;

    public LoggingInputStream(InputStream source, PrintStream log) {
        this.source = source;
        this.log = log;
    }

    @Override
    public int read() throws IOException {
        int b = source.read();
        if (b >= 0) {
            // A single byte is stored as one char of the same value, from 0 to 255, without
            // charset decoding.
            buffer.write(b);
        }
        return b;
    }

    @Override
    public int read(byte[] b) throws IOException {
        int _len = source.read(b);
        if (_len > 0) {
            // Only the bytes actually filled are decoded, using the platform default charset, and
            // a return of 0 or -1 logs nothing.
            buffer.write(new String(Arrays.copyOfRange(b, 0, _len)));
        }
        return _len;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int _len = source.read(b, off, len);
        if (_len > 0) {
            buffer.write(new String(Arrays.copyOfRange(b, off, off + _len)));
        }
        return _len;
    }

    @Override
    public long skip(long n) throws IOException {
        // Positive skips are rejected because skipped bytes would never reach the buffer, while
        // zero or negative counts go through to the source.
        if (n > 0) {
            throw new UnsupportedOperationException();
        }
        return source.skip(n);
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        // The source is closed before logging, so if close throws, the buffer is never printed.
        source.close();
        log.println(buffer.getBuffer().toString());
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }
}
