/*
 * Adds a stored null flag to the integer type by overriding getNull, clearNull and setNull, so
 * every null check and value store inherited from IntegerData consults and updates this flag.
 */
package com.dalrenia.forte.framework;

public class IntegerNullable extends IntegerData {

	private boolean isNull;

	//
	// constructors
	//
	public IntegerNullable() {
		super();
	}

	public IntegerNullable( int value ) {
		super( value );
	}

	public IntegerNullable( double value ) {
		super( value );
	}

	public IntegerNullable( String value ) {
		super( value );
	}

	public IntegerNullable( TextData value ) {
		super( value );
	}

	public IntegerNullable( long value ) {
		super( value );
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

	public TextData getTextValue() {
		if ( getNull() ) {
			return new TextData( "N/A" );
		} else {
			return super.getTextValue();
		}
	}

	public void setNull( boolean value ) {
		if ( value ) {
			// setValue(0) clears the flag, so the flag must be assigned after it.
			setValue( 0 );
		}
		isNull = value;
	}

	public int hashCode() {
		// A null instance holds 0, so it hashes to 1.
		return super.hashCode() + ( isNull ? 1 : 0 );
	}

	public String toString() {
		if ( isNull ) {
			return "N/A";
		} else {
			return super.toString();
		}
	}

	public int dataType() {
		return 132;
	}

}
