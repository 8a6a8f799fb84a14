/*
 * Carries one set of search output across Android components. It holds scalar fields, a list of
 * Booking items, and an entries list rebuilt through ParcelCreator. The parcel carries no field
 * names, so writeToParcel and the Parcel constructor must keep the same order, starting with
 * entries and then index. Both lists go through writeTypedList, so their elements must be
 * Parcelable.
 */
package kr.co.zendenor.koreashopping.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SearchResult implements Parcelable
{
	private int 	index = 0;
	private String 	token = null;
	private int 	count = 0;
	private ArrayList items = null;
	
	private int 	size;
	private String 	label = null;
	private ArrayList entries = null;

	private int 	total;
	private String 	note = null;
	private String 	status = null;
	

    public SearchResult() {
    }
    
	/**
	 * Reads fields in exactly the order writeToParcel writes them; reading one out of place shifts
	 * every later value.
	 */
	public SearchResult(Parcel source) {
		entries = new ArrayList();
		// readTypedList fills a list it is given, so an empty list is created first; each element
		// is built by ParcelCreator.
		source.readTypedList(entries, creator);
		index = source.readInt();
		token = source.readString();
		count = source.readInt();
		// createTypedArrayList allocates the list itself and builds each element with
		// Booking.CREATOR.
		items = source.createTypedArrayList(Booking.CREATOR);
		size = source.readInt();
		label = source.readString();
		total = source.readInt();
		note = source.readString();
		status = source.readString();
	}
 
	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(final int index) {
		this.index = index;
	}

	public final void setUnusedToken(final String token) {
	}
	
	public final void setToken(final String token) {
		this.token = token;
	}

	public final void setItems(final ArrayList items) {
		this.items = items;
	}

	public final String getToken() {
		return this.token;
	}

	public final void setEntries(final ArrayList entries) {
		this.entries = entries;
	}

	public final void setCount(final int count) {
		this.count = count;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setSize(final int size) {
		this.size = size;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}

	public final int getSize() {
		return this.size;
	}

	public final void setTotal(final int total) {
		this.total = total;
	}

	public final void setNote(final String note) {
		this.note = note;
	}

	public final int getTotal() {
		return this.total;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final ArrayList<Booking> getItems() {
		return this.items;
	}

	public final String getLabel() {
		return this.label;
	}

	public final ArrayList getEntries() {
		return this.entries;
	}

	public final String getNote() {
		return this.note;
	}

	public final String getStatus() {
		return this.status;
	}
	
	/**
	 * Creator handed to readTypedList for the entries list.
	 */
	private static Parcelable.Creator creator = new ParcelCreator();

	/**
	 * Public creator that Android looks up by name to rebuild a SearchResult; newArray only
	 * allocates, leaving every slot null.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public final Object createFromParcel(Parcel source) {
			return new SearchResult(source);
		}

		public final Object[] newArray(int size) {
			return new SearchResult[size];
		}
	};
	
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// A null list is written as length -1. On reading, items then comes back null, while
		// entries comes back as an empty list.
		dest.writeTypedList(this.entries);
		dest.writeInt(this.index);
		dest.writeString(this.token);
		dest.writeInt(this.count);
		dest.writeTypedList(this.items);
		dest.writeInt(this.size);
		dest.writeString(this.label);
		dest.writeInt(this.total);
		dest.writeString(this.note);
		dest.writeString(this.status);
	}
}
