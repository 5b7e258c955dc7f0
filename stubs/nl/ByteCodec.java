/* Stand-in for a play-services string decoder: the strings are hidden, so nothing is decoded. */
package nl;

/** Decoder of hidden strings; decodes nothing. */
public class ByteCodec {

    public static byte[] decode(String s) {
        throw new UnsupportedOperationException();
    }

    public static byte[] toBytes(String s) {
        throw new UnsupportedOperationException();
    }
}
