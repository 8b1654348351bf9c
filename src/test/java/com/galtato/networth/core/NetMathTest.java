/*
 * Checks NetMath's two helpers on fixed inputs: the counts acceptCount must return and the point
 * where shouldRelease turns from false to true.
 */
package com.galtato.networth.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NetMathTest {
    @Test
    void acceptCountTakesNoMoreThanTheRoomLeft() {
        assertEquals(2, NetMath.acceptCount(7, 5, 9));
        assertEquals(0, NetMath.acceptCount(9, 3, 9));
        assertEquals(0, NetMath.acceptCount(0, 0, 9));
        assertEquals(0, NetMath.acceptCount(0, 3, 0));
    }

    @Test
    void shouldReleaseAtTheReleaseFractionAndAtOnceFromZero() {
        // With 10 and 0.75 the switch lies between 2.6 and 2.5, and 2.5 is exactly 10 × (1 −
        // 0.75).
        assertFalse(NetMath.shouldRelease(2.6, 10, 0.75));
        assertTrue(NetMath.shouldRelease(2.5, 10, 0.75));
        assertTrue(NetMath.shouldRelease(5, 0, 0.75));
    }
}
