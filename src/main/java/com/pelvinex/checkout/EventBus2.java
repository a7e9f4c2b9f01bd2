package com.pelvinex.checkout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event bus that allows registration of events and execution of handlers anywhere in the SDK.
 * When registering, an event type is specified along with a listening object instance. That object
 * is then called for the events of the type the listener is bound to.
 */
final class EventBus2 {

	private static Map<String, List<Listener>> listeners = new HashMap<String, List<Listener>>();

	/**
	 * Register a listener to receive events by type
	 * @param type Event type, any string category used to hook up listener with event source
	 * @param listener Listener instance to handle event(s)
	 */
	public static void register(String type, Listener listener) {
		List<Listener> l = listeners.get(type);
		if (l == null) {
			l = new ArrayList<Listener>();
			listeners.put(type, l);
		}

		l.add(listener);
	}

	/**
	 * Unregister a listener from receiving events. Removes one registration of the listener for the given type
	 * @param type Event type to unregister from
	 * @param listener Listener to unregister
	 */
	public static void unregister(String type, Listener listener) {
		List<Listener> l = listeners.get(type);

		if (l != null) {
			l.remove(listener);
		}
	}

	/**
	 * Dispatch an event to any listeners for the given type
	 * @param type Event type, only listeners with it specified will be given events
	 * @param event Event to dispatch
	 */
	public static <T> void dispatch(String type, T event) {
		List<Listener> l = listeners.get(type);

		if (l == null) {
			return;
		}

		for (Listener listener : l) {
			// Dispatch into the listener's callback that handles this type of event
			listener.onEvent(event);
		}
	}
}
