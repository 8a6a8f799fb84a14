/*
 * Rebuilds Coupon objects from a parcel for SearchResult's entries list and sizes Coupon arrays.
 */
package kr.co.zendenor.koreashopping.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator 
{
	public final Object createFromParcel(Parcel source)
	{
		return new Coupon(source);
	}

	public final Object[] newArray(int size)
	{
		return new Coupon[size];
	}
}
