/*
 * Checks the pure helpers against fixed expected values: digit shifting and swapping in
 * SequenceUtils, hex conversion, MD5, and property bundles loaded by name from the class path.
 */
package com.pay.common.util;

import org.junit.Test;

import java.util.MissingResourceException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

/** SequenceUtils, EncodeUtil, DigestUtil and PropertyUtil through their public calls. */
public class PayUtilTest {

    @Test
    public void sequencesShiftDigitsThenSwapPositions() {
        // Each digit of 42, padded to 042, gets the shift at its position: 0+1, 4+2 and 2+3 give
        // 165. createSequence then swaps positions 1 and 3 to give 561.
        assertEquals("165", SequenceUtils.incremental(42, new int[]{1, 2, 3}));
        assertEquals("561", SequenceUtils.createSequence(42, new int[]{1, 2, 3}, new int[]{1, 3}));
        // A number with more digits than there are shifts comes back unchanged, and so does a swap
        // that names a position past the end.
        assertEquals("12345", SequenceUtils.incremental(12345, new int[]{1, 2, 3}));
        assertEquals("165", SequenceUtils.displacement("165", new int[]{1, 4}));
    }

    @Test
    public void hexTurnsIntoBytesAndBack() {
        byte[] bytes = EncodeUtil.hexStringToByte("00FF7A10");
        assertArrayEquals(new byte[]{0, (byte) 0xFF, 0x7A, 0x10}, bytes);
        assertEquals("00FF7A10", EncodeUtil.bytesToHexString(bytes));
        // An empty array gives null, not an empty string.
        assertNull(EncodeUtil.bytesToHexString(new byte[0]));
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtil.md5("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", DigestUtil.md5("中文"));
    }

    @Test
    public void propertiesComeFromTheClassPath() {
        assertEquals("127.0.0.1", PropertyUtil.getInstance("essc").getProperty("essc.ip"));
        assertEquals("8018", PropertyUtil.getInstance("essc").getProperty("essc.port"));
        assertEquals("8090", PropertyUtil.getInstance("sms").getProperty("server.port"));
        // Asking twice for the same name gives the same instance. A missing key gives null, and a
        // missing bundle throws MissingResourceException.
        assertSame(PropertyUtil.getInstance("sms"), PropertyUtil.getInstance("sms"));
        assertNull(PropertyUtil.getInstance("sms").getProperty("server.user"));
        assertThrows(MissingResourceException.class, () -> PropertyUtil.getInstance("nosuch"));
    }
}
