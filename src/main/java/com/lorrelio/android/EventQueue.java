package com.lorrelio.android;

import java.util.LinkedList;
import java.util.Queue;

/**
 * FIFO of EventParams; synchronized because any thread may push while the GL thread pops.
 */
public class EventQueue {

	private final Queue<EventParams> queue = new LinkedList<EventParams>();

	public void pushEvent(EventParams params) {
		synchronized (queue) {
			queue.offer(params);
		}
	}

	public EventParams popEvent() {
		synchronized (queue) {
			return queue.poll();
		}
	}
}
