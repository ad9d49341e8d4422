/*
 * Decimal value that can also be null, keeping its null state in a separate flag. When null,
 * toString prints N/A and hashCode adds 1.
 */
package com.dalrenia.forte.framework;

import java.math.BigDecimal;

public class DecimalNullable extends DecimalData {

	private boolean isNull;

	public DecimalNullable() {
	}

	public DecimalNullable(double d) {
		super(d);
	}

	public DecimalNullable(DecimalData other) {
		super(other);
	}

	public DecimalNullable(String value) {
		super(value);
	}

	public DecimalNullable(TextData value) {
		super(value);
	}

	public DecimalNullable(BigDecimal value) {
		super(value);
	}

	public int hashCode() {
		return super.hashCode() + (isNull ? 1 : 0);
	}

	protected void clearNull() {
		isNull = false;
	}

	public boolean isNullable() {
		return true;
	}

	public boolean getNull() {
		return isNull;
	}

	public void setNull(boolean b) {
		// Setting null first resets the stored value to 0.0. The flag is assigned after setValue,
		// so it ends with the requested value.
		if (b) {
			this.setValue(0.0);
		}
		isNull = b;
	}

	public String toString() {
		if (isNull)
			return "N/A";
		return super.toString();
	}

	/*
	 * @Overrides
	 */
	public int dataType() {
		return 129;
	}

}
