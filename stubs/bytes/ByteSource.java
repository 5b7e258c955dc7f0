/* Stand-in for a play-services certificate byte source: keeps its bytes; the overrides supply them. */
package bytes;

/** Source of certificate bytes. */
public abstract class ByteSource {

    final byte[] data;

    protected ByteSource(byte[] data) {
        this.data = data;
    }

    protected byte[] loadBytes() {
        return null;
    }
}
