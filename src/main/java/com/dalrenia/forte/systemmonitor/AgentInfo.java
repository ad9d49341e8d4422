/*
 * Copies a SystemAgent's name, type name, parent name, properties and state into public fields at
 * construction. The agent itself is also kept, so later changes to the agent are not reflected in
 * the copies.
 */
package com.dalrenia.forte.systemmonitor;

import com.dalrenia.forte.framework.FObject;

public class AgentInfo extends FObject {
    public AgentInfo(SystemAgent agent) {
        this.agent      = agent;
        agentName       = agent.name.getValue();
        moTypeName      = agent.getMOTypeName();
        // parentName is null when the agent has no parent. getParentAgent is called twice, so it
        // must return the same agent both times.
        parentName      = agent.getParentAgent() != null ? agent.getParentAgent().name.getValue() : null;
        properties      = agent.properties;
        state           = agent.getState();
        // stateName is only the decimal form of state; for example, state 3 gives "3".
        stateName       = Integer.toString(state);
    }

    public SystemAgent agent;
    public String agentName;
    public String parentName;
    public String moTypeName;
    public String stateName;
    public int state;
    public int properties;
}
