/*
 * Subclass of ByteSource that hands its array to the superclass and overrides getEmptyBytes with
 * ByteCodec.decode.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class EmptyByteSourceAlt extends ByteSource {
	EmptyByteSourceAlt(byte[] aByteArray) {
		super(aByteArray);
	}

	@Override
	protected byte[] getEmptyBytes() {
		return ByteCodec.decode("");
	}
}
