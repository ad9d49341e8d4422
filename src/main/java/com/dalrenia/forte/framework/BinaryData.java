/*
 * Holds a byte value in an array wrapped by a ByteBuffer, where only the first actualSize bytes
 * count as content and the array may be longer. Most setters go through setByteArray, which
 * replaces the array, sets actualSize to its full length and clears the NULL state. concat and
 * setAllocatedSize grow or resize the array in place. The text form is "0x" followed by two
 * lowercase hex digits per byte, while setFromString reads bare hex pairs. Comparison only tests
 * equality through that text. Serialization writes just the content bytes and rebuilds the buffer
 * from them.
 */
package com.dalrenia.forte.framework;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class BinaryData extends DataValue {

    /**
     * Member variable byteBuffer
     */
    private transient ByteBuffer byteBuffer;

    /**
     * Member variable actualSize
     */
    private int actualSize;

/*
 * USAGE
 */

    public BinaryData() {
        // Starts as an empty, non-NULL value with actualSize 0.
        this.setByteArray(new byte[0]);
    }

    public BinaryData(byte[] binaryArray) {
    	// ByteBuffer.wrap shares the caller's array, so later changes to that array show through
    	// this value.
    	this.setByteArray(binaryArray);
    }

    public UDSPointer asPointer() {
        // Logs the call as unsupported and returns null.
        logUnsupportedOperation(BinaryData.class, "AsPointer");
        return null;
    }

    public void fillString(TextData textdata) {
        if (textdata == null)
            throw UsageException.getNilOperandException();

        if (this.getNull()) {
            textdata.concat("N/A");
        } else {
            // prepend "0x" to the string representation
            if (this.actualSize > 0) {
                textdata.concat("0x");
                byte[] buf = this.byteBuffer.array();
                for (int i = 0; i < this.actualSize; i++) {
                    byte b = buf[i];
                    // Two hex digits a byte: {0x01, 0x2A} prints as "0x012a" and -1 as "0xff".
                    textdata.concat(String.format("%02x", b & 0xff));
                }
            }
        }
        
        // The target is marked non-null in every branch, including the "N/A" one.
        textdata.clearNull();
    }

    public void setValue(byte[] source) {
        // A null array gives an empty value, not a NULL one.
        if (source == null)
            source = new byte[0];

        this.setByteArray(source);
    }

    public void setValue(String source) {
        if ((source == null) || (source.length() == 0)) {
            this.setByteArray(new byte[0]);
        } else
            this.setByteArray(source.getBytes());
    }

    public void setValue(TextData source) {
        // A null TextData empties the value, while a NULL TextData makes this value NULL.
        if (source == null)
            setValue((String) null);
        else if (source.getNull())
            this.setNull(true);
        else
            this.setValue(source.toString());
    }

    public void setValue(DataValue source) {
        if (source == null)
            this.setValue(new byte[0]);
        else if (source.getNull())
            this.setNull(true);
        else if (source instanceof BinaryData) {
            // Takes a copy of the source's actualSize bytes.
            this.setByteArray(Arrays.copyOf(((BinaryData) source).getByteArray(), ((BinaryData) source).getActualSize()));
        } else if (source instanceof TextData) {
            // Text values are taken through their fillString output and then converted to bytes
            // like a String.
            TextData temp = new TextData();
            source.fillString(temp);
            this.setValue(temp.toString());
        } else {
            // Any other DataValue type is rejected.
            throw UsageException.getParameterErrorException("Set value called with invalid data:" + source);
        }
    }

    /**
     * Takes a copy of the image's bytes.
     *
     * @param source the image data
     */
    public void setValue(ImageData source) {
        if (source == null)
            throw UsageException.getNilOperandException();
        else if (source.getNull())
            this.setNull(true);
        else
            this.setByteArray(source.getByteArray().clone());
    }

/*
 * CORE
 */

    public TextData getTextValue() {
        // Produces the same text as toString, e.g. "0x012a" for {0x01, 0x2A}.
        TextData td = new TextData();
        this.fillString(td);
        return td;
    }

/*
 * Specification
 */

    public int getAllocatedSize() {
        // The backing array's length, which can exceed actualSize after concat or
        // setAllocatedSize.
        return this.byteBuffer.array().length;
    }

    public int getActualSize() {
        return this.actualSize;
    }

    /*
     * Appends the bytes of the string; the buffer is reallocated when the content does not fit.
     * */
    public void concat(String source) {
        if (source == null)
            throw UsageException.getNilOperandException();

        byte[] orig = this.byteBuffer.array();
        byte[] src = source.getBytes();
        int origlen = orig.length;
        int srclen = src.length;

        if (this.actualSize + srclen <= origlen) {
            // Fits in place: writes start at the end of the content, and only the buffer's
            // position changes.
            this.byteBuffer.position(this.actualSize);
            this.byteBuffer.put(src);
        } else {
            // Example: 3 content bytes in a 4-byte array plus 2 new bytes needs 5, so a 10-byte
            // array is made; doubling leaves room for later appends.
            byte[] newBuf = new byte[(this.actualSize + srclen) * 2];
            for (int i = 0; i < this.actualSize; i++)
                newBuf[i] = orig[i];

            for (int i = 0; i < src.length; i++)
                newBuf[this.actualSize + i] = src[i];

            this.byteBuffer = ByteBuffer.wrap(newBuf);
        }

        this.actualSize += srclen;
        // Appending always leaves the value non-null.
        this.clearNull();
    }

    /**
     * A negative size fails in the array creation before any state changes.
     */
    public void setAllocatedSize(int size, boolean save) {
        byte[] newbuf = new byte[size];

        if (save) {
            // copy the current content to the newly allocated buffer and adjust the actual size accordingly

            int lentocopy = Math.min(size, this.actualSize);
            byte[] curbuf = this.byteBuffer.array();

            for (int i = 0; i < lentocopy; i++)
                newbuf[i] = curbuf[i];

            this.actualSize = lentocopy;
        } else {
            // Without save, the content is dropped and the new array is all zeros.
            this.actualSize = 0;
        }

        this.byteBuffer = ByteBuffer.wrap(newbuf);
    }

    public void setActualSize(int size) {
        int allocatedSize = this.getAllocatedSize();

        // Example: with an 8-byte array, sizes 0 through 8 are accepted and 9 throws; with no
        // allocation only 0 passes.
        if ((allocatedSize == 0) && (size > 0))
            throw UsageException.getInvalidStateException("ActualSize cannot be set until memory for the Binary object is allocated.");

        if ((size >= 0) && (size <= allocatedSize)) {
            this.actualSize = size;
        } else
            throw UsageException.getNilOperandException();
    }

/*
 * Compare
 */

    public int compareValue(DataValue source, boolean ignoreCase) {
        // Both shorter forms allow conversion, so only BinaryData sources can compare equal.
        return this.compareValue(source, true, ignoreCase);
    }

    public int compareValue(DataValue source) {
        return this.compareValue(source, true, false);
    }

    public int compareValue(DataValue source, boolean convert, boolean ignoreCase) {
        // Checks run in this order: null source, non-binary source when converting, NULL on either
        // side, then text equality; 0 means equal, and no ordering is ever reported.
        if (source == null)
            return 17;
        else if (convert) {
            if (!(source instanceof BinaryData))
                return 33;
            
            BinaryData sourceDV = (BinaryData) source;

            if ((this.getNull()) || (source.getNull()))
                return 9;
            
            if (ignoreCase) {
                // Two binary values both print lowercase hex, so ignoring case changes nothing
                // between them.
                if (this.toString().equalsIgnoreCase(sourceDV.toString()))
                    return 0;
                else
                    return 5;  // byte arrays are not comparable hence no INEQUALITY comparison
            }
            
            if (this.toString().equals(sourceDV.toString()))
                return 0;
            else
                return 5;
        } else  // conversion not allowed
        {
            if ((this.getNull()) || (source.getNull()))
                return 9;
            else if (ignoreCase) {
                if (this.toString().equalsIgnoreCase(source.toString()))
                    return 0;
                else
                    return 5;
            } else if (this.toString().equals(source.toString()))
                return 0;
            else
                return 5;
        }
    }

    public int dataType() {
        return 8;
    }

    public byte[] getByteArray() {
        // Returns the whole backing array, bytes past actualSize included, not a copy.
        return this.byteBuffer.array();
    }

    protected void setByteArray(byte[] binaryArray) {
        if (binaryArray == null)
            throw UsageException.getNilOperandException();
        
        this.byteBuffer = ByteBuffer.wrap(binaryArray);
        this.actualSize = binaryArray.length;
        
        // BinaryNullable.setNull calls this method and sets its own flag afterwards, so clearing
        // here does not undo setNull(true).
        this.clearNull();
    }

    // parses the string as pairs of hex digits; a trailing odd digit is ignored
    public void setFromString(String s) {
        // A value that is currently NULL stays NULL and s is ignored.
        if (this.getNull()) {
            this.setNull(true);
            return;
        }

        if (s == null) {
            // A null string leaves an empty, non-NULL value.
            this.setValue(s);
        } else {
            int len = s.length();
            byte[] b = new byte[len / 2];
            try {
                for (int i = 0; i < len; i += 2) {
                    if (len - i >= 2) {
                        String sub = s.substring(i, i + 2);
                        // Example: "012a" gives {0x01, 0x2A}; "ff" parses to 255 and the cast
                        // stores -1; a pair such as "zz", or a "0x" prefix, fails as a type
                        // conversion error.
                        b[i / 2] = (byte) Integer.parseInt(sub, 16);
                    }
                }
            } catch (Exception e) {
                throw DatatypeException.getTypeConversionException(e.getMessage());
            }

            this.setValue(b);
        }
    }

    /**
     * Compares BinaryData objects, returning true if they are both not NULL and their ByteBuffers are equal
     * @param obj the object to compare with
     * @return boolean
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BinaryData))
            return false;

        BinaryData bd = (BinaryData) obj;

        if ((bd.getNull()) || (this.getNull()))
            return false;  // two NULLs do not create an Identity

        // Only the first actualSize bytes of each buffer are content.
        return Arrays.equals(this.byteBuffer.array(), 0, this.actualSize, bd.byteBuffer.array(), 0, bd.actualSize);
    }

    public int hashCode() {
        // Hashes only the content bytes, matching equals for two non-NULL values.
        return Arrays.hashCode(Arrays.copyOf(this.byteBuffer.array(), this.actualSize));
    }

    /**
     * Returns a String representation of the value for this object.
     * @return String
     */
    public String toString() {
        // An empty non-NULL value prints as an empty string.
        if (this.getNull())
            return "N/A";

        StringBuffer sb = new StringBuffer();

        if (this.actualSize > 0) {
            // prepend "0x" to the string representation
            sb.append("0x");
            byte[] buf = this.byteBuffer.array();
            for (int i = 0; i < this.actualSize; i++) {
                byte b = buf[i];
                sb.append(String.format("%02x", b & 0xff));
            }
        }

        return sb.toString();
    }
 
    private void writeObject(ObjectOutputStream out) throws IOException 
    {
    	out.defaultWriteObject();
    	out.write(byteBuffer.array(), 0, this.actualSize);  // only the content, as read back by readObject
    }
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
    	in.defaultReadObject();
    	// defaultReadObject has already restored actualSize, which sizes this array, so after
    	// reading the allocated size equals actualSize.
    	byte[] bytes = new byte[this.actualSize];
    	in.readFully(bytes);
    	this.byteBuffer = ByteBuffer.wrap(bytes);
    }

}
