/*
 * Concrete ByteSource that forwards its array to the superclass and supplies getEmptyBytes by
 * ByteCodec.decode.
 */
package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class EmptyByteSourceVariant extends ByteSource {
	EmptyByteSourceVariant(byte[] aByteArray) {
		super(aByteArray);
	}

	@Override
	protected byte[] getEmptyBytes() {
		return ByteCodec.decode("");
	}
}
