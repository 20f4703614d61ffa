/*
 * Defines a one-method callback that passes a single value of type T to whatever implements it.
 */
package me.zalnovo.autonicker.utils;

public interface SimpleCallback<T> {

    void call(T obj);

}
