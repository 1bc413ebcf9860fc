/*
 * Wraps another Queue so it holds Elements and tells an optional listener about each non-null head
 * that is peeked; size, add and remove pass straight through.
 */
package com.f.queue;

public class ObjectQueue implements Queue{

  private final Queue queue;
  private final ElementListener elementListener;

  @Override
  public void add(Object data) {
    // A non-Element argument fails here with ClassCastException before it reaches the inner queue.
    addElement((Element) data);
  }

  @Override
  public Object peek() {
    return peekElement();
  }

  public ObjectQueue(Queue queue, ElementListener elementListener) {
    this.queue = queue;
    this.elementListener = elementListener;
  }

  /** Returns the head element and passes it to the listener, if there is one. */
  public Element peekElement() {
    Element peek = (Element)queue.peek();
    if(peek!=null && elementListener!=null){
      elementListener.onElement(peek);
    }
    return peek;
  }

  @Override
  public int size() {
    return queue.size();
  }

  public void addElement(Element elem){
    queue.add(elem);
  }

  @Override
  public void remove() {
    queue.remove();
  }
}
