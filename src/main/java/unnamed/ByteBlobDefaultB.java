/*
 * Wraps a byte array as a ByteSource with codec-decoded default bytes.
 */
package unnamed;

import blob.ByteCodec;
import blob.ByteSource;

final class ByteBlobDefaultB extends ByteSource {
	ByteBlobDefaultB(byte[] value) { super (value); }
	/**
	 * Decodes on every call; no result is cached here.
	 */
	@Override protected byte[] defaultBytes() { return ByteCodec.decode (""); }
}
