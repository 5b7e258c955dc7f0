package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

/** Byte source whose payload is decoded from an embedded string. */
final class ByteBlobOne extends ByteSource {
    
    ByteBlobOne(byte[] bytes) {
        super(bytes);
    }
    
    @Override
    protected byte[] payload() {
        return ByteCodec.decode("");
    }
}
