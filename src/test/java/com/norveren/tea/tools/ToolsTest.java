/*
 * Checks that Tools.isPhone accepts only eleven-digit, all-digit numbers with accepted prefixes,
 * and that Tools.isOnlyNum is true only for a non-empty string of digits.
 */
package com.norveren.tea.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void isPhoneTakesOnlyElevenDigitMobileNumbers() {
        assertTrue(Tools.isPhone("13812345678"));
        assertTrue(Tools.isPhone("19912345678"));
        // Prefix 12 is refused although 13 and 19 pass.
        assertFalse(Tools.isPhone("12812345678"));
        assertFalse(Tools.isPhone("1381234567"));
        assertFalse(Tools.isPhone("138123456789"));
        assertFalse(Tools.isPhone("1381234567a"));
        assertFalse(Tools.isPhone(""));
    }

    @Test
    public void passwordRuleRefusesDigitsOnly() {
        assertTrue(Tools.isOnlyNum("123456"));
        assertFalse(Tools.isOnlyNum("abc123"));
        assertFalse(Tools.isOnlyNum("abcdef"));
        assertFalse(Tools.isOnlyNum(""));
    }
}
