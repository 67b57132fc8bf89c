package com.jalnovel.common.widgets;

/**
 * An event built on this object's monitor. The state is FAILED (unsignalled), SIGNALLED or
 * ABANDONED. Manual-reset events stay signalled until reset(). Auto-reset events fall back to
 * FAILED once one waiter has passed.
 */
public final class SignalledEvent {

    /**
     * These constants are both the stored state and the status returned by waitForSignal. TIMEDOUT
     * is only ever returned and is never stored.
     */
    public final static int FAILED = 0;
    public final static int ABANDONED = 1;
    public final static int SIGNALLED = 2;
    public final static int TIMEDOUT = 4;
    private int m_nState;
    /**
     * When true, the next waiter to leave waitForSignal sets the state back to FAILED, which
     * consumes the signal.
     */
    private boolean m_bWaitSetState = false;
    private boolean m_bManualReset = false;
    /**
     * Counts pulses and manual-reset signals, so a waiter woken by one passes although the state
     * may be FAILED again by then.
     */
    private int m_nReleaseCnt = 0;
    private String m_strDebug;
    /**
     * Starts at 1 and supplies the default debug names. Every constructor call draws at least one
     * number.
     */
    private static int gnInstCnt = 1;
    /**
     * Read by every logging branch and flipped by logEvents() without holding any lock.
     */
    public static boolean logEvents = false;

    public SignalledEvent() {
        this(Integer.toString(nextInstCnt()), false, false);
    }

    private SignalledEvent(String strDebug) {
        this(strDebug, false, false);
    }

    /**
     * Creates a named event with a selectable initial state and initial reset
     * mode.
     * 
     * @param bManualReset
     *            if <code>true</code> the event must be manually reset,
     *            otherwise if <code>false</code> the event in automatically
     *            reset after one waiter.
     * @param bInitStateSignalled
     *            if <code>true</code> the event is initialised to the
     *            signalled state, otherwise if <code>false</code> the event
     *            is initialised to unsignalled state (failed).
     * @param strDebug
     *            the debug name identifier used in log output.
     */
    public SignalledEvent(String strDebug, boolean bManualReset,
            boolean bInitStateSignalled) {
        // The chained constructor has already drawn a counter value and set a numeric name. This
        // line replaces that name.
        this(bManualReset, bInitStateSignalled);
        m_strDebug = strDebug;
    }

    /**
     * Creates a event with a selectable initial state and initial reset mode.
     * 
     * @param bManualReset
     *            if <code>true</code> the event must be manually reset,
     *            otherwise if <code>false</code> the event in automatically
     *            reset after one waiter.
     * @param bInitStateSignalled
     *            if <code>true</code> the event is initialised to the
     *            signalled state, otherwise if <code>false</code> the event
     *            is initialised to unsignalled state (failed).
     */
    public SignalledEvent(boolean bManualReset, boolean bInitStateSignalled) {
        m_bManualReset = bManualReset;
        m_bWaitSetState = false;
        if (bInitStateSignalled) {
            // As after signal(), the first waiter to pass resets an initially signalled auto-reset
            // event to FAILED; a manual-reset event stays signalled until reset().
            m_bWaitSetState = !bManualReset;
            state(SIGNALLED);
        } else {
            state(FAILED);
        }
        // Draws a fresh number per instance, so default names are unique within this class loader.
        m_strDebug = Integer.toString(nextInstCnt());
    }

    /**
     * Marks the event as abandoned and wakes all waiters through the object's
     * <code>notifyAll()</code> mechanism.
     */
    public synchronized void close() {
        // ABANDONED is terminal. pulse, reset and signal all refuse to leave it, so every current
        // and future waiter gets ABANDONED.
        state(ABANDONED);
        notifyAll();
    }

    /**
     * Toggled whether signals and pulses occurring on an event are to be
     * debugged or not. Call this method to turn debugging on or off.
     */
    public static void logEvents() {
        // Toggles, so two calls restore the previous setting.
        logEvents = (logEvents ? false : true);
    }

    /**
     * Synchronized on the class so that events constructed concurrently never get the same number.
     */
    private static synchronized int nextInstCnt() {
        return gnInstCnt++;
    }

    /**
     * Pulses the event sending a sequence of 1) event signalled then 2) event
     * not signalled to the object's waiter(s).
     * <p>
     * Is possible for thread starvation to occur as priorities are not strictly
     * enforced by the JVM. If a thread is not scheduled (ie not executed)
     * before the released "pulsing" waiter(s) calls <code>pulse()</code>
     * again. The event will be lost and a second waiter thread will not get
     * released.
     * <p>
     * If the event is marked as reset after one waiter then if more than one
     * waiter is waiting on this event to be pulsed then only one will be
     * released. In order to reset after one waiter the <code>m_bManualReset</code>
     * flag is set to <code>false</code>.
     * 
     * @return <code>boolean</code> <code>true</code> if operation is
     *         performed, otherwise <code>false</code> if event has been
     *         "closed".
     * @see #waitForSignal
     * @see #waitForSignal(long)
     * @see #signal()
     * @see #reset()
     */
    public synchronized boolean pulse() {

        // Woken waiters cannot run until this monitor is released, and by then the state is back
        // to FAILED. They pass because waitForSignal sees the release count change. A thread that
        // starts waiting afterwards misses the pulse.
        boolean bOk = (state() != ABANDONED);

        if (bOk) {
            m_nReleaseCnt++;
            // Cleared because the pulse itself restores FAILED, so the woken waiter has nothing to
            // consume.
            m_bWaitSetState = false;
            state(SIGNALLED);
            if (m_bManualReset) {
                if (logEvents)
                    System.out.println(
                            new StringBuffer("<").append(m_strDebug).append(
                                    ">").append(" pulse()<notifyAll()> ")
                                    .append("\n").toString());
                notifyAll();
            } else {
                if (logEvents)
                    System.out.println(
                            new StringBuffer("<").append(m_strDebug).append(
                                    ">").append(" pulse()<notify()> ").append(
                                    "\n").toString());
                // Wakes at most one waiter, chosen by the JVM. If nobody is waiting, the pulse is
                // lost.
                notify();
            }
            // Restored before the monitor is released, so no thread can observe the SIGNALLED
            // state.
            state(FAILED);
        }

        return (bOk);
    }

    /**
     * Resets an event. If an event is notify all type, ie the reset state is
     * manual then all waiters waiting on this event will get released on next
     * event signal.
     * 
     * @return <code>boolean</code> <code>true</code> if operation is
     *         performed, otherwise <code>false</code> if event is closed.
     * @see #waitForSignal
     * @see #waitForSignal(long)
     * @see #signal()
     * @see #pulse
     */
    public synchronized boolean reset() {
        boolean bOk = (state() != ABANDONED);

        if (bOk) {
            if (logEvents)
                System.out.println(
                        new StringBuffer("<").append(m_strDebug).append(">")
                                .append(" reset()").append("\n").toString());
            // Clearing this flag as well means a later waiter does not reset the state on its own.
            m_bWaitSetState = false;
            state(FAILED);
        }

        return (bOk);
    }

    /**
     * Rounds any positive nanosecond part up to the next whole millisecond. For example, (5, 1)
     * gives 6, (0, 500000) gives 1 and (5, 0) stays 5.
     */
    private static long roundNextMillis(long lMillis, int nNanos)
            throws IllegalArgumentException {

        if ((nNanos < 0) && (nNanos > 999999)) {
            throw new IllegalArgumentException();
        }

        long lNextMillis = lMillis;
        if (nNanos > 0) {
            lNextMillis += 1;
        }
        return lNextMillis;
    }

    /**
     * Signals an event. If an event is signalled and the reset state is manual
     * then all waiters will get released (the signal acts as a gate). If the
     * reset state is not manual then one waiter is released and the event
     * returns to the unsignalled state once that waiter has passed.
     * 
     * @return <code>boolean</code> <code>true</code> if operation is performed,
     *         otherwise <code>false</code> if event is closed.
     * @see #waitForSignal
     * @see #waitForSignal(long)
     * @see #pulse()
     * @see #reset()
     */
    public synchronized boolean signal() {
        boolean bOk = state() != ABANDONED;

        if (bOk) {
            // In manual-reset mode the state stays SIGNALLED until reset(), so every waiter,
            // present or future, passes through.
            m_bWaitSetState = false;
            state(SIGNALLED);
            if (m_bManualReset) {
                m_nReleaseCnt++;
                if (logEvents)
                    System.out.println(
                            new StringBuffer("<").append(m_strDebug).append(
                                    ">").append(" signal()<notifyAll()> ")
                                    .append(toString(state())).append("\n")
                                    .toString());
                notifyAll();
            } else {
                if (logEvents)
                    System.out.println(
                            new StringBuffer("<").append(m_strDebug).append(
                                    ">").append(" signal()<notify()> ").append(
                                    toString(state())).append("\n").toString());
                // In auto-reset mode the first waiter to leave waitForSignal puts the state back
                // to FAILED. A thread entering after the signal can take it before the notified
                // waiter runs, and that waiter then waits again.
                m_bWaitSetState = true;
                notify();
            }
        }
        return (bOk);
    }

    private int state() {
        return m_nState;
    }

    private void state(int nState) {
        m_nState = nState;
    }

    public String toString() {
        return toString(state());
    }

    /**
     * An unknown value produces "State->null", because the name stays null.
     */
    private String toString(int nState) {
        String strState = null;
        switch (nState) {
        case FAILED:
            strState = "Failed";
            break;
        case ABANDONED:
            strState = "Abandoned";
            break;
        case SIGNALLED:
            strState = "Signalled";
            break;
        case TIMEDOUT:
            strState = "Timedout";
            break;
        default:
            break;
        }

        return new StringBuffer("SignalledEvent: State->").append(strState)
                .toString();
    }

    /**
     * Thread blocks waiting for event to be signalled. If the event is already
     * in the signalled state before this method is called then this method will
     * not block and return immediately. If the reset state is manual and the
     * event has previously been signalled then with a manual reset the thread
     * will not block and will pass through.
     * 
     * @return <code>int</code> signal wait status, either <code>SIGNALED</code>
     *         or <code>ABANDONED</code> if the event is closed.
     * @throws InterruptedException
     *             if another thread has interrupted this object's thread while
     *             it was waiting. A third thread may need to perform this
     *             interrupt using this thread's Runnable object's
     *             <code>interrupt()</code>.
     * @see #waitForSignal(long)
     * @see #signal()
     * @see #pulse()
     * @see #reset()
     */
    public synchronized int waitForSignal() throws InterruptedException {
        // This snapshot decides whether to block. A SIGNALLED event is passed straight through
        // without waiting.
        int nState = state();
        if (logEvents)
            System.out.println(
                    new StringBuffer("<").append(m_strDebug).append(">")
                            .append(" Entering waitForSignal() ").append(
                                    toString(nState)).append("\n").toString());

        // Once closed, the call returns ABANDONED at once without touching the state.
        if (nState != ABANDONED) {
            if (nState != SIGNALLED) {
                try {
                    // A wakeup that finds the state FAILED and no new release, because another
                    // thread took the signal or the wakeup was spurious, waits again. Only
                    // ABANDONED is checked again below.
                    int nReleaseCnt = m_nReleaseCnt;
                    do {
                        wait();
                    } while ((state() == FAILED) && (nReleaseCnt == m_nReleaseCnt));
                    nState = SIGNALLED;
                } catch (IllegalArgumentException oIllArgEx) {
                    nState = FAILED; // unrecoverable error, forces return of
                                     // FAILED
                }
            }

            // close() during the wait overrides the result. Otherwise an auto-reset signal is
            // consumed here while the monitor is still held.
            if (state() == ABANDONED) {
                nState = ABANDONED;
            } else if (m_bWaitSetState) {
                state(FAILED);
            }
        }
        if (logEvents)
            System.out.println(
                    new StringBuffer("<").append(m_strDebug).append(">")
                            .append(" Leaving waitForSignal() ").append(
                                    toString(nState)).append("\n").toString());

        return (nState);
    }

    /**
     * Thread blocks waiting for event to be signalled. If the event is already
     * in the signalled state before this method is called then this method will
     * not block and return immediately. If the reset state is manual and the
     * event has previously been signalled then with a manual reset the thread
     * will not block and will pass through. If the event times out, or a zero
     * timeout is given while the event is not signalled, then a
     * <code>TIMEDOUT</code> status is returned.
     * 
     * @param lTimeout
     *            the upper limit of time to wait before a timeout is reported.
     * @return <code>int</code> signal wait status, either <code>SIGNALED</code>,
     *         <code>TIMEDOUT</code>, or <code>ABANDONED</code> if the event
     *         is closed.
     * @throws InterruptedException
     *             if another thread has interrupted this object's thread while
     *             it was waiting. A third thread may need to perform this
     *             interrupt using this thread's Runnable object's
     *             <code>interrupt()</code>.
     * @see #waitForSignal()
     * @see #signal()
     * @see #pulse()
     * @see #reset()
     */
    public synchronized int waitForSignal(long lTimeout)
            throws InterruptedException {
        // Passing zero nanoseconds means a zero timeout returns at once, as TIMEDOUT unless the
        // event is signalled.
        return waitForSignal(lTimeout, 0);
    }

    /**
     * Thread blocks waiting for event to be signalled. If the event is already
     * in the signalled state before this method is called then this method will
     * not block and return immediately. If the reset state is manual and the
     * event has previously been signalled then with a manual reset the thread
     * will not block and will pass through. If the event times out, or a zero
     * timeout is given while the event is not signalled, then a
     * <code>TIMEDOUT</code> status is returned.
     * 
     * @param lTimeout
     *            the upper limit of time to wait before a timeout is reported.
     * @param nNanos
     *            the additional time in nano seconds (1 millisecond = 1000000
     *            nanoseconds)
     * @return <code>int</code> signal wait status, either <code>SIGNALED</code>,
     *         <code>TIMEDOUT</code>, or <code>ABANDONED</code> if the event
     *         is closed.
     * @throws InterruptedException
     *             if another thread has interrupted this object's thread while
     *             it was waiting. A third thread may need to perform this
     *             interrupt using this thread's Runnable object's
     *             <code>interrupt()</code>.
     * @see #waitForSignal()
     * @see #signal()
     * @see #pulse()
     * @see #reset()
     */
    public synchronized int waitForSignal(long lTimeout, int nNanos)
            throws InterruptedException {
        int nState = state();
        // Used only in the log line on exit.
        long lTimeWaiting = 0L;

        if (logEvents)
            System.out.println(
                    new StringBuffer("<").append(m_strDebug).append(">")
                            .append(" Entering waitForSignal(lTimeout = ")
                            .append(Long.toString(lTimeout)).append(
                                    ",nNanos = ").append(
                                    Integer.toString(nNanos)).append(") ")
                            .append(toString(nState)).append("\n").toString());

        if (nState != ABANDONED) {
            // Rounding keeps a sub-millisecond timeout from being treated as zero. (0, 1) still
            // waits about 1 ms, while (0, 0) skips wait(), which would otherwise block with no
            // limit.
            long lRoundedTimeout = roundNextMillis(lTimeout, nNanos);

            if (lRoundedTimeout == 0) {
                if (nState != SIGNALLED) {
                    nState = TIMEDOUT;
                }
            } else {
                if (nState != SIGNALLED) {
                    try {
                        // wait(long, int) does not report whether it timed out or was notified, so
                        // the state and the release count decide, and the elapsed wall-clock time
                        // decides whether a wakeup with neither waits again for the rest.
                        long lPreWaitTime = System.currentTimeMillis();
                        long lDeltaTime = 0L;
                        int nReleaseCnt = m_nReleaseCnt;
                        do {
                            wait(lTimeout - lDeltaTime, nNanos);
                            lDeltaTime = System.currentTimeMillis() - lPreWaitTime;
                        } while ((state() == FAILED) && (nReleaseCnt == m_nReleaseCnt)
                                && (lDeltaTime < lRoundedTimeout));
                        nState = SIGNALLED;

                        // With a 100 ms timeout, a pulse after 40 ms gives SIGNALLED even though
                        // the state is FAILED again. Waking after 100 ms with the state still
                        // FAILED and no release gives TIMEDOUT.
                        if ((state() == FAILED) && (nReleaseCnt == m_nReleaseCnt)) {
                            nState = TIMEDOUT;
                        }
                        lTimeWaiting = lDeltaTime;
                    } catch (IllegalArgumentException oIllArgEx) {
                        nState = FAILED; // unrecoverable error, forces return
                                         // of FAILED
                    }
                }
            }

            // The same exit rule as the untimed wait. On TIMEDOUT the state is already FAILED, so
            // the reset changes nothing.
            if (state() == ABANDONED) {
                nState = ABANDONED;
            } else if (m_bWaitSetState) {
                state(FAILED);
            }
        }

        if (logEvents)
            System.out.println(
                    new StringBuffer("<").append(m_strDebug).append(">")
                            .append(" Leaving waitForSignal(lTimeout = ")
                            .append(Long.toString(lTimeout)).append(
                                    ",nNanos = ").append(
                                    Integer.toString(nNanos)).append(
                                    ") Time waiting = ").append(
                                    Long.toString(lTimeWaiting)).append(
                                    " msec - ").append(toString(nState)).append(
                                    "\n").toString());

        return (nState);
    }
}
