/*
 * Runs a background thread that calls a named public no-argument method on an object by reflection
 * once no reInit has happened for the given number of seconds, then stops. reInit resets the timer
 * and close asks the thread to stop; both synchronize on the watchdog and notify the waiting
 * thread.
 */
package com.britera;

import java.lang.reflect.Method;

public class WatchDog {

	private long maxDelay_ms;
	private long lastTime;
	private boolean isClosed;
	private Object object;
	private String method;

	public WatchDog(long maxDelayInS, final Object object, final String method) {
		// A delay of zero or less starts no thread, and reInit and close then only touch fields.
		if (maxDelayInS > 0) {
			this.maxDelay_ms = maxDelayInS * 1000;
			this.lastTime = System.currentTimeMillis();
			this.object = object;
			this.method = method;
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					WatchDog.this.run();
				}
			}, "Watchdog: " + object.getClass().getName() + "." + method + "()");
			t.start();
			MySystem.tic("Start WatchDog " + object.getClass().getName() + "."
					+ method + "()");
		}
	}

	private void run() {
		try {
			this.isClosed = false;
			while (!this.isClosed) {
				synchronized (this) {
					long time = System.currentTimeMillis();
					if (this.isClosed || time - this.lastTime >= this.maxDelay_ms) {
						try {
							Method m = object.getClass().getMethod(this.method,
									null);
							if (m != null) {
								m.invoke(object);
							}
						} catch (Exception e) {
						}
						this.isClosed = true;
					}
					if (!this.isClosed) {
						// Waits half of the time left, then rechecks: with 3000 ms allowed and
						// 1000 ms elapsed it waits 1000 ms; a notify from reInit or close wakes it
						// early.
						long delay = (this.lastTime - time + this.maxDelay_ms) / 2;
						if (delay > 0) {
							this.wait(delay);
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
			MySystem.tac();
			System.out.println("Close WatchDog " + object.getClass().getName()
					+ "." + method + "()");
		}
	}

	public synchronized void reInit() {
		this.lastTime = System.currentTimeMillis();
		this.notifyAll();
	}

	public synchronized void close() {
		this.isClosed = true;
		this.notifyAll();
	}

	public static void main(String[] arg) throws InterruptedException {
		WatchDog watchdog = new WatchDog(3, new Object() {

			public void end() {
				System.out.print("waff...");
			}
		}, "end") {
		};
		watchdog.reInit();
	}

}
