/*
 * Declares no members and inherits every behaviour from SystemAgent.
 */
package com.dalrenia.forte.systemmonitor;

public class CommMgrAgent extends SystemAgent {
}
