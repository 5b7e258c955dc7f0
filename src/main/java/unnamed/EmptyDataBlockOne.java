/*
 * A ByteSource whose readData override returns ByteCodec's decoding of a fixed literal, not the
 * constructor's bytes.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class EmptyDataBlockOne extends ByteSource {
    EmptyDataBlockOne(final byte[] source) {
        super(source);
    }

    @Override
    protected byte[] readData() {
        return ByteCodec.decode("");
    }
}
