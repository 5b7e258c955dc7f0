package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

/** Byte source whose payload is decoded from an embedded string. */
final class ByteBlobThree extends ByteSource {
    
    ByteBlobThree(byte[] bytes) {
        super(bytes);
    }
    
    @Override
    protected byte[] payload() {
        return ByteCodec.decode("");
    }
}
