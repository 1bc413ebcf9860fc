/*
 * Declares an empty package-private class with no members.
 */
package com.sylatia.redplaid.widgets;

class EmptyPlaceholder {
}
