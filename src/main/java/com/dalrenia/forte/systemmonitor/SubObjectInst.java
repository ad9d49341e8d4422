package com.dalrenia.forte.systemmonitor;

import com.dalrenia.forte.framework.Array;

import java.util.Iterator;

/**
 * Holds current and historical instruments in two arrays; both kinds point back to this object
 * through setSubObjectInst.
 */
public class SubObjectInst extends Instrument {
    private Array activeObjects;
    private Array historicalData;
    private int collectionType;

    public SubObjectInst() {
        super();
        activeObjects = new Array(Instrument.class);
        historicalData = new Array(Instrument.class);
    }

    public Array getActiveObjects() {

        return activeObjects;
    }

    public Array getHistoricalData() {
        return historicalData;
    }

    public int getCollectionType() {
        return collectionType;
    }

    /**
     * Any int is accepted; no range is checked here.
     */
    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    /**
     * Sets the back-reference before appending, matching how CompoundInst adds its children.
     */
    public void addActiveObject(Instrument objInst) {
        objInst.setSubObjectInst(this);
        activeObjects.appendRow(objInst);
    }

    /**
     * Adding to history does not remove the instrument from the active array.
     */
    public void addHistoricalObject(Instrument histInst) {
        histInst.setSubObjectInst(this);
        historicalData.appendRow(histInst);
    }

    /**
     * Each historical instrument that is not also active is unlinked before the array is emptied,
     * so only the active ones keep pointing to this object afterwards.
     */
    public void clearHistory() {
        Iterator iterator = historicalData.iterator();
        while (iterator.hasNext()) {
            Instrument instrument = (Instrument) iterator.next();
            if (activeObjects.findRowForObject(instrument) == 0) {
                instrument.setSubObjectInst(null);
            }
        }
        historicalData.clear();
    }

    public void deleteActiveObject(Instrument objInst) {
        // The link is cleared only if a row was actually removed from the active array and the
        // instrument is not also kept in history.
        if (activeObjects.deleteRow(objInst) > 0 && historicalData.findRowForObject(objInst) == 0) {
            objInst.setSubObjectInst(null);
        }
    }
}
