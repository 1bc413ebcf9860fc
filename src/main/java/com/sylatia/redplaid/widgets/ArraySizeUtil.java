/*
 * Rounds a wanted length of longs up to a size that fills a whole power-of-two block, less the
 * array header.
 */
package com.sylatia.redplaid.widgets;

/**
 * Picks array capacities for LongObjectSparseArray.
 */
class ArraySizeUtil {

    /**
     * Returns a capacity of at least need, rounded up so that an array of longs this long, with
     * its 12-byte header, fills a power-of-two block of memory. Growing to it leaves room for more
     * entries before the next copy.
     */
    static int idealSize(int need) {
        int bytes = need * 8;
        // For example, need 10 gives 80 bytes; 16, 32 and 64 minus 12 are too small, and 128 minus
        // 12 is 116, so 116 / 8 = 14 is returned.
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                return ((1 << i) - 12) / 8;
            }
        }
        return need;
    }
}
