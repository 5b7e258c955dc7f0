package unnamed;

import nl.ByteCodec;
import nl.ByteSource;

final class BlobRecordC extends ByteSource {

  BlobRecordC(byte[] data){
    super(data);
  }

  @Override
  protected byte[] readBytes() {
    return ByteCodec.decode("");
  }

}
