/*
 * A ByteSource whose readData returns ByteCodec's decoding of a literal; the constructor array
 * goes only to super.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class EmptyDataBlockThree extends ByteSource {

    EmptyDataBlockThree(final byte[] source) {
        super(source);
    }

    @Override
    protected byte[] readData() {
        return ByteCodec.decode("");
    }
}
