/*
 * A ByteSource subclass; readData ignores the constructor's array and returns ByteCodec's decoding
 * of a fixed literal.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class EmptyDataBlockTwo extends ByteSource {

    EmptyDataBlockTwo(final byte[] source) {
        super(source);
    }

    @Override
    protected byte[] readData() {
        return ByteCodec.decode("");
    }
}
