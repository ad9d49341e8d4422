/*
 * Covers system-monitor agents and instruments without outside resources: agent parent links as
 * summarized by AgentInfo, counter and average arithmetic, the two-way links between compound or
 * sub-object instruments and their members, and the checks ConfigValueInst.updateData makes. Each
 * test builds its own objects, except that agentTrees also inspects the agent and environment
 * manager of the shared Task.part.
 */
package com.dalrenia.forte.systemmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalrenia.forte.framework.IntegerData;
import com.dalrenia.forte.framework.Task;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UsageException;

import org.junit.Test;

public class SystemMonitorTest {

    @Test
    public void agentTrees() {
        NodeAgent node = new NodeAgent();
        node.name.setValue("node1");
        ActivePartitionAgent partition = new ActivePartitionAgent();
        partition.name.setValue("orders_cl0_part1");
        partition.setParentAgent(node);
        partition.properties = 3;
        partition.setState(2);
        // AgentInfo takes name, type name, parent name, properties and state from the agent; the
        // state comes out as its number in text.
        AgentInfo info = new AgentInfo(partition);
        assertEquals("orders_cl0_part1", info.agentName);
        assertEquals("ActivePartitionAgent", info.moTypeName);
        assertEquals("node1", info.parentName);
        assertEquals(3, info.properties);
        assertEquals("2", info.stateName);
        // A root agent has no parent, so parentName is null.
        assertNull(new AgentInfo(node).parentName);
        // Task.part is shared process state; its agent is expected to be a partition agent and its
        // environment manager an EnvironmentAgent.
        assertTrue(Task.part.agent instanceof ActivePartitionAgent);
        assertTrue(Task.part.getEnvironmentMgr() instanceof EnvironmentAgent);
    }

    @Test
    public void countersAndNumericInstruments() {
        CounterInst counter = new CounterInst();
        counter.increment(5);
        counter.decrement(2);
        assertEquals(3, counter.getValue());
        CounterInst other = new CounterInst();
        other.increment(7);
        // add and subtract return new counters, 3 + 7 = 10 and 3 - 7 = -4, while the counter
        // itself stays at 3.
        assertEquals(10, counter.add(other).getValue());
        assertEquals(-4, counter.subtract(other).getValue());
        assertEquals(3, counter.getValue());
        counter.clearValue();
        assertEquals(0, counter.getValue());
    }

    @Test
    public void averagesKeepTheirFractions() {
        AverageInst average = new AverageInst();
        // The mean of 1.5 and 0.5 is 1.0, so fractional inputs are not rounded away.
        average.recordValue(1.5);
        average.recordValue(0.5);
        assertEquals(1.0, average.getRealValue(), 0);
        AverageInst whole = new AverageInst();
        whole.recordValue(10);
        whole.recordValue(20);
        whole.recordValue(31);
        // 61 / 3 is about 20.333 as the real value, while getValue gives the whole number 20.
        assertEquals(61.0 / 3, whole.getRealValue(), 1e-9);
        assertEquals(20, whole.getValue());
    }

    @Test
    public void compoundAndSubObjectInstruments() {
        CompoundInst compound = new CompoundInst();
        CounterInst a = new CounterInst();
        // addSubInstrument also sets the member's back-link to the compound, and
        // deleteSubInstrument clears it.
        compound.addSubInstrument(a);
        assertSame(compound, a.getCompoundInst());
        assertEquals(1, compound.getSubInstruments().size());
        compound.deleteSubInstrument(a);
        assertNull(a.getCompoundInst());

        SubObjectInst sub = new SubObjectInst();
        CounterInst active = new CounterInst();
        CounterInst old = new CounterInst();
        // The active and historical lists are separate: clearHistory empties the history and
        // unlinks old, and deleteActiveObject unlinks active.
        sub.addActiveObject(active);
        sub.addHistoricalObject(old);
        assertEquals(1, sub.getActiveObjects().size());
        sub.clearHistory();
        assertEquals(0, sub.getHistoricalData().size());
        assertNull(old.getSubObjectInst());
        sub.deleteActiveObject(active);
        assertNull(active.getSubObjectInst());
    }

    @Test
    public void clearingHistoryKeepsActiveLinks() {
        SubObjectInst sub = new SubObjectInst();
        CounterInst both = new CounterInst();
        // An instrument that is both active and historical keeps its link after clearHistory,
        // because it is still active.
        sub.addActiveObject(both);
        sub.addHistoricalObject(both);
        sub.clearHistory();
        assertSame(sub, both.getSubObjectInst());
    }

    @Test
    public void deletingFromOneCompoundKeepsAnotherLink() {
        CompoundInst first = new CompoundInst();
        CompoundInst second = new CompoundInst();
        CounterInst shared = new CounterInst();
        first.addSubInstrument(shared);
        second.addSubInstrument(shared);
        // With two compounds, deleting from the first leaves the back-link pointing at the second,
        // which still holds the member.
        first.deleteSubInstrument(shared);
        assertSame(second, shared.getCompoundInst());
        assertEquals(1, second.getSubInstruments().size());
    }

    @Test
    public void configValues() {
        ConfigValueInst config = new ConfigValueInst();
        IntegerData size = new IntegerData(5);
        config.updateData(size);
        // updateData keeps its own value, so changing size to 6 afterwards leaves the stored 5.
        size.setValue(6);
        assertEquals(5, ((IntegerData) config.getData()).intValue());
        try {
            // A value of a different type from the stored integer is refused with reason code 0;
            // once isReadOnly is set, updates are refused with reason code 1.
            config.updateData(new TextData("x"));
            fail();
        } catch (UsageException e) {
            assertEquals(0, e.reasonCode);
        }
        config.isReadOnly = true;
        try {
            config.updateData(new IntegerData(7));
            fail();
        } catch (UsageException e) {
            assertEquals(1, e.reasonCode);
        }
    }
}
