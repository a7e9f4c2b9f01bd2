/*
 * Multiplies a driver's distance by 1000 and rounds it to whole meters, and counts a vehicle only
 * when its plate is non-blank.
 */
@file:JvmName("DriverUtilsKt")

package br.com.bravono.domain.helpers

import br.com.bravono.domain.ride.model.Driver

private const val KM_IN_METERS = 1000

fun Driver.getDistanceInMeters() : Int{
  return Math.round(distance.times(KM_IN_METERS)).toInt()
}

fun Driver?.hasVehicle() =
    !this?.vehicle?.plate.isNullOrBlank()
