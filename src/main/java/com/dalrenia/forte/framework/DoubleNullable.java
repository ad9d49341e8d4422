/*
 * Gives DoubleData its own null flag by overriding getNull, setNull and clearNull, which the
 * inherited operations call, so they track nullness in this field. Setting null stores 0.0 first,
 * and the text forms show N/A while null.
 */
package com.dalrenia.forte.framework;

/**
 * A <i>nullable</i> variant of the builtin Forte DoubleData class. 
 *
 */
public class DoubleNullable extends DoubleData {
	
	private boolean isNull;
	
	public DoubleNullable() {
		super();
	}

	public DoubleNullable(double value) {	
		super(value);
	}
	
	public DoubleNullable(DoubleData value) {	
		super(value);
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

    public void setNull(boolean value) {
        if (value) {
            setValue(0.0);
        }
        // setValue clears the flag through clearNull, so the flag must be assigned after that call
        // or a null request would be lost.
        isNull = value;
    }  	
    
	public int hashCode() {
        return super.hashCode() + (isNull ? 1 : 0);
	}
	
	public String toString() {
        if (isNull) {
            return "N/A";
        }
        else {
            return super.toString();
        }		
    }
    
    public TextData getTextValue() {
        if (getNull()) {
            return new TextData("N/A");
        }
        else {
            return super.getTextValue();
        }
    }
    
	public int dataType() {
		return 135;
	}
}
