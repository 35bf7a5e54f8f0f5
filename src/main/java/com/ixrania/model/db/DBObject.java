/*
 * Shared contract for stored models: 1 and 0 as boolean codes, plus one setup method.
 */
package com.ixrania.model.db;

public interface DBObject {

	public int BOOL_TRUE = 1;
	public int BOOL_FALSE = 0;

	public void setupObjectGraph();
}
