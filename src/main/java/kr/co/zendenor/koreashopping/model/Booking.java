/*
 * Holds one booking's details as mutable fields and lets Android pass it between components as a
 * Parcelable. Setters store values as given. The two date getters reformat long stored values for
 * display, while writeToParcel emits the raw strings. writeToParcel writes nineteen values in a
 * fixed order, so whatever reads them back through CREATOR must follow the same order.
 */
package kr.co.zendenor.koreashopping.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Booking implements Parcelable
{
	private int    	type = 0;
	private String 	name = null;
	private String 	startDate = null; // startDate
	private String 	endDate = null; // endDate
	
	private String 	phone = null; // phone
	private String 	address = null; // address
	private String 	city = null; // city
	private String 	zip = null; // zip
	private String 	memo = null; // Memo
	
	private int 	spareFlag = 0; // spare Flag
	private int 	rating = 0;
	private String code = null;
	private String referral = null;
	private String remarks = null;
 
	public final int getType() {
		return this.type;
	}

	public final void setType(final int type) {
		this.type = type;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}
 
	public final void setRating(final int rating) {
		this.rating = rating;
	}

	public final void setStartDate(final String date) {
		this.startDate = date;
	}

	// Values longer than 8 characters are shortened to "yy.MM.dd"
	public final String getStartDate() {
		// A null startDate makes length() throw; the catch below prints the stack trace and the
		// method falls through to return null.
		try
		{
			String ret = null;
			// Values of up to 8 characters come back as stored. Longer ones are cut from positions
			// 2 to 7, e.g. 12345678901 gives 34.56.78.
			if (this.startDate.length() < 9) {
				ret = this.startDate;
			} else {
				String y = this.startDate.substring(2, 4);
		        String m = this.startDate.substring(4, 6);
		        String d = this.startDate.substring(6, 8);
		        ret = y + "." + m + "." + d;
			}
			return ret;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return this.startDate;
	}

	public final void setEndDate(final String date) {
		this.endDate = date;
	}

	/**
	 * Same rule as getStartDate: values of up to 8 characters are returned as stored, longer ones
	 * are cut from positions 2 to 7, and a null value yields null after a printed stack trace.
	 */
	public final String getEndDate() {
		try
		{
			String ret = null;
			if (this.endDate.length() < 9) {
				ret = this.endDate;
			} else {
				String y = this.endDate.substring(2, 4);
				String m = this.endDate.substring(4, 6);
				String d = this.endDate.substring(6, 8);
		        ret = y + "." + m + "." + d;
			}
			return ret;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return this.endDate;
	}

	public final void setPhone(final String phone) {
		this.phone = phone;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setAddress(final String addr) {
		this.address = addr;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setCity(final String city) {
		this.city = city;
	}

	public final String getZip() {
		return this.zip;
	}

	public final void setZip(final String zip) {
		this.zip = zip;
	}

	public final String getMemo() {
		return this.memo;
	}

	public final void setMemo(final String memo) {
		this.memo = memo;
	}

	public final int getRating() {
		return this.rating;
	}

	public final void setCode(final String code) {
		this.code = code;
	}

	public final String getCode() {
		return this.code;
	}

	public final void setReferral(final String referral) {
		this.referral = referral;
	}

	public final void setRemarks(final String remarks) {
		this.remarks = remarks;
	}




    public Booking() {
    	new ArrayList();
    }
	
	@Override
	public final int describeContents() {
		// Nothing written here is a file descriptor, so no content flags are set.
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout. Each slot's position, not its name, identifies it, so
		// any change must be mirrored by the reader.
		dest.writeInt(this.type);
		dest.writeString(this.name);
		dest.writeString(this.startDate);
		dest.writeString(this.endDate);
		dest.writeString(this.phone);
		dest.writeString(this.address);
		dest.writeString(this.city);
		dest.writeString(this.zip);
		dest.writeString(this.memo);
		// A constant 0 goes into the slot after memo, so the stored spareFlag value is not carried
		// in the parcel.
		dest.writeInt(0);
		dest.writeInt(this.rating);
		dest.writeString(this.code);
		// Five null strings hold fixed slots between code and referral; a reader has to consume
		// them to stay aligned with the last two fields.
		dest.writeString(null);
		dest.writeString(null);
		dest.writeString(null);
		dest.writeString(null);
		dest.writeString(null);
		dest.writeString(this.referral);
		dest.writeString(this.remarks);
	}

	/**
	 * SearchResult's parcel constructor uses this creator to rebuild its items list.
	 */
	public static final Parcelable.Creator CREATOR = new BookingCreator();

}
