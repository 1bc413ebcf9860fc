/*
 * Lets code register and remove Observer callbacks, which a DAO calls through onChange when its
 * table's data changes.
 */
package com.sylatia.redplaid.greendao;

/**
 * A DAO whose writes are reported to registered observers.
 */
public interface ObservableDao {

    void addObserver(Observer observer);

    void removeObserver(Observer observer);

    /** Told, on the main thread, that the DAO's table has changed. */
    public static abstract class Observer {
        public abstract void onChange();
    }
}
