package com.dalrenia.forte.systemmonitor;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;

/**
 * Base of every agent. An agent has a name, property flags, a state and an optional parent
 * agent; a root agent has none.
 */
public class SystemAgent extends FObject {

    public SystemAgent() {
        super();
    }

    /** name starts as an empty TextData, so it is never null after construction. */
    public TextData name = new TextData();

    public int properties;

    private SystemAgent parentAgent;
    private int state;

    /**
     * The managed-object type name: the agent's class name without its package, e.g.
     * "ActivePartitionAgent".
     */
    public String getMOTypeName() {
        return getClass().getSimpleName();
    }

    /** Null for a root agent. */
    public SystemAgent getParentAgent() {
        return parentAgent;
    }

    public void setParentAgent(SystemAgent parentAgent) {
        this.parentAgent = parentAgent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
