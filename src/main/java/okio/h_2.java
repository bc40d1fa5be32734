/*
 * Read-side byte stream contract that joins a Source with a ReadableByteChannel. Besides
 * fixed-width reads of byte, short, int and long, it declares readFully into a caller array,
 * request and skip by a byte count, and peek. Because peek returns another h_2, every read method
 * is also available on the peeked view.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface h_2 extends Source, ReadableByteChannel {
    ByteString B(long byteCount) throws IOException;

    byte[] D() throws IOException;

    boolean E() throws IOException;

    long F() throws IOException;

    String G(Charset charset) throws IOException;

    ByteString I() throws IOException;

    String J() throws IOException;

    long L(Sink sink) throws IOException;

    long O() throws IOException;

    InputStream P();

    int R(Options options) throws IOException;

    Buffer e();

    Buffer f();

    void h(Buffer sink, long byteCount) throws IOException;

    String j(long byteCount) throws IOException;

    boolean o(long offset, ByteString bytes) throws IOException;

    h_2 peek();

    byte readByte() throws IOException;

    void readFully(byte[] sink) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    boolean request(long byteCount) throws IOException;

    String s() throws IOException;

    void skip(long byteCount) throws IOException;

    byte[] w(long byteCount) throws IOException;

    void z(long byteCount) throws IOException;
}
