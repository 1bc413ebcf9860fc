/*
 * Marker type for queue items, which must be Serializable.
 */
package com.f.queue;

import java.io.Serializable;

public interface Element extends Serializable {
}
