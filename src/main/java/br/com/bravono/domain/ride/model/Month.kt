package br.com.bravono.domain.ride.model

/**
 * A month of the year; the value is its number from 1 (January) to 12, as the server and the ride
 * table count months, while the ordinal counts as Calendar does.
 */
enum class Month(val value: Int) {
    JANUARY(1),
    FEBRUARY(2),
    MARCH(3),
    APRIL(4),
    MAY(5),
    JUNE(6),
    JULY(7),
    AUGUST(8),
    SEPTEMBER(9),
    OCTOBER(10),
    NOVEMBER(11),
    DECEMBER(12)
}
