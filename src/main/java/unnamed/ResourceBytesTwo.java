/*
 * Passes the hash to ByteSource and answers getData with a ByteCodec-decoded string.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ResourceBytesTwo extends ByteSource {

    ResourceBytesTwo(final byte[] hash) {
        super(hash);
    }

    @Override
    protected byte[] getData() {
        return ByteCodec.decode("");
    }
}
