package unnamed;

final class ByteBlockC extends nl.ByteSource {

    ByteBlockC(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] bytes() {
        return nl.ByteCodec.decode("");
    }
}
