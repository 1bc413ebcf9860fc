package com.f.queue;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Maps queue objects to bytes for a stream, and maps those bytes back.
 */
public interface Converter {

  /** Converts byte stream into an object. */
  Object deserialize(byte[] bytes);

  /** Converts an object into a byte stream and writes it to the given stream. */
  void serialize(Object data, OutputStream bytes) throws IOException;

}
