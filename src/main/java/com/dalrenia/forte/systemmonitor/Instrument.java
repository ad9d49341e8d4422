/*
 * Base class for monitoring instruments. It holds a name, an ID, the owner's AgentInfo and a
 * logging flag, plus back links to any CompoundInst or SubObjectInst that contains it.
 */
package com.dalrenia.forte.systemmonitor;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;

public abstract class Instrument extends FObject {
    public Instrument() {
        super();
        name = new TextData();
    }

    public TextData name;

    private boolean isLogged;
    public AgentInfo ownerInfo;
    /**
     * Set by CompoundInst.addSubInstrument; deleteSubInstrument clears it only while it still
     * points at that compound.
     */
    private CompoundInst compoundInst;
    /**
     * SubObjectInst sets this when adding to either of its arrays, and clears it only once the
     * instrument is in neither array.
     */
    private SubObjectInst subObjectInst;
    public int instrumentID;

    public CompoundInst getCompoundInst() {
        return compoundInst;
    }

    public void setCompoundInst(CompoundInst compoundInst) {
        this.compoundInst = compoundInst;
    }

    public boolean getLogging() {
        return isLogged;
    }

    public void setLogging(boolean logging) {
        this.isLogged = logging;
    }

    public AgentInfo getOwner() {
        return ownerInfo;
    }

    public void setOwner(AgentInfo owner) {
        this.ownerInfo = owner;
    }

    public SubObjectInst getSubObjectInst() {
        return subObjectInst;
    }

    public void setSubObjectInst(SubObjectInst subObjectInst) {
        this.subObjectInst = subObjectInst;
    }

}
