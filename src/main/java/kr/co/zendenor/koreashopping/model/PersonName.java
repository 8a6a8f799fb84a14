/*
 * Holds the first, middle and last parts of a person's name as separate mutable strings, each null
 * until set. No joining or formatting is done here.
 */
package kr.co.zendenor.koreashopping.model;

public final class PersonName
{
	private String first = null; // first/given
	private String middle = null; // middle
	private String last = null; // last/family

	public final void setFirst(final String name) {
		this.first = name;
	}

	public final String getFirst() {
		return this.first;
	}

	public final void setMiddle(final String name) {
		this.middle = name;
	}

	public final String getMiddle() {
		return this.middle;
	}

	public final void setLast(final String name) {
		this.last = name;
	}

	public final String getLast() {
		return this.last;
	}

}
