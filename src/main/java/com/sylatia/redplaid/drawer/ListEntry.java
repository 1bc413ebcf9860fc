/*
 * Empty common base type for drawer list entries, adding no members.
 */
package com.sylatia.redplaid.drawer;

public abstract class ListEntry {
}
