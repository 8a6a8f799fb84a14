/*
 * Mutable holder for the four parts of a postal address. Every field starts null, and the setters
 * store values as given with no checks or trimming, so the getters return exactly what was last
 * set.
 */
package kr.co.zendenor.koreashopping.model;

public final class Address
{
	private String street = null; // street/roadName
	private String city = null; // city
	private String zip = null; // postalCode
	private String country = null; // country

	public final String getStreet() {
		return this.street;
	}

	public final void setStreet(final String street) {
		this.street = street;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setCity(final String addr) {
		this.city = addr;
	}

	public final String getZip() {
		return this.zip;
	}

	public final void setZip(final String zip) {
		this.zip = zip;
	}

	public final String getCountry() {
		return this.country;
	}

	public final void setCountry(final String country) {
		this.country = country;
	}

}
