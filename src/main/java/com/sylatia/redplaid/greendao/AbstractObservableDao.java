package com.sylatia.redplaid.greendao;

import a.a.a.c_2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base DAO that notifies observers after every write. Bursts of writes collapse into one delayed
 * notification per observer.
 */
public abstract class AbstractObservableDao extends a.a.a.a_2 implements ObservableDao {
    Set<Observer> observers;
    /**
     * Holds one reusable runnable per observer, so a pending post can be found and cancelled.
     */
    Map<Object, Runnable> pendingNotifications;
    private Handler handler;

    public AbstractObservableDao(a.a.a.b.a_2 config, c_2 daoSession) {
        super(config, daoSession);
        observers = new HashSet<Observer>();
        pendingNotifications = new HashMap<Object, Runnable>();
        // Uses the main looper, so notifications run on the UI thread whatever thread did the
        // write.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Posts a delayed notification for every observer, restarting the delay of one still pending. */
    protected void scheduleNotifications() {
        for (Observer observer : observers) {
            if (observer == null) {
                removeObserver(observer);
            } else {
                Runnable observerRunnable = pendingNotifications.get(observer);
                if (observerRunnable == null) {
                    observerRunnable = new ObserverRemover(this, observer);
                    pendingNotifications.put(observer, observerRunnable);
                } else {
                    // Cancels and reposts the runnable. Writes spaced less than 300 ms apart yield
                    // a single notification 300 ms after the last one.
                    handler.removeCallbacks(observerRunnable);
                }
                handler.postDelayed(observerRunnable, 300L);
            }
        }
    }

    /**
     * Each write override calls the superclass first, so observers are scheduled only after the
     * write returns without throwing.
     */
    @Override
    public long a(Object entity) {
        long id = super.a(entity);
        scheduleNotifications();
        return id;
    }

    @Override
    public void a(Iterable entities) {
        super.a(entities);
        scheduleNotifications();
    }

    @Override
    public void a(Iterable entities, boolean setKeys) {
        super.a(entities, setKeys);
        scheduleNotifications();
    }

    @Override
    public void b(Object entity) {
        super.b(entity);
        scheduleNotifications();
    }

    @Override
    public void b(Iterable entities) {
        super.b(entities);
        scheduleNotifications();
    }

    @Override
    public void c(Object entity) {
        super.c(entity);
        scheduleNotifications();
    }

    @Override
    public void b() {
        super.b();
        scheduleNotifications();
    }

    @Override
    public void d(Object entity) {
        super.d(entity);
        scheduleNotifications();
    }
}
