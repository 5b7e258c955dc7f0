/*
 * A ByteSource holding the given hash; each getData call decodes its string through ByteCodec
 * again.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ResourceBytesThree extends ByteSource {

    ResourceBytesThree(final byte[] hash) {
        super(hash);
    }

    @Override
    protected byte[] getData() {
        return ByteCodec.decode("");
    }
}
