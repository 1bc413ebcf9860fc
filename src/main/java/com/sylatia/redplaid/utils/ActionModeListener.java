/*
 * Callbacks for the contextual action bar's Delete, Edit and end events.
 */
package com.sylatia.redplaid.utils;

public interface ActionModeListener {
	
	public void onDelete();
	public void onEdit();
	public void onDone();

}
