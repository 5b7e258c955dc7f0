package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class BlobRecordA extends ByteSource {

  BlobRecordA(byte[] data){
    super(data);
  }

  @Override
  protected byte[] readBytes() {
    return ByteCodec.decode("");
  }

}
