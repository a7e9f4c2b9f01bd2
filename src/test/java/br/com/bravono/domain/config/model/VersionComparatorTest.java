/*
 * Pins compareVersions to return 1, -1 or 0, comparing dot-separated parts as numbers.
 */
package br.com.bravono.domain.config.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionComparatorTest {

    @Test
    public void ordersPartsAsNumbersNotAsText() {
        assertEquals(1, VersionComparator.compareVersions("10.33.3", "9.40.0"));
        // 4 is less than 33 as a number, though "4" sorts after "33" as text.
        assertEquals(-1, VersionComparator.compareVersions("10.4", "10.33"));
        assertEquals(0, VersionComparator.compareVersions("10.33.3.421", "10.33.3.421"));
    }

    @Test
    public void aLongerVersionWithTheSamePrefixIsNewer() {
        assertEquals(1, VersionComparator.compareVersions("10.33.3.421", "10.33.3"));
        // Even a trailing zero part makes a version newer.
        assertEquals(-1, VersionComparator.compareVersions("10.33", "10.33.0"));
    }
}
