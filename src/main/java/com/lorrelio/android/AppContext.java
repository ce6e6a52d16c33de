/*
 * Keeps the current activity and runs two separate event queues. pushEvent(EventParams) buffers
 * parameter sets in an EventQueue, and notifyEvent() drains them into EventNotifier and then ticks
 * it. pushEvent(Event) buffers Event objects, and processEvent() drains them by calling process on
 * each.
 */
package com.lorrelio.android;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

public class AppContext {
	
	private static Activity activity = null;
	private static EventQueue eventqueue = null;
	
	static {
		eventqueue = new EventQueue();
	}
	
	public static void init(Activity activity) {
		AppContext.activity = activity;
	}

	public static Activity getCurrentActivity() {
		return AppContext.activity;
	}
	
	public static void loadLibrary() {
		EventNotifier.loadLibrary();
	}
	
	public static void pushEvent(EventParams params) {
		eventqueue.pushEvent(params);
	}
	
	public static void notifyEvent(EventParams params) {
		if (params != null) {
			EventNotifier.notifyEvent(params);
		}
	}

	/**
	 * Every queued parameter set is sent first, then on_tick runs once, even when the queue was
	 * empty.
	 */
	public static void notifyEvent() {
		EventParams params = eventqueue.popEvent();	
		
		while (params != null) {
			EventNotifier.notifyEvent(params);
			params = eventqueue.popEvent();	
		}
		
		EventNotifier.on_tick();
	}
	
	final static private Queue<Event> queue = new LinkedList<Event>();  

	public static void pushEvent(Event event) {  
		// LinkedList has no locking of its own, so every offer and poll goes through this one
		// lock.
		synchronized(queue) {  
			queue.offer(event);  
		}  
	}  
	  
	private final static Event popEvent() {  
		synchronized(queue) {  
			return queue.poll();  
		}  
	} 


	public final static void processEvent() {  
		Event e = popEvent();  
		  
		// The loop stops only when poll returns null, so events pushed while this runs are handled
		// in the same call.
		while(e != null) {  
			e.process();  
			e = popEvent();  
		}  
	}
}
