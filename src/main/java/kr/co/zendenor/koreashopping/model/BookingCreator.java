/*
 * Turns a Parcel back into a Booking, one read per setter, in a fixed sequence.
 */
package kr.co.zendenor.koreashopping.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Booking from the values in the order Booking.writeToParcel writes them.
 */
final class BookingCreator implements Parcelable.Creator 
{
	public final Object createFromParcel(Parcel source)
	{
		Booking b = new Booking();
		b.setType(source.readInt());
		b.setName(source.readString());
		b.setStartDate(source.readString());
		b.setEndDate(source.readString());
		b.setPhone(source.readString());
		b.setAddress(source.readString());
		b.setCity(source.readString());
		b.setZip(source.readString());
		b.setMemo(source.readString());
		// This int and the five strings in the loop below are read and not kept. They move the
		// read position past those values, so every later setter gets its own value; removing any
		// of these reads shifts all the fields after it.
		source.readInt();
		b.setRating(source.readInt());
		b.setCode(source.readString());
		for (int i = 0; i < 5; i++) {
			source.readString();
		}
		b.setReferral(source.readString());
		b.setRemarks(source.readString());
		return b;
	}

	public final Object[] newArray(int size)
	{
		return new Booking[size];
	}
}
