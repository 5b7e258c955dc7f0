package unnamed;

final class ByteBlockA extends nl.ByteSource {

    ByteBlockA(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] bytes() {
        return nl.ByteCodec.decode("");
    }
}
