/* Stand-in for a play-services string decoder: the strings are hidden, so nothing is decoded. */
package blob;

/** Decoder of hidden strings; decodes nothing. */
public class ByteCodec {

    public static byte[] decode(String s) {
        throw new UnsupportedOperationException();
    }
}
