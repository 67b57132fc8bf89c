package com.jalnovel.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SignalledEventTest {

	/**
	 * Starts a thread that waits for the event with no time limit and records what it got, and
	 * returns once it waits.
	 */
	private static Thread waiter(SignalledEvent event, AtomicInteger result) throws InterruptedException {
		Thread thread = new Thread(() -> {
			try {
				result.set(event.waitForSignal());
			} catch (InterruptedException e) {
				result.set(-1);
			}
		});
		thread.start();
		long end = System.currentTimeMillis() + 5000;
		while (thread.getState() != Thread.State.WAITING && System.currentTimeMillis() < end)
			Thread.sleep(5);
		return thread;
	}

	@Test
	public void autoResetSignalReleasesOneWaiter() throws Exception {
		SignalledEvent event = new SignalledEvent();
		AtomicInteger result = new AtomicInteger(-2);
		Thread thread = waiter(event, result);
		assertTrue(event.signal());
		thread.join(5000);
		assertEquals(SignalledEvent.SIGNALLED, result.get());
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(0));
	}

	@Test
	public void manualResetStaysSignalledUntilReset() throws Exception {
		SignalledEvent event = new SignalledEvent("manual", true, false);
		event.signal();
		assertEquals(SignalledEvent.SIGNALLED, event.waitForSignal(0));
		assertEquals(SignalledEvent.SIGNALLED, event.waitForSignal());
		assertTrue(event.reset());
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(0));
	}

	@Test
	public void pulseReleasesAWaiterAndLeavesTheEventUnsignalled() throws Exception {
		SignalledEvent event = new SignalledEvent(false, false);
		AtomicInteger result = new AtomicInteger(-2);
		Thread thread = waiter(event, result);
		assertTrue(event.pulse());
		thread.join(5000);
		assertEquals(SignalledEvent.SIGNALLED, result.get());
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(0));
	}

	@Test
	public void closeAbandonsWaitersAndRefusesSignals() throws Exception {
		SignalledEvent event = new SignalledEvent();
		AtomicInteger result = new AtomicInteger(-2);
		Thread thread = waiter(event, result);
		event.close();
		thread.join(5000);
		assertEquals(SignalledEvent.ABANDONED, result.get());
		assertFalse(event.signal());
		assertFalse(event.pulse());
		assertEquals(SignalledEvent.ABANDONED, event.waitForSignal(10));
	}

	@Test
	public void timedWaitTimesOut() throws Exception {
		SignalledEvent event = new SignalledEvent();
		long start = System.currentTimeMillis();
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(50));
		assertTrue(System.currentTimeMillis() - start >= 50);
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(0, 0));
	}
}
