package unnamed;

import bytes.ByteCodec;
import bytes.ByteSource;

final class EmptyKeyBlobB extends ByteSource {
    /**
     * Passes raw straight to ByteSource; this class keeps no field of its own.
     */
    EmptyKeyBlobB(byte[] raw) {
        super(raw);
    }

    @Override
    protected byte[] loadBytes() {
        return ByteCodec.toBytes("");
    }
}
