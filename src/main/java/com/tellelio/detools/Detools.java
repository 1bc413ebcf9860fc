/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.tellelio.detools;

public final class Detools {

}
