/*
 * One coupon as the server lists send it and as CouponInfo.json stores it (see CommonUtil). It travels
 * between screens as the "couponInfo" extra, so it is Parcelable.
 */
package kr.co.zendenor.koreashopping.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nineteen fields travel through a Parcel. couponSeq and useSeq go as ints, flag and stored as
 * ints of 1 or 0, and the other fifteen as strings.
 */
public final class Coupon implements Parcelable
{
	private int couponSeq = 0;
	private String couponTitle = null;
	private String couponBeginDate = null;
	private String couponEndDate = null;
	private String couponCode = null;
	private String couponPwd = null;
	private String couponDesc = null;
	private String couponUseDesc = null;
	private String couponNote = null;
	private String brandName = null;
	private String couponImgUrl = null;
	private String couponBarImgUrl = null;
	private String couponComment = null;
	private String couponListImgUrl = null;
	private int useSeq = 0;
	private String couponUseDate = null;
	private boolean flag = false;
	private boolean stored = false;
	private String url = null;

	/**
	 * Android's Parcelable contract finds a creator through this public static field named
	 * CREATOR. Whatever reads the parcel has to follow the order writeToParcel uses.
	 */
	public static final Parcelable.Creator CREATOR = new ParcelCreator();

	/**
	 * Leaves every field at its declared default: 0 for both sequence numbers, null for the
	 * strings and false for both booleans.
	 */
	public Coupon() {
	}

	/**
	 * Reads values back in exactly the order writeToParcel writes them. A field added to one
	 * method must go at the same position in the other, or every value after it is read into the
	 * wrong field.
	 */
	public Coupon(Parcel source) {
		this.couponSeq = source.readInt();
		this.couponTitle = source.readString();
		this.couponBeginDate = source.readString();
		this.couponEndDate = source.readString();
		this.couponCode = source.readString();
		this.couponPwd = source.readString();
		this.couponDesc = source.readString();
		this.couponUseDesc = source.readString();
		this.couponNote = source.readString();
		this.brandName = source.readString();
		this.couponImgUrl = source.readString();
		this.couponBarImgUrl = source.readString();
		this.couponComment = source.readString();
		this.couponListImgUrl = source.readString();
		this.useSeq = source.readInt();
		this.couponUseDate = source.readString();
		// A boolean comes back from the int written for it. 1 gives true, and any other value, 0
		// included, gives false.
		this.flag = source.readInt() == 1;
		this.stored = source.readInt() == 1;
		this.url = source.readString();
	}

	public final int getCouponSeq() {
		return this.couponSeq;
	}

	public final void setCouponSeq(final int couponSeq) {
		this.couponSeq = couponSeq;
	}

	public final String getCouponTitle() {
		return this.couponTitle;
	}

	public final void setCouponTitle(final String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public final String getCouponBeginDate() {
		return this.couponBeginDate;
	}

	public final void setCouponBeginDate(final String couponBeginDate) {
		this.couponBeginDate = couponBeginDate;
	}

	public final String getCouponEndDate() {
		return this.couponEndDate;
	}

	public final void setCouponEndDate(final String couponEndDate) {
		this.couponEndDate = couponEndDate;
	}

	public final String getCouponCode() {
		return this.couponCode;
	}

	public final void setCouponCode(final String couponCode) {
		this.couponCode = couponCode;
	}

	public final String getCouponPwd() {
		return this.couponPwd;
	}

	public final void setCouponPwd(final String couponPwd) {
		this.couponPwd = couponPwd;
	}

	public final String getCouponDesc() {
		return this.couponDesc;
	}

	public final void setCouponDesc(final String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public final String getCouponUseDesc() {
		return this.couponUseDesc;
	}

	public final void setCouponUseDesc(final String couponUseDesc) {
		this.couponUseDesc = couponUseDesc;
	}

	public final String getCouponNote() {
		return this.couponNote;
	}

	public final void setCouponNote(final String couponNote) {
		this.couponNote = couponNote;
	}

	public final String getBrandName() {
		return this.brandName;
	}

	public final void setBrandName(final String brandName) {
		this.brandName = brandName;
	}

	public final String getCouponImgUrl() {
		return this.couponImgUrl;
	}

	public final void setCouponImgUrl(final String couponImgUrl) {
		this.couponImgUrl = couponImgUrl;
	}

	public final String getCouponBarImgUrl() {
		return this.couponBarImgUrl;
	}

	public final void setCouponBarImgUrl(final String couponBarImgUrl) {
		this.couponBarImgUrl = couponBarImgUrl;
	}

	public final String getCouponComment() {
		return this.couponComment;
	}

	public final void setCouponComment(final String couponComment) {
		this.couponComment = couponComment;
	}

	public final String getCouponListImgUrl() {
		return this.couponListImgUrl;
	}

	public final void setCouponListImgUrl(final String couponListImgUrl) {
		this.couponListImgUrl = couponListImgUrl;
	}

	public final int getUseSeq() {
		return this.useSeq;
	}

	public final void setUseSeq(final int useSeq) {
		this.useSeq = useSeq;
	}

	public final String getCouponUseDate() {
		return this.couponUseDate;
	}

	public final void setCouponUseDate(final String couponUseDate) {
		this.couponUseDate = couponUseDate;
	}

	public final boolean getFlag() {
		return this.flag;
	}

	public final void setFlag(final boolean flag) {
		this.flag = flag;
	}

	/**
	 * stored is the eighteenth value written to the parcel, so a Coupon passed between screens
	 * keeps it.
	 */
	public final void setStored(final boolean stored) {
		this.stored = stored;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	@Override
	public final int describeContents() {
		// 0 declares that the flattened coupon holds no file descriptors; only ints and strings
		// are written.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.couponSeq);
		dest.writeString(this.couponTitle);
		dest.writeString(this.couponBeginDate);
		dest.writeString(this.couponEndDate);
		dest.writeString(this.couponCode);
		dest.writeString(this.couponPwd);
		dest.writeString(this.couponDesc);
		dest.writeString(this.couponUseDesc);
		dest.writeString(this.couponNote);
		dest.writeString(this.brandName);
		dest.writeString(this.couponImgUrl);
		dest.writeString(this.couponBarImgUrl);
		dest.writeString(this.couponComment);
		dest.writeString(this.couponListImgUrl);
		dest.writeInt(this.useSeq);
		dest.writeString(this.couponUseDate);
		// true is written as 1 and false as 0, matching the == 1 test in the Parcel constructor.
		dest.writeInt(this.flag ? 1 : 0);
		dest.writeInt(this.stored ? 1 : 0);
		dest.writeString(this.url);
	}
}
