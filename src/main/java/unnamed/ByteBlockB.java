package unnamed;

final class ByteBlockB extends nl.ByteSource {

    ByteBlockB(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] bytes() {
        return nl.ByteCodec.decode("");
    }
}
