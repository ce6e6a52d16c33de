package com.lorrelio.android;

/**
 * Work queued with AppContext.pushEvent(Event) and run by AppContext.processEvent on the draining
 * thread.
 */
public interface Event {
	void process();
}
