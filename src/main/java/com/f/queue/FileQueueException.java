/*
 * Unchecked exception wrapping an IOException together with the file it concerns.
 */
package com.f.queue;

import java.io.File;
import java.io.IOException;

public class FileQueueException extends RuntimeException {
  private final File file;

  public FileQueueException(String message, IOException e, File file) {
    super(message, e);
    this.file = file;
  }
}
