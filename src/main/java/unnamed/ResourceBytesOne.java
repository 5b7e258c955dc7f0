/*
 * A ByteSource built from a given hash whose data is a string decoded by ByteCodec.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ResourceBytesOne extends ByteSource {

    ResourceBytesOne(final byte[] hash) {
        super(hash);
    }

    @Override
    protected byte[] getData() {
        return ByteCodec.decode("");
    }
}
