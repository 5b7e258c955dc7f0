/*
 * ByteSource subclass: its constructor passes the array to the superclass, and its getBytes
 * override builds a result from a constant string through ByteCodec.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ByteSourceA extends ByteSource {
    ByteSourceA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
