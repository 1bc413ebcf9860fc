package com.sylatia.redplaid.widgets;

/**
 * A SparseArray variant with long keys.
 */
class LongObjectSparseArray {
    /**
     * Marks removed slots. It is compared by identity, so no stored value can be mistaken for it.
     */
    private static final Object DELETED = new Object();
    /**
     * True while at least one slot in 0..mSize holds DELETED. gc() resets it.
     */
    private boolean mGarbage = false;

    /**
     * Invariant: mKeys[0..mSize) is strictly ascending, which binarySearch depends on. mValues is
     * parallel to it.
     */
    private long[] mKeys;
    private Object[] mValues;
    private int mSize;

    public LongObjectSparseArray(int initialCapacity) {
        initialCapacity = ArraySizeUtil.idealSize(initialCapacity);

        mKeys = new long[initialCapacity];
        mValues = new Object[initialCapacity];
        mSize = 0;
    }

    /**
     * Creates a new LongObjectSparseArray containing no mappings.
     */
    public LongObjectSparseArray() {
        this(10);
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void delete(long key) {
        // Deletion only marks the slot, so a later put of a nearby key can reuse it. A missing key
        // is a no-op.
        int i = binarySearch(mKeys, 0, mSize, key);

        if (i >= 0) {
            if (mValues[i] != DELETED) {
                mValues[i] = DELETED;
                mGarbage = true;
            }
        }
    }

    /**
     * Sparse arrays don't immediately remove values from the array.
     * Thus a lot of unneeded buffer space can accumulate, as not yet truly
     * deleted indices take up memory and space in the buffer. Therefore
     * garbage collection needs to be performed regularly to clean up the
     * sparse array.
     * Don't forget to do this in any call that somehow requires to know
     * the full size of the sparse array (e.g. size() and put).
     */
    private void gc() {
        // Compacts live entries to the front in their existing order, so keys stay sorted.
        // Example: keys [1,3,5] with 3 deleted become [1,5] and mSize 2.
        int n = mSize;
        int o = 0;
        long[] keys = mKeys;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                }

                o++;
            }
        }

        mGarbage = false;
        mSize = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(long key, Object value) {
        int i = binarySearch(mKeys, 0, mSize, key);

        if (i >= 0) {
            mValues[i] = value;
        } else {
            // Turns the miss result into the insertion point. Example: keys [2,4], putting 3 gives
            // i = 1.
            i = ~i;

            // A deleted slot at the insertion point can take the key in place, because the key
            // still sorts between its neighbours.
            if (i < mSize && mValues[i] == DELETED) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }

            // Compact only when full. Freeing deleted slots may avoid growing the arrays.
            if (mGarbage && mSize >= mKeys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~binarySearch(mKeys, 0, mSize, key);
            }

            if (mSize >= mKeys.length) {
                int n = ArraySizeUtil.idealSize(mSize + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

                mKeys = nkeys;
                mValues = nvalues;
            }

            // Shift the tail right by one to open slot i for the new key.
            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        // size, keyAt and valueAt compact first, so indices count only live entries.
        if (mGarbage) {
            gc();
        }

        return mSize;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public long keyAt(int index) {
        if (mGarbage) {
            gc();
        }

        return mKeys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public Object valueAt(int index) {
        if (mGarbage) {
            gc();
        }

        return mValues[index];
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        // Nulls values so they can be collected. Keys and capacity are kept.
        int n = mSize;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        mSize = 0;
        mGarbage = false;
    }

    /**
     * Searches the array of longs for a given value using a binary search.
     */
    private static int binarySearch(long[] a, int start, int len, long key) {
        // Keeps a[low] < key <= a[high], with low one below the range and high one past it.
        // Returns the index on a hit, otherwise ~insertionPoint, which is always negative.
        // Example: [2,4,6], key 5 returns ~2 = -3.
        int high = start + len, low = start - 1, guess;

        while (high - low > 1) {
            guess = (high + low) / 2;

            if (a[guess] < key) {
                low = guess;
            } else {
                high = guess;
            }
        }

        if (high == start + len) {
            return ~(start + len);
        } else if (a[high] == key) {
            return high;
        } else {
            return ~high;
        }
    }
}
