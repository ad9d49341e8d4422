/*
 * Collects ErrorDesc entries in insertion order, keeping a running count and the highest severity
 * seen. It is itself an ErrorDesc, so it can be thrown while carrying them. Entries arrive one at
 * a time, either built from a template and parameters or passed in, or are merged in bulk from
 * another ErrorMgr; positions used by getAt and remove start at 1. getMessage joins all entry
 * texts, newest first, ahead of the manager's own text, and showErrors writes one log line per
 * entry and can empty the list afterwards.
 */
package com.dalrenia.forte.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ErrorMgr extends ErrorDesc {

	public ErrorMgr() {
		super();
	}

	public ErrorMgr(String message) {
		super(message);
	}

	public ErrorMgr(Exception e) {
		super(e);
	}

	/**
	 * The add, remove and clear methods keep errorCount in step with the list; setErrorCount can
	 * set it to any value without touching the list.
	 */
	public int errorCount;
	public int worstSeverity;

	/**
	 * Holds ErrorDesc entries; getAt and showErrors cast each element to ErrorDesc.
	 */
	private List list = new ArrayList();

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public int getWorstSeverity() {
		return worstSeverity;
	}

	public void setWorstSeverity(int worstSeverity) {
		this.worstSeverity = worstSeverity;
	}

	/**
	 * Each shorter overload pads the missing parameters with null and calls the nine-parameter
	 * form.
	 */
	public void addError(
		int severity,
		TextData msg) {
		addError(
			severity,
			msg,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null);
	}
	public void addError(
		int severity,
		TextData msg,
		DataValue param1) {
		addError(
			severity,
			msg,
			param1,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null);
	}
	public void addError(
		int severity,
		TextData msg,
		DataValue param1,
		DataValue param2) {
		addError(
			severity,
			msg,
			param1,
			param2,
			null,
			null,
			null,
			null,
			null,
			null,
			null);
	}
	public void addError(
		int severity,
		TextData msg,
		DataValue param1,
		DataValue param2,
		DataValue param3) {
		addError(
			severity,
			msg,
			param1,
			param2,
			param3,
			null,
			null,
			null,
			null,
			null,
			null);
	}
	public void addError(
		int severity,
		TextData msg,
		DataValue param1,
		DataValue param2,
		DataValue param3,
		DataValue param4) {
		addError(
			severity,
			msg,
			param1,
			param2,
			param3,
			param4,
			null,
			null,
			null,
			null,
			null);
	}
	public void addError(
		int severity,
		TextData msg,
		DataValue param1,
		DataValue param2,
		DataValue param3,
		DataValue param4,
		DataValue param5) {
		addError(
			severity,
			msg,
			param1,
			param2,
			param3,
			param4,
			param5,
			null,
			null,
			null,
			null);
	}
	public void addError(
		int severity,
		TextData msg,
		DataValue param1,
		DataValue param2,
		DataValue param3,
		DataValue param4,
		DataValue param5,
		DataValue param6) {
		addError(
			severity,
			msg,
			param1,
			param2,
			param3,
			param4,
			param5,
			param6,
			null,
			null,
			null);
	}
	public void addError(
		int severity,
		TextData msg,
		DataValue param1,
		DataValue param2,
		DataValue param3,
		DataValue param4,
		DataValue param5,
		DataValue param6,
		DataValue param7) {
		addError(
			severity,
			msg,
			param1,
			param2,
			param3,
			param4,
			param5,
			param6,
			param7,
			null,
			null);
	}
	public void addError(
		int severity,
		TextData msg,
		DataValue param1,
		DataValue param2,
		DataValue param3,
		DataValue param4,
		DataValue param5,
		DataValue param6,
		DataValue param7,
		DataValue param8) {
		addError(
			severity,
			msg,
			param1,
			param2,
			param3,
			param4,
			param5,
			param6,
			param7,
			param8,
			null);
	}
	/**
	 * Builds the text in a fresh TextData, wraps it in a new GenericException with the given
	 * severity, and adds that through addError(ErrorDesc), where the count and worst severity are
	 * updated.
	 */
	public void addError(
		int severity,
		TextData msg,
		DataValue param1,
		DataValue param2,
		DataValue param3,
		DataValue param4,
		DataValue param5,
		DataValue param6,
		DataValue param7,
		DataValue param8,
		DataValue param9) {
		TextData message = new TextData();

		message.replaceParameters(
			msg,
			param1,
			param2,
			param3,
			param4,
			param5,
			param6,
			param7,
			param8,
			param9);

		GenericException errorDesc = new GenericException(message.getValue());
		errorDesc.severity = severity;
		addError(errorDesc);
	}
	/**
	 * Appends all of the other manager's entries without the duplicate check, adds its count and
	 * keeps the higher worst severity; the other manager itself is left unchanged.
	 */
	public void addError(ErrorMgr errorMgr) {
		list.addAll(errorMgr.list);
		errorCount += errorMgr.errorCount;
		worstSeverity = Math.max(worstSeverity, errorMgr.worstSeverity);
	}
	/**
	 * Ignores null and any entry already in the list by equals; otherwise appends it, counts it
	 * and raises worstSeverity if needed. E.g. with worst 2, adding severity 5 gives 5, and then
	 * adding severity 3 keeps 5.
	 */
	public void addError(ErrorDesc errorDesc) {
		if (errorDesc == null)
			return;
		int index = list.indexOf(errorDesc);
		if (index == -1) {
			list.add(errorDesc);
			errorCount++;
			worstSeverity =
				(errorDesc.severity > worstSeverity
					? errorDesc.severity
					: worstSeverity);
		}

	}
	public void clear() {
		list.clear();
		errorCount = 0;
	}
	/**
	 * Positions are 1-based: position 1 returns the first entry, while 0 or anything past the size
	 * returns null rather than throwing.
	 */
	public ErrorDesc getAt(int position) {
		int arrayCount = list.size();
		if (position >= 1 && position <= arrayCount)
			return (ErrorDesc) list.get(position - 1);
		else
			return null;
	}
	/**
	 * Removes the first equal entry; when none is present nothing happens and the count stays.
	 */
	public void remove(Object errorDesc) {
		int index = list.indexOf(errorDesc);
		if (index != -1) {
			list.remove(index);
			errorCount--;
		}
	}
	/**
	 * 1-based like getAt; out-of-range positions are ignored and the count is unchanged.
	 */
	public void remove(int position) {
		int arrayCount = list.size();
		if (position >= 1 && position <= arrayCount) {
			list.remove(position-1);
			errorCount--;
		}
	}
	/**
	 * Writes one line per entry, e.g. "Severity:3, message:Disk full, messageType:7", then empties
	 * the list if asked; id appears only as messageType.
	 */
	public void showErrors(boolean emptyErrors, int id) {
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			ErrorDesc errorDesc = (ErrorDesc)iterator.next();
			StringBuffer sb = new StringBuffer("");
			sb.append( "Severity:");
			sb.append(errorDesc.severity);
			sb.append(", message:");
			sb.append(errorDesc.getMessage());
			sb.append(", messageType:");
			sb.append(id);
			Task.part.lgr.putLine(sb.toString());

		}
		if (emptyErrors)
			clear();
	}
	public void showErrors(boolean emptyErrors) {
		showErrors(emptyErrors, 0);
	}

	/**
	 * Newest entry first, with entries joined by "\nCaused by: ", followed by this object's own
	 * text. For entries A, B and own text X the result is "B\nCaused by: A\nCaused by: X".
	 */
	public String getMessage() {
		StringBuffer messageString = new StringBuffer("");
		String separator = "";
		// Reverses a copy so the stored list keeps its insertion order.
		List errorList =new ArrayList(list);
		Collections.reverse(errorList);
		Iterator iterator = errorList.iterator();
		while(iterator.hasNext())
		{
			ErrorDesc errorDesc = (ErrorDesc) iterator.next();
			messageString.append(separator);
			messageString.append(errorDesc.getMessage());
			separator = "\nCaused by: ";
		}
		// super.getMessage is ErrorDesc's TextData text, not the list. With no entries and own
		// text X the result is "Caused by: X"; with empty own text nothing is added after the
		// entries.
		String superString = super.getMessage();
		if(superString!=null&&superString.length()>0)
			messageString.append(separator.length() > 0 ? separator + superString : "Caused by: " + superString);
		else 
			messageString.append("" );
		
		return messageString.toString();

	}

}
