/*
 * ByteSource subclass whose getBytes override converts a constant string with ByteCodec and never
 * reads the array given to its constructor.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ByteSourceB extends ByteSource {
    ByteSourceB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
