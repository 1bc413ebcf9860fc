/*
 * Forwards each DAO change to its loader's onContentChanged, which reloads a started loader or
 * flags the change.
 */
package com.sylatia.redplaid.loaders;

import com.sylatia.redplaid.greendao.ObservableDao;

class LoaderDaoObserver extends ObservableDao.Observer {
    final DaoLoader loader;

    LoaderDaoObserver(DaoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onChange() {
        loader.onContentChanged();
    }
}
