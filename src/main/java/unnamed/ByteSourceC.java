/*
 * ByteSource subclass that passes its constructor array upward, while getBytes returns ByteCodec's
 * conversion of a constant string.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ByteSourceC extends ByteSource {
    ByteSourceC(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
