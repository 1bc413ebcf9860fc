package com.f.queue;

/**
 * Where one element lies in a QueueFile: the file position of its 4-byte length header and the
 * length of the data that follows it.
 */
class FileElement {
  final int position;
  final int length;

  FileElement(int position, int length) {
    this.position = position;
    this.length = length;
  }
}
