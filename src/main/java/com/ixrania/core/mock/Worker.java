/*
 * Unit of work started by doWork; T is not used by this interface.
 */
package com.ixrania.core.mock;

public interface Worker<T> {
    void doWork();
}
