/*
 * Holds a run of consecutive integers as a start value and a length; getLast and contains derive
 * everything else from those two fields.
 */
package com.brinorix.vehiclecenter.ui.wheel;

/**
 * A representation of range of positive integer numbers.
 */
public class ItemsRange {
    /** The first number of this range. */
    private int first;
    /** The count of numbers in this range. */
    private int count;

    /**
     * Constructor.
     */
    ItemsRange() {
        // Default is an empty range starting at 0.
        this(0, 0);
    }

    /**
     * Constructor.
     * @param first the first number of the range
     * @param count the count of numbers in the range
     */
    ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    /**
     * @return the first number
     */
    int getFirst() {
        return first;
    }

    /**
     * Get last number in range.
     * @return the last number
     */
    int getLast() {
        // The end is inclusive: first 3 and count 4 give 6, covering 3 to 6. With count 0 the
        // result is first minus 1.
        return getFirst() + getCount() - 1;
    }

    /**
     * Get items count.
     * @return the count of numbers
     */
    int getCount() {
        return count;
    }

    /**
     * Tests whether this range contains the specified number.
     * @param number the number to test
     * @return true if this range contains the specified number, false else
     */
    boolean contains(int number) {
        // Both ends are inclusive. For an empty range the last value is below the first, so no
        // number matches.
        return number >= getFirst() && number <= getLast();
    }
}
