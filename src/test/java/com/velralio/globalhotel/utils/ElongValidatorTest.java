/*
 * Checks ElongValidator.checkStringWithRegex against REGEX_TELNUMBER with one accepted number and
 * three rejected ones, each differing from the accepted one in a single way.
 */
package com.velralio.globalhotel.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone rule that the order form checks before it sends an order. */
@RunWith(RobolectricTestRunner.class)
public class ElongValidatorTest {

    @Test
    public void phoneNeedsElevenDigitsStartingWithOne() {
        // Eleven digits with a leading 1 is the accepted form.
        assertTrue(ElongValidator.checkStringWithRegex("13812345678", ElongValidator.REGEX_TELNUMBER));
        // Ten digits, one short of the required length.
        assertFalse(ElongValidator.checkStringWithRegex("1381234567", ElongValidator.REGEX_TELNUMBER));
        // Right length, but the first digit is 2.
        assertFalse(ElongValidator.checkStringWithRegex("23812345678", ElongValidator.REGEX_TELNUMBER));
        // Ends in a letter, so a non-digit in the last place must fail the check.
        assertFalse(ElongValidator.checkStringWithRegex("1381234567a", ElongValidator.REGEX_TELNUMBER));
    }
}
