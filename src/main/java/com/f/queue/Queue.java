package com.f.queue;

/**
 * Interface for a queue.
 */
public interface Queue {

  /** The number of elements in the queue. */
  int size();

  /** Adds {@code data} to the queue. */
  void add(Object data);

  /** Returns the head of the queue, or {@code null} if there is none. */
  Object peek();

  /** Removes the head of the queue. */
  void remove();

}
