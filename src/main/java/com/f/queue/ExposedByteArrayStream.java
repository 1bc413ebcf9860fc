package com.f.queue;

import java.io.ByteArrayOutputStream;

/** Gives access to the internal buffer without copying it. */
class ExposedByteArrayStream extends ByteArrayOutputStream {

  public ExposedByteArrayStream() {}

  /**
   * This is the live buffer, not a copy. Only its first size() bytes hold written data.
   */
  public byte[] getBuffer() {
    return buf;
  }
}
