/*
 * Checks GeoHashEncoder against a standard geohash example in both directions. It also checks that
 * decode rejects a character outside the geohash alphabet, and that Area matches encoded positions
 * by prefix.
 */
package br.com.bravono.infrastructure.network.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.models.LatLng2;
import org.junit.Test;

public class GeoHashEncoderTest {

    @Test
    public void encodesAndDecodesTheStandardGeohash() {
        // Only the first 11 characters are compared, so the test does not depend on how long a
        // hash encode returns.
        assertEquals("u4pruydqqvj", GeoHashEncoder.encode(57.64911, 10.40744).substring(0, 11));
        LatLng2 centre = GeoHashEncoder.decode("u4pruydqqvj");
        assertEquals(57.64911, centre.getLatitude(), 0.0001);
        assertEquals(10.40744, centre.getLongitude(), 0.0001);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesALetterOutsideTheAlphabet() {
        // The letter a is not part of the standard base-32 geohash alphabet, so decoding must
        // throw.
        GeoHashEncoder.decode("6gya");
    }

    @Test
    public void anAreaCoversTheGeohashesUnderItsPrefixes() {
        Area area = new Area();
        area.geohashes = new String[] {"6gyc", "6gyf"};
        // The first point's hash must start with one of the area's two prefixes, and the second
        // point's hash must start with neither.
        assertTrue(area.isInGeohash(GeoHashEncoder.encode(-23.5615, -46.6561)));
        assertFalse(area.isInGeohash(GeoHashEncoder.encode(-22.9711, -43.1822)));
        // An empty location matches an area, while a null area matches nothing, even a location
        // equal to one of its prefixes.
        assertTrue(Area.matchesLocation(area, ""));
        assertFalse(Area.matchesLocation(null, "6gyc"));
    }
}
