package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class SecondEmptyByteSource extends ByteSource {

    SecondEmptyByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] loadBytes() {
        return ByteCodec.decode("");
    }

}
