/*
 * Wraps a given byte array as a ByteSource, supplying its default bytes by decoding a constant
 * string with ByteCodec.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ByteBackedStream extends ByteSource {

    ByteBackedStream(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] loadDefaultBytes() {
        return ByteCodec.decode("");
    }

}
