/*
 * Mutable holder for a single text string, null until setText is called.
 */
package kr.co.zendenor.koreashopping.model;

public final class Note
{
	private String text = null; // text

	public final String getText() {
		return this.text;
	}

	public final void setText(final String text) {
		this.text = text;
	}

}
