/*
 * Streams one element's body out of a QueueFile ring buffer, starting after its header, stopping
 * after its length, and wrapping at the ring's end.
 */
package com.f.queue;

import java.io.IOException;
import java.io.InputStream;

final class ElementInputStream extends InputStream {
  final QueueFile queueFile;
  private int position;
  private int remaining;

  ElementInputStream(QueueFile queueFile, FileElement fileElement) {
    this.queueFile = queueFile;
    // skip the 4-byte element header
    this.position = queueFile.wrapPosition(fileElement.position + 4);
    this.remaining = fileElement.length;
  }

  @Override public int read(byte[] buffer, int offset, int length) throws IOException {
    QueueFile.checkNotNull(buffer, "buffer");
    // The OR is negative if either value is, and comparing against buffer.length - offset avoids
    // overflowing offset + length.
    if ((offset | length) < 0 || length > buffer.length - offset) {
      throw new ArrayIndexOutOfBoundsException();
    }
    if (remaining == 0) return -1;
    // Clamps to the element's end, e.g. 16 requested with 10 left reads 10.
    if (length > remaining) {
      length = remaining;
    }
    queueFile.ringRead(position, buffer, offset, length);
    position = queueFile.wrapPosition(position + length);
    remaining -= length;
    return length;
  }

  @Override public int read() throws IOException {
    if (remaining == 0) return -1;
    queueFile.raf.seek(position);
    int result = queueFile.raf.read();
    position = queueFile.wrapPosition(position + 1);
    remaining--;
    return result;
  }
}
