/*
 * Stand-in for the publisher SDK's notification: a name and the object it carries.
 */
package com.bigfishgames.bfglib;

public class NSNotification {

	private final String name;
	private final Object object;

	public NSNotification(String name, Object object) {
		this.name = name;
		this.object = object;
	}

	public String getName() {
		return name;
	}

	public Object getObject() {
		return object;
	}
}
