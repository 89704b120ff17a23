/*
 * Applies one DaoOperation to every row of a list inside a single ORMLite batch call and reports
 * the outcome as a boolean.
 */
package com.velralio.globalhotel.db;

import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs an operation over a list of rows in one transaction.
 */
public class OrmliteUtils<T, ID> {

    public enum DaoOperation {
        INSERT
    }

    /**
     * Returns false, with nothing written, if any row fails.
     */
    public boolean doBatchInTransaction(final Dao<T, ID> dao, final List<T> list, final DaoOperation operation) {
        // A null DAO, a null list and an empty list all return false without touching the
        // database, so a caller cannot tell "nothing to do" from a failure.
        if (dao == null || list == null || list.isEmpty()) {
            return false;
        }
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T t : list) {
                        // A constant added to DaoOperation without its own case here falls to
                        // default: its rows are skipped, yet the method still returns true.
                        switch (operation) {
                            case INSERT:
                                dao.create(t);
                                break;
                            default:
                                break;
                        }
                    }
                    return null;
                }
            });
            return true;
        } catch (Exception e) {
            // Any exception, including one from dao.create, ends up here; the trace is printed and
            // the caller sees only false.
            e.printStackTrace();
            return false;
        }
    }
}
