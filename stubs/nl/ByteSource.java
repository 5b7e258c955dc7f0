/* Stand-in for a play-services certificate byte source: keeps its bytes; the overrides supply them. */
package nl;

/** Source of certificate bytes. */
public abstract class ByteSource {

    final byte[] data;

    protected ByteSource(byte[] data) {
        this.data = data;
    }

    protected byte[] bytes() {
        return null;
    }

    protected byte[] getBytes() {
        return null;
    }

    protected byte[] getData() {
        return null;
    }

    protected byte[] getEmptyBytes() {
        return null;
    }

    protected byte[] loadBytes() {
        return null;
    }

    protected byte[] loadDefaultBytes() {
        return null;
    }

    protected byte[] payload() {
        return null;
    }

    protected byte[] readBytes() {
        return null;
    }

    protected byte[] readData() {
        return null;
    }
}
