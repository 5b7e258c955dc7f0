package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class BlobRecordB extends ByteSource {

  BlobRecordB(byte[] data){
    super(data);
  }

  @Override
  protected byte[] readBytes() {
    return ByteCodec.decode("");
  }

}
