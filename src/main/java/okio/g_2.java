/*
 * Write-side byte stream contract that joins a Sink with a WritableByteChannel. The byte-array,
 * byte, int and short write methods return g_2 rather than void, so several writes can be chained
 * in one expression before flush.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface g_2 extends Sink, WritableByteChannel {
    g_2 A(long value) throws IOException;

    g_2 H(long value) throws IOException;

    g_2 K(ByteString byteString) throws IOException;

    OutputStream N();

    Buffer e();

    @Override
    void flush() throws IOException;

    g_2 g() throws IOException;

    g_2 i() throws IOException;

    g_2 n(String string) throws IOException;

    long p(Source source) throws IOException;

    g_2 write(byte[] source) throws IOException;

    g_2 write(byte[] source, int offset, int byteCount) throws IOException;

    g_2 writeByte(int value) throws IOException;

    g_2 writeInt(int value) throws IOException;

    g_2 writeShort(int value) throws IOException;
}
