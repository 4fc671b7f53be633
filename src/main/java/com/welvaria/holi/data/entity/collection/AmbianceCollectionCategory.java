/*
 * Enumerates collection categories, each carrying a fixed integer code from getValue; codes run 0
 * to 8, then jump to 97–99.
 */
package com.welvaria.holi.data.entity.collection;

public enum AmbianceCollectionCategory {
    CUSTOM(0),
    WHITE(1),
    BASIC(2),
    PASTEL(3),
    CLASSIC(4),
    MOOD(5),
    COMPOSITION(6),
    HAVE_FUN(7),
    COUNT(8),
    SYNCHRONIZED(97),
    WAKE_UP(98),
    NOT_DISPLAYED(99);

    private int value;

    AmbianceCollectionCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
