/*
 * Holds one configuration DataValue, returned by getData. updateData replaces it only with a value
 * of the same class, and only while isReadOnly is false.
 */
package com.dalrenia.forte.systemmonitor;

import com.dalrenia.forte.framework.DataValue;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.UsageException;

public class ConfigValueInst extends Instrument {
    public ConfigValueInst() {
        super();
    }

    public boolean isReadOnly;
    private DataValue configValue;

    public DataValue getData() {
        return configValue;
    }

    public void updateData(DataValue data) {
        // A null argument returns before the read-only check, so null never throws, even on a
        // read-only instrument.
        if (data == null) return;

        if (isReadOnly) {
            UsageException ex = new UsageException();
            ex.reasonCode = 1;
            throw ex;
        }

        // While configValue is null, the first value of any class is accepted. After that, a
        // different class throws with reasonCode 0, while read-only throws with 1.
        if (configValue != null && !(configValue.getClass().equals(data.getClass()))) {
            UsageException ex = new UsageException();
            ex.reasonCode = 0;
            throw ex;
        } else {
            // Stores what FObject.clone returns for data, not the data reference itself.
            configValue = (DataValue) FObject.clone(data, true);
        }
    }

}
