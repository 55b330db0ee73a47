/*
 * Stand-in for the publisher SDK's notification center. Observers are bound by method name: a
 * posted notification calls, on each observer registered for its name, the public method of that
 * name taking one NSNotification. Registrations are not merged; removeObserver drops all of an
 * observer's entries.
 */
package com.bigfishgames.bfglib;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class NSNotificationCenter {

	private static final NSNotificationCenter defaultCenter = new NSNotificationCenter();

	private final List<Object[]> entries = new ArrayList<Object[]>();

	public static NSNotificationCenter defaultCenter() {
		return defaultCenter;
	}

	public synchronized void addObserver(Object observer, String methodName, String notificationName, Object object) {
		entries.add(new Object[] { observer, methodName, notificationName });
	}

	public synchronized void removeObserver(Object observer) {
		for (int i = entries.size() - 1; i >= 0; i--) {
			if (entries.get(i)[0] == observer) {
				entries.remove(i);
			}
		}
	}

	public void postNotification(String name, Object object) {
		NSNotification notification = new NSNotification(name, object);
		List<Object[]> copy;
		synchronized (this) {
			copy = new ArrayList<Object[]>(entries);
		}
		for (Object[] entry : copy) {
			if (!name.equals(entry[2])) {
				continue;
			}
			try {
				entry[0].getClass().getMethod((String) entry[1], NSNotification.class).invoke(entry[0], notification);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (ReflectiveOperationException e) {
				Log.e("NSNotificationCenter", "No handler " + entry[1] + " for " + name, e);
			}
		}
	}
}
