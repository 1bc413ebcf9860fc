package com.f.queue;

/**
 * Keeps track of changes of the queue content.
 */
public interface QueueListener {

  /**
   * Called when an element was added.
   *
   * @param queue - source queue of the event
   * @param data - added data
   */
  void onAdded(Queue queue, Object data);

  /**
   * Called when an element was removed.
   *
   * @param queue - source queue of the event
   */
  void onRemoved(Queue queue);

}
