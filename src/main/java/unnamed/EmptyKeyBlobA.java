package unnamed;

import bytes.ByteCodec;
import bytes.ByteSource;

final class EmptyKeyBlobA extends ByteSource {
    EmptyKeyBlobA(byte[] raw) {
        super(raw);
    }

    /**
     * Ignores the raw array given to the constructor; the result comes only from ByteCodec applied
     * to a fixed literal.
     */
    @Override
    protected byte[] loadBytes() {
        return ByteCodec.toBytes("");
    }
}
