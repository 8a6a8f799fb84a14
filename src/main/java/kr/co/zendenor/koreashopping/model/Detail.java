/*
 * Plain mutable record of a code, name, address, version, phone, email and memo. Numbers default
 * to 0 and strings to null until set. There is no validation or parcel support, so callers read
 * back exactly what they stored.
 */
package kr.co.zendenor.koreashopping.model;

public final class Detail
{
	/**
	 * An int here, while Booking keeps its code as a String.
	 */
	private int code = 0;
	private String name = null;
	private String address = null;
	private int version = 0; // Version
	private String phone = null;
	private String email = null;
	
	// Memo
	private String memo = null;
	

    /**
     * Constructor.
     */
    public Detail() {
    }
 
	public final int getCode() {
		return this.code;
	}

	public final void setCode(final int code) {
		this.code = code;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final void setVersion(final int ver) {
		this.version = ver;
	}

	public final void setAddress(final String addr) {
		this.address = addr;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setPhone(final String phone) {
		this.phone = phone;
	}

	public final int getVersion() {
		return this.version;
	}

	public final void setEmail(final String email) {
		this.email = email;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setMemo(final String memo) {
		this.memo = memo;
	}

	public final String getEmail() {
		return this.email;
	}

	public final String getMemo() {
		return this.memo;
	}
}
