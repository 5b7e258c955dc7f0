/*
 * Wraps a given byte array as a ByteSource, supplying its default bytes by decoding a constant
 * string with ByteCodec.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ByteBackedBuffer extends ByteSource {

    ByteBackedBuffer(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] loadDefaultBytes() {
        return ByteCodec.decode("");
    }

}
