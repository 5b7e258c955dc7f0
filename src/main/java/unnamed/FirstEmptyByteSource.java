package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class FirstEmptyByteSource extends ByteSource {

    FirstEmptyByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] loadBytes() {
        return ByteCodec.decode("");
    }

}
