package com.dalrenia.forte.framework;

import java.text.DecimalFormat;
import java.text.ParsePosition;

/**
 The NumericFormat class represents a format used for operating on number values.

 The template text representing the ranges maybe a list of up to four
 nested ranges (separated by ;) and are as follows
 1st positive, 2nd negative, 3rd zero, 4th null
 **/

public class NumericFormat extends DataFormat
{


    /**
     Default constructor
     **/

    public NumericFormat() {
    }

    /**
     Constructor
     @param template the template string.
     **/
    public NumericFormat(String template)
    {
        this();
        // A null or empty template leaves the format with no template.
        setTemplate(template);
    }

    /**
     Constructor
     <p>Instantiates an instance of this class.  The template specified in the
     <code>template</code> argument is applied to the format upon instantiation.
     <p>
     @param template the template <code>TextData</code> value using which the format is instantiated.
     **/
    public NumericFormat(TextData template)
    {
        this();
        setTemplate(template);
    }

    public void setTemplate(TextData template) {

        String str = null;
        // A null TextData and a TextData holding null are both treated as no template.
        if ((template != null) && (!template.getNull())) {
            str = template.getValue();
        }
        setTemplate(str);

    }

    public void setTemplate(String template)
    {
        // Empty is stored as null, so a later format or decode throws the invalid-state exception.
        if ((template == null) || (template.length() == 0)) {
            this.template = null;
        } else {
            this.template = new TextData(template);
        }
    }

    public int getMaxLength() {
        // Always 0, whatever the template.
        return (0);
    }

    public DoubleData decodeDouble(TextData source) {
        String s = null;
        if ((source != null) && (!source.getNull())) {
            s = source.getValue();
        }
        return decodeDouble(s);
    }

    public TextData formatNumeric(NumericData source) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        /*
          <p>Example: Specifying the template #,##0.00&#59;##,##0.00&#59;Zero&#59;Undefined
          will apply the following to the various types of number values:<p>
          <UL>
          <li> For positive values, the number is formatted to the hundredth's
          place with the group seperator present;
          <li> for negative values, the number is formatted to the hundredth's
          place with the group seperator present;
          <li> for zero input value, the value is formatted as "Zero"; and
          <li> for null input value, the value is formatted as "Undefined".
          </UL>
        */


        if ((template == null) || (template.length() == 0)) {
            // A template must be set before formatting.
            throw UsageException.getInvalidStateException("A valid Numeric Template has not been set.");
        }

        String numberString = null;
        String[] formats = parseAndSplit(template.getValue());
        // A null value uses the 4th section only when all four exist; otherwise it becomes "N/A".
        if (source.getNull()) {
            if (formats.length == 4) {
                numberString = formats[3]; // a Null String
            } else {
                numberString = "N/A";
            }

        } else {
            double dval = source.asScalarReal();
            // Zero uses the 3rd section only when at least three sections exist; otherwise
            // DecimalFormat formats it.
            if (dval == 0.0 && formats.length > 2) {
                numberString = formats[2];
            } else {
                if (formats.length == 0) {
                    throw UsageException.getInvalidStateException("A valid Numeric Template has not been set.");
                }
                String templateToUse = null;  // ranges: 1st positive 2nd negative
                if (formats.length > 1) {
                    // Only the first two sections reach DecimalFormat, as its positive;negative
                    // pattern. E.g. "#,##0.00;(#,##0.00);Zero;Undefined" gives
                    // "#,##0.00;(#,##0.00)".
                    templateToUse = formats[0] + ';' + formats[1];
                }
                else {
                    templateToUse = formats[0];
                }
                DecimalFormat formatter = new DecimalFormat(templateToUse);

                // A DecimalData keeps all its digits; other values go through double.
                numberString = source instanceof DecimalData
                        ? formatter.format(((DecimalData) source).toBigDecimal()) : formatter.format(dval);
            }
        }
        return (new TextData(numberString));
    }

    public DoubleData decodeDouble(String source) {
        if ((template == null) || (template.length() == 0)) {
            throw UsageException.getInvalidStateException("A valid Numeric Template has not been set.");
        }

        Number number = null;
        // Null or empty input decodes to a null DoubleNullable, but only after the template check
        // above.
        if (source == null || source.length() == 0) {
            DoubleNullable dn = new DoubleNullable();
            dn.setNull(true);
            
            return dn;
        }
        String[] formats = parseAndSplit(template.getValue());
        String nullval = (formats.length > 3) ? formats[3] : null;

        // The source must match the null section exactly, including case.
        if (nullval != null && nullval.equals(source)) {
            DoubleNullable dn = new DoubleNullable();
            dn.setNull(true);
            
            return dn;
        }
        String zeroval = (formats.length > 2) ? formats[2] : null;
        // An exact match with the zero section decodes to 0.0.
        if (zeroval != null && zeroval.equals(source)) {
            DoubleData dd = new DoubleData(0.0);
                    return dd;
        }

        if (formats.length == 0) {
            throw UsageException.getInvalidStateException("A valid Numeric Template has not been set.");
        }
        String jtemplate = (formats.length > 1) ? formats[0] + ';' +
                formats[1] : formats[0];
        DecimalFormat formatter = new DecimalFormat(jtemplate);
        ParsePosition pos = new ParsePosition(0);
        number = formatter.parse(source, pos);

        // Only the error index is checked, so text after a parsed number is ignored, e.g. "12abc"
        // gives 12.
        if (pos.getErrorIndex() != -1) {
            throw UsageException.getParameterErrorException("Could not apply numeric template '" + template +
                    "' to String '" + source + "''");
        }

        return (new DoubleData(number.doubleValue()));

    }

    private String[] parseAndSplit(String templateString) {

        // quotes are doubled and %'s are quoted so DecimalFormat
        // treats them as literal characters

        StringBuffer sb = new StringBuffer();
        char[] chars = templateString.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // A single quote is doubled so DecimalFormat reads it as a literal quote.
            if (c == '\'')
            {
                sb.append('\'');
                sb.append(c);
            }
            else if (c == '%') {
                // Quoting % stops DecimalFormat from treating it as percent and multiplying by
                // 100.
                sb.append('\'');
                sb.append(c);
                sb.append('\'');
            } else {
                sb.append(c);
            }

        }
        templateString = sb.toString();

        String t1 = null;
        String t2 = null;
        String t3 = null;
        String t4 = null;

        int counter = 0;
        int start = 0;
        int index;
        String t;

        // The trailing ';' lets the loop capture the last section, e.g. "0.00;-0.00" becomes
        // "0.00;-0.00;" and yields two sections.
        if (!templateString.endsWith(";")) {
            templateString = templateString + ";";

        }

        while ((index = templateString.indexOf(';', start)) != -1) {
            ++counter;
            t = templateString.substring(start, index);
            switch (counter) {
                case 1:
                    t1 = t;
                    break;
                case 2:
                    t2 = t;
                    break;
                case 3:
                    t3 = t;
                    break;
                case 4:
                    t4 = t;
                    break;
            }
            start = index + 1;
        }
        if (counter == 0) {
            // treat end as though is ends with a ;
            ++counter;
            t1 = templateString;
        }

        String[] formats = null;
        switch (counter) {
            case 1:
                formats = new String[]{t1};
                break;
            case 2:
                formats = new String[]{t1, t2};
                break;
            case 3:
                formats = new String[]{t1, t2, t3};
                break;
            case 4:
                formats = new String[]{t1, t2, t3, t4};
                break;
            default:
                // More than four sections gives an empty array.
                formats = new String[0];
        }
        return formats;
    }

}
