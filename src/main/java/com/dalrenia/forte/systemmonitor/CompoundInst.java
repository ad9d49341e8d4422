package com.dalrenia.forte.systemmonitor;

import com.dalrenia.forte.framework.Array;

public class CompoundInst extends Instrument {

    public CompoundInst() {
        super();
        subInstruments = new Array(Instrument.class);
    }

    private Array subInstruments;

    public Array getSubInstruments() {
        return subInstruments;
    }

    /**
     * Sets the back-reference before appending, so the child already points to this compound once
     * it appears in the list.
     */
    public void addSubInstrument(Instrument subInst) {
        subInst.setCompoundInst(this);
        subInstruments.appendRow(subInst);
    }

    public void deleteSubInstrument(Instrument subInst) {
        // The link is cleared only if a row was actually removed and the link is to this compound,
        // so an instrument held by another compound keeps its link.
        if ( subInstruments.deleteRow(subInst) > 0 && subInst.getCompoundInst() == this ) subInst.setCompoundInst(null);
    }
}
