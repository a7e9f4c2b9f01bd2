/*
 * Parcel helpers that encode booleans as one byte, enums as their ordinal int, and string-keyed
 * parcelable maps as a count followed by key and value pairs; readers must consume values in the
 * same order and types they were written.
 */
package br.com.bravono.extension

import android.os.Parcel
import android.os.Parcelable

private const val NULL_ENUM_VALUE = -1

fun Parcel.writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)

fun Parcel.readBoolean() = readByte() != 0.toByte()

fun <T: Enum<T>> Parcel.writeEnum(e: T?) {
    // A null enum is written as -1, which readNullableEnum turns back into null.
    writeInt(e?.ordinal ?: NULL_ENUM_VALUE)
}

fun <T: Enum<T>> Parcel.readNullableEnum(values: Array<T>): T? {
    val ordinal = readInt()
    return if (ordinal >= 0) values[ordinal] else null
}

fun <T: Enum<T>> Parcel.readEnum(values: Array<T>): T {
    val ordinal = readInt()
    return values[ordinal]
}

private inline fun <reified T : Parcelable> Parcel.readParcelable(): T =
    readParcelable(T::class.java.classLoader)

fun <V : Parcelable> Parcel.writeParcelableMap(map: Map<String, V>?, flags: Int) {
    map?.run {
        writeInt(size)

        entries.forEach {
            writeString(it.key)
            writeParcelable(it.value, flags)
        }
    }
}

private inline fun <reified V : Parcelable> Parcel.readParcelableMap(): Map<String, V> {
    val size = readInt()

    val map = LinkedHashMap<String, V>()

    repeat(size) {
        val key = readString()!!
        val value = readParcelable<V>()

        map[key] = value
    }

    return map
}
