/*
 * Callback handed each element that an ObjectQueue peek returns.
 */
package com.f.queue;

public interface ElementListener {

  void onElement(Element element);
}
