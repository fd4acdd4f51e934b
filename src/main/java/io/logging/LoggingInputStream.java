/*
 * Wraps an InputStream so that each byte read through it is also appended to an in-memory text
 * buffer, which is printed to the given PrintStream on close. Reads pass straight to the delegate,
 * while a positive skip, mark and reset are refused, so no data leaves the delegate without
 * reaching the buffer.
 */
package io.logging;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.Arrays;

public class LoggingInputStream extends InputStream {

    private final InputStream delegate;
    private final PrintStream printStream;
    /**
     * Grows for the life of the stream and is never cleared, so closing twice prints the same text
     * twice.
     */
    private final StringWriter buffer = new StringWriter();

    public LoggingInputStream(InputStream delegate, PrintStream printStream){
        this.delegate = delegate;
        this.printStream = printStream;
    }

    @Override
    public void close() throws IOException {
        // The delegate is closed first; if that throws, nothing is printed.
        delegate.close();
        printStream.println(buffer.getBuffer().toString());
    }

    @Override
    public int read() throws IOException {
        int ret = delegate.read();

        if (ret>=0) {
            // StringWriter.write(int) stores the byte value as a char code without charset
            // decoding; the check above keeps the -1 end marker out.
            buffer.write(ret);
        }

        return ret;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (byteCount>0){
            throw new UnsupportedOperationException();
        }
        return delegate.skip(byteCount);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int ret = delegate.read(buffer);

        if (ret>0){
            // Each chunk is decoded on its own with the platform default charset; this.buffer is
            // needed because the parameter shadows the field.
            this.buffer.write(new String(Arrays.copyOfRange(buffer,0,ret)));
        }

        return ret;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int ret = delegate.read(buffer,byteOffset,byteCount);
        if (ret>0){
            // Only the bytes actually read are taken: read(buf, 4, 10) returning 3 appends bytes 4
            // to 6.
            this.buffer.write(new String(Arrays.copyOfRange(buffer,byteOffset,byteOffset + ret)));
        }
        return ret;
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public synchronized void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    public interface LineListener {
        void onLine(String line);
    }
}
