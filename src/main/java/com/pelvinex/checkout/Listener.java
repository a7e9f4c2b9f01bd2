package com.pelvinex.checkout;

interface Listener<T> {

	/**
	 * Execute code for an event
	 * 
	 * @param event
	 *            Event details
	 */
	void onEvent(T event);
}
