/*
 * Looks up an enum constant by the text the server sends, ignoring case.
 */
@file:JvmName("EnumExtensions")

package br.com.bravono.extension

fun <T : Enum<T>> Class<T>.toEnum(value: String?): T? =
    enumConstants.firstOrNull { it.name.equals(value, ignoreCase = true) }

fun <T : Enum<T>> Class<T>.toEnumOrDefault(value: String?, defaultValue: T): T = toEnum(value) ?: defaultValue
