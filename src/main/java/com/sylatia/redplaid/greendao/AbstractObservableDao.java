/*
 * Adds change observers to a greenDAO DAO. Each overridden write first calls the superclass and
 * schedules notifications only if that returns without throwing. Notifications go to a main-thread
 * Handler 300 ms ahead, so a burst of writes yields one run per observer, 300 ms after the last
 * write. The observer set and the map of pending runnables are touched only inside methods
 * synchronized on this DAO.
 */
package com.sylatia.redplaid.greendao;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractObservableDao<T, K> extends AbstractDao<T, K> implements ObservableDao {
    Set<Observer> observers;
    /**
     * Keyed by observer. The same runnable is reused on each write so that removeCallbacks can
     * find and cancel the earlier post.
     */
    Map<Object, Runnable> pendingNotifications;
    private Handler handler;

    public AbstractObservableDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        observers = new HashSet<Observer>();
        pendingNotifications = new HashMap<Object, Runnable>();
        // Bound to the main looper, so the runnables run on the UI thread whichever thread did the
        // write.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        observers.add(observer);
    }

    @Override
    public synchronized void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Posts a delayed notification for every observer, restarting the delay of one still pending. */
    protected synchronized void scheduleNotifications() {
        for (Iterator<Observer> iterator = observers.iterator(); iterator.hasNext();) {
            Observer observer = iterator.next();
            if (observer == null) {
                // Null entries are dropped through the iterator, which avoids a
                // ConcurrentModificationException during the loop.
                iterator.remove();
            } else {
                Runnable observerRunnable = pendingNotifications.get(observer);
                if (observerRunnable == null) {
                    observerRunnable = new ObserverRemover(this, observer);
                    pendingNotifications.put(observer, observerRunnable);
                } else {
                    handler.removeCallbacks(observerRunnable);
                }
                // Example: writes at 0, 100 and 250 ms each cancel and repost, so every observer
                // runs once at about 550 ms.
                handler.postDelayed(observerRunnable, 300L);
            }
        }
    }

    @Override
    public long insert(T entity) {
        long id = super.insert(entity);
        scheduleNotifications();
        return id;
    }

    @Override
    public void insertInTx(Iterable<T> entities) {
        super.insertInTx(entities);
        scheduleNotifications();
    }

    @Override
    public void insertInTx(Iterable<T> entities, boolean setKeys) {
        super.insertInTx(entities, setKeys);
        scheduleNotifications();
    }

    @Override
    public void delete(T entity) {
        super.delete(entity);
        scheduleNotifications();
    }

    @Override
    public void deleteInTx(Iterable<T> entities) {
        super.deleteInTx(entities);
        scheduleNotifications();
    }

    @Override
    public void update(T entity) {
        super.update(entity);
        scheduleNotifications();
    }

    @Override
    public void deleteAll() {
        super.deleteAll();
        scheduleNotifications();
    }

    @Override
    public void deleteByKey(K key) {
        super.deleteByKey(key);
        scheduleNotifications();
    }
}
