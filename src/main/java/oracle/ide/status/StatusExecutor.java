/*
 * Runs status tasks one at a time on a single low-priority worker thread, taking queued tasks in
 * the order their delays expire, and can hold that worker between tasks. Building a StatusExecutor
 * registers it for exit and for command execution events. A command start for which getOtherCount
 * is zero raises a pause count, and the matching end lowers it. The pool's beforeExecute blocks
 * the worker while that count is positive and records the task it is about to run, so pause and
 * shutdownNow can ask that task to cancel. Each submission must be a Task, because the queue casts
 * every insertion to Task and orders it as Delayed.
 */
package oracle.ide.status;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.ide.cmd.ExitCommand;
import oracle.ide.cmd.ShutdownHook;
import oracle.ideimpl.controller.CommandExecutionEvent;
import oracle.ideimpl.controller.CommandExecutionListener;
import oracle.ideimpl.controller.CommandExecutionTracker;
import oracle.javatools.util.Executors;
import oracle.javatools.util.Log;

/**
 *  Executor for issue evaluation tasks.  The tasks run in a single thread at
 *  a time.  They can be paused but only between tasks: if the pool is paused
 *  while there is a task running, the task will run to completion and the
 *  pause will take effect at task end.
 */
class StatusExecutor implements ShutdownHook, CommandExecutionListener {

    // time origin shared with the log
    private static final long NANO_ORIGIN = Log.TIME_ZERO_NANO;

    // nanos relative to the time origin
    static long translate(long time) {
        // Times are given as offsets from the one shared origin, since only differences of
        // System.nanoTime values have meaning; with an origin of 1,000 and a time of 1,500 this
        // returns 500.
        return time - NANO_ORIGIN;
    }

    // nanos now, minus translation
    static long translatedNow() {
        // Gives the same value as translate(System.nanoTime()), so values from both methods can be
        // compared directly.
        return System.nanoTime() - NANO_ORIGIN;
    }

    /**
     * True only on threads made by StatusThreadFactory, which means inside the pool's own worker
     * while it runs a status task.
     */
    static boolean isStatusThread() {
        return Thread.currentThread() instanceof StatusThread;
    }

    private static final Log LOG = new Log("status");

    // single thread pool
    private StatusThreadPoolExecutor executor = new StatusThreadPoolExecutor();

    /**
     * Construction registers this instance with ExitCommand, so shutdown runs at exit, and with
     * the command tracker, so commands hold the worker; each new instance registers again.
     */
    StatusExecutor() {
        ExitCommand.addShutdownHook(this);
        CommandExecutionTracker.commandExecutionTracker().addCommandExecutionListener(this);
    }

    /**
     *  Submit a task to run.
     */
    void submit(Task task) {
        LOG.trace("submitting {0}", task);
        // The pool puts the task in StatusQueue, where it waits until its delay expires; after
        // shutdown the DiscardPolicy drops it without an exception.
        executor.execute(task);
    }

    // hold, optionally cancel running task
    void pause(boolean cancel) {
        // executingTask is read here without controlLock and only for the trace text.
        LOG.trace("pausing {0}", executor.executingTask);
        // Pauses are counted, so the worker runs again only after one resume for every pause.
        executor.pause(cancel);
    }

    void resume() {
        LOG.trace("resuming {0}", executor.executingTask);
        executor.resume();
    }

    // pause while a command runs
    @Override
    public void commandStarting(CommandExecutionEvent event) {
        LOG.trace("{0} starting", event);
        // The zero test limits pausing to events whose getOtherCount is zero, and commandEnded
        // applies the same test before resuming, so the two calls pair up.
        if (event.getOtherCount() == 0) {
            pause(false);
        }
    }

    @Override
    public void commandEnded(CommandExecutionEvent event) {
        LOG.trace("{0} ended", event);
        if (event.getOtherCount() == 0) {
            resume();
        }
    }

    @Override
    public boolean canShutdown() {
        // Never blocks application exit.
        return true;
    }

    @Override
    public void shutdown() {
        LOG.trace("shutting down");
        // The pool overrides shutdownNow so that the task that is running is also asked to cancel,
        // not just the queued ones.
        Executors.shutdownNow(executor);
    }

    /**
     *  Extend ThreadPoolExecutor to allow suspend/resume and custom threads.
     */
    private static class StatusThreadPoolExecutor extends ThreadPoolExecutor {

        /**
         * Guards pauseCount and executingTask; the worker, pause, resume and shutdownNow all take
         * it before touching either field.
         */
        private ReentrantLock controlLock = new ReentrantLock();

        // task running, if there is one
        private Task executingTask;

        /**
         * Number of pauses not yet resumed; for example, two pauses and then one resume leave it
         * at 1, so the worker stays held.
         */
        private int pauseCount;

        // signaled when an unpause occurs
        private Condition unpaused = controlLock.newCondition();

        /**
         * Core and maximum size of 1 give a single worker. The zero keep-alive does not matter
         * because core threads do not time out by default. Because StatusQueue is unbounded,
         * rejection happens only after shutdown, and DiscardPolicy then drops the task silently.
         */
        public StatusThreadPoolExecutor() {
            // single-thread
            super(1, 1, 0, TimeUnit.NANOSECONDS, new StatusQueue(),
                  new StatusThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
        }

        @Override
        public void execute(Runnable command) {
            super.execute(command);
        }

        // If canceling, request cancellation of running task.
        public void pause(boolean cancel) {
            Task task;
            controlLock.lock();
            try {
                pauseCount++;
                // The running task is copied under the lock, and cancel is called after the lock
                // is released, so the task's cancel code never runs while controlLock is held.
                task = executingTask;
            } finally {
                controlLock.unlock();
            }
            if (cancel && task != null) {
                // cancel(false) does not interrupt the thread, so the task keeps running until it
                // sees the request itself; the count raised above still holds the next task.
                task.cancel(false);
            }
        }

        public void resume() {
            controlLock.lock();
            try {
                // The pauseCount > 0 guard makes an extra resume do nothing rather than push the
                // count below zero. Waiters are signalled only when the count reaches zero: from
                // 2, one resume gives 1 with no signal, and a second gives 0 and signals.
                if (pauseCount > 0 && --pauseCount == 0) {
                    unpaused.signalAll();
                }
            } finally {
                controlLock.unlock();
            }
        }

        @Override
        protected void beforeExecute(Thread thread, Runnable task) {
            super.beforeExecute(thread, task);
            controlLock.lock();
            try {
                // The loop checks the count again after every wake, which covers spurious wakeups
                // and any pause taken between the signal and getting the lock back.
                while (pauseCount > 0) {
                    unpaused.await();
                }
                // Set under the same lock as the pause check, so any pause that comes after this
                // point sees the task and can cancel it. The cast relies on StatusQueue holding
                // only Tasks.
                executingTask = (Task) task;
            } catch (InterruptedException ie) {
                // reset the interrupt status
                thread.interrupt();
            } finally {
                controlLock.unlock();
            }
        }

        @Override
        protected void afterExecute(Runnable task, Throwable exception) {
            controlLock.lock();
            try {
                // Cleared before the superclass hook, so a later pause or shutdownNow never
                // cancels a task that has already finished.
                executingTask = null;
            } finally {
                controlLock.unlock();
            }
            super.afterExecute(task, exception);
        }

        /**
         *  Breaks contract to attempt to cancel any running task.  Attempt
         *  because the task may not acknowledge cancel request.
         */
        @Override
        public List<Runnable> shutdownNow() {
            LOG.trace("shutting down, task {0}", executingTask);
            // The superclass stops new work, interrupts the worker and returns the queued tasks
            // that never ran; the task that is running is not in that list, so it is cancelled
            // separately below.
            List<Runnable> runnables = super.shutdownNow();
            Task task;
            controlLock.lock();
            try {
                task = executingTask;
            } finally {
                controlLock.unlock();
            }
            if (task != null) {
                task.cancel(false);
            }
            return runnables;
        }
    }

    /**
     *  Interface for issue tasks
     */
    static interface Task extends Future<Void>, Runnable, Delayed {
    }

    /**
     *  Thread factory for status threads.
     */
    private static class StatusThreadFactory implements ThreadFactory {

        @Override
        synchronized public Thread newThread(Runnable runnable) {
            // Each worker is a StatusThread, which is what isStatusThread tests for.
            return new StatusThread(runnable);
        }
    }

    /**
     *  Thread created for use by the status executor
     */
    private static class StatusThread extends Thread implements Thread.UncaughtExceptionHandler {

        /**
         * Shared by all StatusThreads, giving names status-0, status-1 and so on; a worker that
         * replaces one that died gets the next number.
         */
        private static AtomicInteger count = new AtomicInteger(0);

        public StatusThread(Runnable target) {
            super(target, "status-" + count.getAndIncrement());
            setUncaughtExceptionHandler(this);
            // Priority 2 is below Thread.NORM_PRIORITY, which is 5.
            setPriority(2);
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // Reached when a task throws out of the worker. The record carries the thread and the
            // throwable as message parameters and attaches the throwable so its stack trace is
            // logged.
            LogRecord record = new LogRecord(Level.SEVERE, "uncaught exception in thread {0}: {1}");
            record.setParameters(new Object[] { t, e });
            record.setThrown(e);
            Logger.getLogger("oracle.ide.status").log(record);
        }
    }

    /**
     *  Queue of issue runnables, delegating to a delay queue.  All
     *  insertions should actually be Tasks: core classes pass Runnables
     *  only but actual submissions are always Tasks.
     */
    private static class StatusQueue implements BlockingQueue<Runnable> {

        /**
         * DelayQueue keeps tasks ordered by getDelay and hands out only tasks whose delay has
         * expired; it is unbounded, so offers always succeed.
         */
        private DelayQueue<Task> queue = new DelayQueue<Task>();

        @Override
        public boolean add(Runnable o) {
            // The cast throws ClassCastException for a Runnable that is not a Task.
            return queue.add((Task) o);
        }

        @Override
        public boolean addAll(Collection<? extends Runnable> c) {
            boolean added = false;
            for (Runnable e : c) {
                // The |= makes the result true if any element was added; an empty collection gives
                // false.
                added |= queue.add((Task) e);
            }
            return added;
        }

        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public boolean contains(Object o) {
            return queue.contains(o);
        }

        @Override
        public boolean containsAll(Collection<?> c) {
            return queue.containsAll(c);
        }

        @Override
        public int drainTo(Collection<? super Runnable> c) {
            // DelayQueue moves only tasks whose delay has expired, so tasks still waiting stay in
            // the queue.
            return queue.drainTo(c);
        }

        @Override
        public int drainTo(Collection<? super Runnable> c, int maxElements) {
            return queue.drainTo(c, maxElements);
        }

        @Override
        public Task element() {
            return queue.element();
        }

        @Override
        public boolean equals(Object o) {
            return queue.equals(o);
        }

        @Override
        public int hashCode() {
            return queue.hashCode();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public Iterator<Runnable> iterator() {
            // wrap the task iterator, as an Iterator<Task> is not an
            // Iterator<Runnable>
            return new Iterator<Runnable>() {

                private Iterator<Task> i = queue.iterator();

                @Override
                public boolean hasNext() {
                    return i.hasNext();
                }

                @Override
                public Runnable next() {
                    return i.next();
                }

                @Override
                public void remove() {
                    // Removes the task from the delay queue itself, not from a copy.
                    i.remove();
                }
            };
        }

        @Override
        public boolean offer(Runnable o) {
            // This is the insertion path that ThreadPoolExecutor.execute uses, and it always
            // succeeds because the queue is unbounded.
            return queue.offer((Task) o);
        }

        @Override
        public boolean offer(Runnable o, long timeout, TimeUnit unit) {
            // The timeout has no effect, because inserting into an unbounded DelayQueue never
            // blocks.
            return queue.offer((Task) o, timeout, unit);
        }

        @Override
        public Task peek() {
            return queue.peek();
        }

        @Override
        public Task poll() {
            // Returns null unless the head task's delay has expired.
            return queue.poll();
        }

        @Override
        public Task poll(long timeout, TimeUnit unit)
                    throws InterruptedException {
            return queue.poll(timeout, unit);
        }

        @Override
        public void put(Runnable o) {
            queue.put((Task) o);
        }

        @Override
        public int remainingCapacity() {
            // An unbounded DelayQueue reports Integer.MAX_VALUE.
            return queue.remainingCapacity();
        }

        @Override
        public Task remove() {
            return queue.remove();
        }

        @Override
        public boolean remove(Object o) {
            return queue.remove(o);
        }

        @Override
        public boolean removeAll(Collection<?> c) {
            return queue.removeAll(c);
        }

        @Override
        public boolean retainAll(Collection<?> c) {
            return queue.retainAll(c);
        }

        @Override
        public int size() {
            return queue.size();
        }

        @Override
        public Task take() throws InterruptedException {
            // The worker waits here, blocked until the earliest task's delay expires, which is how
            // delayed tasks wait before they run.
            return queue.take();
        }

        @Override
        public Object[] toArray() {
            return queue.toArray();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return queue.toArray(array);
        }

        @Override
        public String toString() {
            return queue.toString();
        }
    }
}
