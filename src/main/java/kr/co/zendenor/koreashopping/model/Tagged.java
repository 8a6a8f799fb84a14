/*
 * Pairs an integer id with a label. The id starts at 0 and the label at null until set.
 */
package kr.co.zendenor.koreashopping.model;

public final class Tagged
{
	private int 	id = 0;
	private String 	label = null;

    public Tagged() {
    }
 
	public final int getId() {
		return this.id;
	}

	public final void setId(final int id) {
		this.id = id;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}

}
