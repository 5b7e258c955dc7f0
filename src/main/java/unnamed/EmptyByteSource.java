/*
 * ByteSource subclass that passes its array to the superclass and answers getEmptyBytes through
 * ByteCodec.decode.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class EmptyByteSource extends ByteSource {
	EmptyByteSource(byte[] aByteArray) {
		super(aByteArray);
	}

	@Override
	protected byte[] getEmptyBytes() {
		return ByteCodec.decode("");
	}
}
