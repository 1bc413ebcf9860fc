package com.f.queue;

import java.io.File;
import java.io.IOException;

/**
 * A Queue kept in a {@link QueueFile}. Each entry is stored as the bytes its Converter writes, and
 * read back through the same Converter.
 */
public class FileQueue implements Queue {

  private final File file;
  private final QueueFile queueFile;
  private final Converter converter;
  /** Reused for every add. */
  private final ExposedByteArrayStream bytes = new ExposedByteArrayStream();

  public FileQueue(File file, Converter converter) throws IOException {
    this.file = file;
    this.converter = converter;
    this.queueFile = new QueueFile(file);
  }

  @Override
  public int size() {
    return queueFile.size();
  }

  @Override
  public synchronized void add(Object data) {
    try {
      bytes.reset();
      converter.serialize(data, bytes);
      queueFile.add(bytes.getBuffer(), 0, bytes.size());
    } catch (IOException e) {
      throw new FileQueueException("Failed to add entry.", e, file);
    }
  }

  @Override
  public synchronized Object peek() {
    try {
      byte[] data = queueFile.peek();
      return data == null ? null : converter.deserialize(data);
    } catch (IOException e) {
      throw new FileQueueException("Failed to peek.", e, file);
    }
  }

  @Override
  public synchronized void remove() {
    try {
      queueFile.remove();
    } catch (IOException e) {
      throw new FileQueueException("Failed to remove.", e, file);
    }
  }
}
