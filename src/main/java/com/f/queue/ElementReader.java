package com.f.queue;

import java.io.InputStream;

/**
 * Callback that consumes exactly one element of known length from a stream.
 */
public interface ElementReader {

  /** Reads an element of the given length from {@code in}. */
  void readElement(InputStream in, int length);

}
