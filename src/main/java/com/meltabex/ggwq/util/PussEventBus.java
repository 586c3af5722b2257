/*
 * One static Otto bus with main-thread enforcement, so register, unregister and post must be
 * called on the main thread.
 */
package com.meltabex.ggwq.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 事件总线（主线程）
 */
public class PussEventBus {
	private static final Bus BUS = new Bus(ThreadEnforcer.MAIN);

	public static void register(Object o) {
		BUS.register(o);
	}

	public static void unregister(Object o) {
		BUS.unregister(o);
	}

	public static void post(Object event) {
		BUS.post(event);
	}
}
