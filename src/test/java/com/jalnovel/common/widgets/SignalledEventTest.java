/*
 * Tests SignalledEvent, a wait-and-signal object whose waits return SIGNALLED, TIMEDOUT or
 * ABANDONED. A helper starts each waiter thread and returns only once the thread is blocked, so
 * every signal is sent after its wait has begun. Auto-reset events release one waiter and then
 * clear, and a waiter passes only on a signal it receives itself. Manual-reset events stay
 * signalled until reset, pulse releases a waiter without leaving the event set, close abandons
 * waiters and refuses later signals, and timed waits give TIMEDOUT.
 */
package com.jalnovel.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SignalledEventTest {

	/**
	 * Starts a thread that waits for the event and records what it got, and returns once it waits.
	 */
	private static Thread waiter(Callable<Integer> wait, AtomicInteger result) throws InterruptedException {
		// The thread stores the wait's result, or -1 if the wait throws; this keeps an exception
		// apart from the caller's -2 start value, which means no result yet.
		Thread thread = new Thread(() -> {
			try {
				result.set(wait.call());
			} catch (Exception e) {
				result.set(-1);
			}
		});
		thread.start();
		// Polls every 5 ms for up to 5 seconds until the thread reports WAITING or TIMED_WAITING;
		// if the thread never blocks, the deadline still ends the loop instead of hanging the
		// test.
		long end = System.currentTimeMillis() + 5000;
		while (thread.getState() != Thread.State.WAITING && thread.getState() != Thread.State.TIMED_WAITING
				&& System.currentTimeMillis() < end)
			Thread.sleep(5);
		return thread;
	}

	@Test
	public void autoResetSignalReleasesOneWaiter() throws Exception {
		SignalledEvent event = new SignalledEvent();
		AtomicInteger result = new AtomicInteger(-2);
		Thread thread = waiter(event::waitForSignal, result);
		assertTrue(event.signal());
		thread.join(5000);
		assertEquals(SignalledEvent.SIGNALLED, result.get());
		// The waiter has taken the only signal, so a zero-length wait now times out: the
		// auto-reset event has cleared.
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(0));
	}

	@Test
	public void aWaiterPassesOnlyOnASignalItGets() throws Exception {
		SignalledEvent event = new SignalledEvent();
		AtomicInteger result = new AtomicInteger(-2);
		Thread thread = waiter(event::waitForSignal, result);
		// The signal and the newcomer's zero-length wait both happen while this thread holds the
		// event's monitor.
		synchronized (event) {
			event.signal();
			// a newcomer takes the signal before the woken waiter runs
			assertEquals(SignalledEvent.SIGNALLED, event.waitForSignal(0));
		}
		// The first waiter is joined for only 200 ms and must still show -2, because the newcomer
		// consumed the signal; the next signal then releases it.
		thread.join(200);
		assertEquals(-2, result.get());
		event.signal();
		thread.join(5000);
		assertEquals(SignalledEvent.SIGNALLED, result.get());
		// a wakeup with no signal still times out
		Thread timed = waiter(() -> event.waitForSignal(300), result);
		synchronized (event) {
			event.notifyAll();
		}
		timed.join(5000);
		assertEquals(SignalledEvent.TIMEDOUT, result.get());
	}

	@Test
	public void manualResetStaysSignalledUntilReset() throws Exception {
		// The second argument makes the event manual-reset and the third sets its starting state,
		// as the assertions on both events here show.
		SignalledEvent event = new SignalledEvent("manual", true, false);
		event.signal();
		assertEquals(SignalledEvent.SIGNALLED, event.waitForSignal(0));
		assertEquals(SignalledEvent.SIGNALLED, event.waitForSignal());
		assertTrue(event.reset());
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(0));
		SignalledEvent initially = new SignalledEvent("manual", true, true);
		assertEquals(SignalledEvent.SIGNALLED, initially.waitForSignal(0));
		assertEquals(SignalledEvent.SIGNALLED, initially.waitForSignal(0));
	}

	@Test
	public void pulseReleasesAWaiterAndLeavesTheEventUnsignalled() throws Exception {
		SignalledEvent event = new SignalledEvent(false, false);
		AtomicInteger result = new AtomicInteger(-2);
		Thread thread = waiter(event::waitForSignal, result);
		assertTrue(event.pulse());
		thread.join(5000);
		assertEquals(SignalledEvent.SIGNALLED, result.get());
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(0));
	}

	@Test
	public void closeAbandonsWaitersAndRefusesSignals() throws Exception {
		SignalledEvent event = new SignalledEvent();
		AtomicInteger result = new AtomicInteger(-2);
		Thread thread = waiter(event::waitForSignal, result);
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
		// The elapsed-time check makes sure the 50 ms wait really lasted that long instead of
		// returning early.
		assertTrue(System.currentTimeMillis() - start >= 50);
		// A zero-length two-argument wait on an unsignalled event also gives TIMEDOUT.
		assertEquals(SignalledEvent.TIMEDOUT, event.waitForSignal(0, 0));
	}
}
