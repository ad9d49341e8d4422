/*
 * Declares no members and inherits every behaviour from GenericPartitionAgent.
 */
package com.dalrenia.forte.systemmonitor;

public class ActivePartitionAgent extends GenericPartitionAgent {
}
