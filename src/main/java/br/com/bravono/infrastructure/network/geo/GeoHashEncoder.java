/*
 * Converts a latitude/longitude to a 12-character geohash by halving the longitude and latitude
 * ranges in turn, one bit per halving and five bits per base-32 character. Decoding replays the
 * same halvings from the characters and returns the centre of the final cell.
 */
package br.com.bravono.infrastructure.network.geo;

import br.com.bravono.models.LatLng2;

/**
 * Standard base-32 geohash encoding and decoding.
 */
public final class GeoHashEncoder {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private static final int PRECISION = 12;

    private GeoHashEncoder() {
    }

    /**
     * Bits alternate starting with longitude, and each 1 means the value lies in the upper half.
     * For (45, 10): lng 10≥0 gives 1, lat 45≥0 gives 1, lng 10<90 gives 0, lat 45≥45 gives 1, lng
     * 10<45 gives 0. That makes 11010 = 26, the character u.
     */
    public static String encode(double latitude, double longitude) {
        double[] latRange = {-90.0, 90.0};
        double[] lngRange = {-180.0, 180.0};
        StringBuilder geohash = new StringBuilder(PRECISION);
        boolean evenBit = true;
        int bit = 0;
        int ch = 0;

        // Twelve characters are sixty bits, thirty each for longitude and latitude. An input
        // beyond its range keeps choosing the same half and ends in the edge cell.
        while (geohash.length() < PRECISION) {
            if (evenBit) {
                double mid = (lngRange[0] + lngRange[1]) / 2;
                if (longitude >= mid) {
                    ch = (ch << 1) | 1;
                    lngRange[0] = mid;
                } else {
                    ch = ch << 1;
                    lngRange[1] = mid;
                }
            } else {
                double mid = (latRange[0] + latRange[1]) / 2;
                if (latitude >= mid) {
                    ch = (ch << 1) | 1;
                    latRange[0] = mid;
                } else {
                    ch = ch << 1;
                    latRange[1] = mid;
                }
            }
            evenBit = !evenBit;

            // Five bits fill one character, so ch stays within 0 to 31 and always indexes BASE32.
            // It is reset for the next group.
            if (++bit == 5) {
                geohash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return geohash.toString();
    }

    /**
     * Returns the centre of the geohash cell.
     */
    public static LatLng2 decode(String geohash) {
        double[] latRange = {-90.0, 90.0};
        double[] lngRange = {-180.0, 180.0};
        boolean evenBit = true;

        // Case is ignored. An empty string leaves the full ranges and returns (0, 0), and any
        // character outside BASE32 throws.
        for (char c : geohash.toLowerCase().toCharArray()) {
            int value = BASE32.indexOf(c);
            if (value < 0) {
                throw new IllegalArgumentException("Invalid geohash: " + geohash);
            }
            for (int shift = 4; shift >= 0; shift--) {
                int bitValue = (value >> shift) & 1;
                double[] range = evenBit ? lngRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                if (bitValue == 1) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                evenBit = !evenBit;
            }
        }
        return new LatLng2((latRange[0] + latRange[1]) / 2, (lngRange[0] + lngRange[1]) / 2);
    }
}
