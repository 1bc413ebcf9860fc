package com.f.queue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;

/**
 * A FIFO of byte arrays kept in one file, used as a ring buffer.
 *
 * <p>The file starts with a 16-byte header of four big-endian ints: the file length, the element
 * count, the position of the first element and the position of the last element (0 when the queue
 * is empty). Each element is a 4-byte data length followed by the data. Elements run on past the
 * end of the file by continuing right after the header. When an element does not fit, the file
 * doubles in length, and the elements that had wrapped are moved after the old end so they stay
 * in order.
 *
 * <p>The data is written before the header that points at it, so an add cut short leaves the
 * queue as it was.
 */
public class QueueFile {

  /** Length of a new file, and of a cleared one. */
  static final int INITIAL_LENGTH = 4096;

  /** Length of the file header. */
  static final int HEADER_LENGTH = 16;

  /** The underlying file, read directly by ElementInputStream. */
  final RandomAccessFile raf;

  /** Length of the file, as the header records it. */
  int fileLength;

  private int elementCount;

  /** The first and last element, or null when the queue is empty. */
  private FileElement first;
  private FileElement last;

  /** Scratch space for the header and the element length fields. */
  private final byte[] buffer = new byte[HEADER_LENGTH];

  /** Opens the queue in {@code file}, creating an empty one if the file does not exist. */
  public QueueFile(File file) throws IOException {
    if (!file.exists()) {
      initialize(file);
    }
    raf = new RandomAccessFile(file, "rwd");
    readHeader();
  }

  /** Writes an empty queue to a temporary file and renames it into place. */
  private static void initialize(File file) throws IOException {
    File tempFile = new File(file.getPath() + ".tmp");
    RandomAccessFile temp = new RandomAccessFile(tempFile, "rwd");
    try {
      temp.setLength(INITIAL_LENGTH);
      temp.seek(0);
      byte[] header = new byte[HEADER_LENGTH];
      writeInt(header, 0, INITIAL_LENGTH);
      temp.write(header);
    } finally {
      temp.close();
    }
    if (!tempFile.renameTo(file)) {
      throw new IOException("Rename failed: " + tempFile + " -> " + file);
    }
  }

  private void readHeader() throws IOException {
    raf.seek(0);
    raf.readFully(buffer);
    fileLength = readInt(buffer, 0);
    if (fileLength < HEADER_LENGTH || fileLength > raf.length()) {
      throw new IOException("File is truncated: header says " + fileLength + " bytes, file has "
          + raf.length());
    }
    elementCount = readInt(buffer, 4);
    int firstPosition = readInt(buffer, 8);
    int lastPosition = readInt(buffer, 12);
    first = elementCount == 0 ? null : readElement(firstPosition);
    last = elementCount == 0 ? null : readElement(lastPosition);
  }

  private void writeHeader(int length, int count, int firstPosition, int lastPosition)
      throws IOException {
    writeInt(buffer, 0, length);
    writeInt(buffer, 4, count);
    writeInt(buffer, 8, firstPosition);
    writeInt(buffer, 12, lastPosition);
    raf.seek(0);
    raf.write(buffer);
  }

  /** Reads the length field of the element at {@code position}. */
  private FileElement readElement(int position) throws IOException {
    ringRead(position, buffer, 0, 4);
    return new FileElement(position, readInt(buffer, 0));
  }

  private static void writeInt(byte[] bytes, int offset, int value) {
    bytes[offset] = (byte) (value >> 24);
    bytes[offset + 1] = (byte) (value >> 16);
    bytes[offset + 2] = (byte) (value >> 8);
    bytes[offset + 3] = (byte) value;
  }

  private static int readInt(byte[] bytes, int offset) {
    return ((bytes[offset] & 0xff) << 24)
        + ((bytes[offset + 1] & 0xff) << 16)
        + ((bytes[offset + 2] & 0xff) << 8)
        + (bytes[offset + 3] & 0xff);
  }

  /** Maps a position that ran past the end of the file back to the start of the ring. */
  int wrapPosition(int position) {
    return position < fileLength ? position : HEADER_LENGTH + position - fileLength;
  }

  /** Writes {@code count} bytes at {@code position}, continuing after the header at the end. */
  private void ringWrite(int position, byte[] bytes, int offset, int count) throws IOException {
    position = wrapPosition(position);
    if (position + count <= fileLength) {
      raf.seek(position);
      raf.write(bytes, offset, count);
    } else {
      int beforeEnd = fileLength - position;
      raf.seek(position);
      raf.write(bytes, offset, beforeEnd);
      raf.seek(HEADER_LENGTH);
      raf.write(bytes, offset + beforeEnd, count - beforeEnd);
    }
  }

  /** Reads {@code count} bytes at {@code position}, continuing after the header at the end. */
  void ringRead(int position, byte[] bytes, int offset, int count) throws IOException {
    position = wrapPosition(position);
    if (position + count <= fileLength) {
      raf.seek(position);
      raf.readFully(bytes, offset, count);
    } else {
      int beforeEnd = fileLength - position;
      raf.seek(position);
      raf.readFully(bytes, offset, beforeEnd);
      raf.seek(HEADER_LENGTH);
      raf.readFully(bytes, offset + beforeEnd, count - beforeEnd);
    }
  }

  /** Adds {@code count} bytes of {@code data}, starting at {@code offset}, to the tail. */
  public synchronized void add(byte[] data, int offset, int count) throws IOException {
    checkNotNull(data, "data");
    if ((offset | count) < 0 || count > data.length - offset) {
      throw new IndexOutOfBoundsException();
    }
    expandIfNecessary(4 + count);

    boolean wasEmpty = isEmpty();
    int position = wasEmpty
        ? HEADER_LENGTH
        : wrapPosition(last.position + 4 + last.length);
    FileElement newLast = new FileElement(position, count);

    writeInt(buffer, 0, count);
    ringWrite(position, buffer, 0, 4);
    ringWrite(position + 4, data, offset, count);

    int firstPosition = wasEmpty ? position : first.position;
    writeHeader(fileLength, elementCount + 1, firstPosition, position);
    last = newLast;
    elementCount++;
    if (wasEmpty) {
      first = last;
    }
  }

  /** Bytes in use, the header included. */
  private int usedBytes() {
    if (elementCount == 0) {
      return HEADER_LENGTH;
    }
    if (last.position >= first.position) {
      // The elements lie in one run, though the last one's data may itself wrap.
      return last.position - first.position + 4 + last.length + HEADER_LENGTH;
    }
    // The run wraps: from the first element to the end, then from the header to the last's end.
    return last.position + 4 + last.length + fileLength - first.position;
  }

  /** Doubles the file until {@code dataLength} more bytes fit, keeping the elements in order. */
  private void expandIfNecessary(int dataLength) throws IOException {
    int remaining = fileLength - usedBytes();
    if (remaining >= dataLength) {
      return;
    }
    int oldLength = fileLength;
    int newLength = oldLength;
    do {
      remaining += newLength;
      newLength <<= 1;
    } while (remaining < dataLength);
    raf.setLength(newLength);

    int lastPosition = elementCount == 0 ? 0 : last.position;
    if (elementCount > 0) {
      int end = last.position + 4 + last.length;
      boolean wrapped = last.position < first.position || end > oldLength;
      if (wrapped) {
        // Move the part that wrapped to the start of the ring after the old end of the file.
        int count = last.position < first.position ? end - HEADER_LENGTH : end - oldLength;
        copy(HEADER_LENGTH, oldLength, count);
        if (last.position < first.position) {
          lastPosition = last.position + oldLength - HEADER_LENGTH;
        }
      }
    }

    writeHeader(newLength, elementCount, elementCount == 0 ? 0 : first.position, lastPosition);
    fileLength = newLength;
    if (elementCount > 0 && lastPosition != last.position) {
      last = new FileElement(lastPosition, last.length);
    }
  }

  /** Copies {@code count} bytes within the file, from {@code from} to {@code to}. */
  private void copy(int from, int to, int count) throws IOException {
    byte[] chunk = new byte[Math.min(count, 8192)];
    while (count > 0) {
      int n = Math.min(count, chunk.length);
      raf.seek(from);
      raf.readFully(chunk, 0, n);
      raf.seek(to);
      raf.write(chunk, 0, n);
      from += n;
      to += n;
      count -= n;
    }
  }

  /** Returns a copy of the head element's data, or null if the queue is empty. */
  public synchronized byte[] peek() throws IOException {
    if (isEmpty()) {
      return null;
    }
    byte[] data = new byte[first.length];
    ringRead(first.position + 4, data, 0, first.length);
    return data;
  }

  /** Hands the head element, if any, to {@code reader} as a stream. */
  public synchronized void peek(ElementReader reader) throws IOException {
    if (elementCount > 0) {
      reader.readElement(new ElementInputStream(this, first), first.length);
    }
  }

  /** Removes the head element. */
  public synchronized void remove() throws IOException {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    if (elementCount == 1) {
      clear();
      return;
    }
    int newFirstPosition = wrapPosition(first.position + 4 + first.length);
    FileElement newFirst = readElement(newFirstPosition);
    writeHeader(fileLength, elementCount - 1, newFirstPosition, last.position);
    elementCount--;
    first = newFirst;
  }

  /** Removes every element and shrinks the file back to its initial length. */
  public synchronized void clear() throws IOException {
    writeHeader(INITIAL_LENGTH, 0, 0, 0);
    elementCount = 0;
    first = null;
    last = null;
    if (fileLength > INITIAL_LENGTH) {
      raf.setLength(INITIAL_LENGTH);
    }
    fileLength = INITIAL_LENGTH;
  }

  public synchronized int size() {
    return elementCount;
  }

  public synchronized boolean isEmpty() {
    return elementCount == 0;
  }

  static void checkNotNull(Object object, String name) {
    if (object == null) {
      throw new NullPointerException(name);
    }
  }
}
