package com.dalrenia.forte.framework;

/**
 * A TextData that can also carry a NULL flag, which toString shows as "N/A".
 */
public class TextNullable extends TextData {
    
    /**
     * Has no initializer, so a NULL that a constructor's setValue sets during super() stays set.
     */
    private boolean isNull;

    public TextNullable() {
        super();
    }
    
    public TextNullable(String value) {
        super(value);
    }
        
    public TextNullable(TextData value) {
        super(value);
    }
    
    /**
     * The value and its NULL flag are copied.
     */
    public TextNullable(TextNullable value) {
        super((TextData) value);
    }
    
    public TextNullable(int value) {
        super(value);
    }
        
    public TextNullable(double value) {
        super(value);
    }
        
    public TextNullable(long value) {
        super(value);
    }
    
   public TextNullable(float value) {
        super(value);
    }
        
    public TextNullable(boolean value) {
        super(value);
    }
    
    /**
     * Drops the flag without touching the value, unlike setNull.
     */
    protected void clearNull() {
        isNull = false;
    }

    /**
     * <p>Returns <b>true</b> to indicate that this object is nullable.</p>
     * @see com.dalrenia.forte.framework.FObject#isNullable()
     */
    public boolean isNullable() {
        return true;
    }
 
    /**
     * <p>
     * Returns <b>true</b> if this object represents a SQL <i>NULL value</i> or <b>false</b> if
     * it does not.</p>
     * @see com.dalrenia.forte.framework.FObject#getNull()
     */
    public boolean getNull() {
        return isNull;
    }
    
    /**
     * <p>Makes this object a representation of a SQL <i>NULL value</i> or a representation of a 
     * non-NULL value.</p>
     * @see com.dalrenia.forte.framework.FObject#setNull(boolean)
     */
    public void setNull(boolean value) {
        // Clearing first means a NULL object holds no text. setNull(false) does not bring back the
        // old value.
        if (value) clear();
        isNull = value;
    }

    /**
     * @see com.dalrenia.forte.framework.TextData#toString()
     */
    public String toString() {
        return isNull ? "N/A" : super.toString();
    }

    /**
     * @see com.dalrenia.forte.framework.TextData#hashCode()
     */
    public int hashCode() {
        // Adds 1 when NULL, so a NULL object hashes apart from a non-NULL one with the same text.
        int hash = sbValue.toString().hashCode() + (isNull ? 1 : 0);
        return hash;
    }
    
    /**
     * @see com.dalrenia.forte.framework.FObject#dataType()
     */
    public int dataType() {
        return 134;
    }

}
