package unnamed;

import bytes.ByteCodec;
import bytes.ByteSource;

final class EmptyKeyBlobC extends ByteSource {
    EmptyKeyBlobC(byte[] raw) {
        super(raw);
    }

    /**
     * The override reads no state, so each call gives ByteCodec the same literal, whatever raw
     * held.
     */
    @Override
    protected byte[] loadBytes() {
        return ByteCodec.toBytes("");
    }
}
