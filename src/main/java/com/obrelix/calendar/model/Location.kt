/*
 * Named place with coordinates and a time zone string, made Parcelable by hand so it can travel in
 * Android Parcels.
 */
package com.obrelix.calendar.model

import android.os.Parcel
import android.os.Parcelable

data class Location(
        val name: String,
        val latitude: Double,
        val longitude: Double,
        val timeZone: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is name, latitude, longitude, timeZone; createFromParcel must read in this exact
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(timeZone)
    }

    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Kotlin evaluates arguments left to right, so the reads match the write order.
            return Location(parcel.readString()!!, parcel.readDouble(), parcel.readDouble(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }
}
