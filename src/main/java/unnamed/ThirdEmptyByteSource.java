package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class ThirdEmptyByteSource extends ByteSource {

    ThirdEmptyByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] loadBytes() {
        return ByteCodec.decode("");
    }

}
