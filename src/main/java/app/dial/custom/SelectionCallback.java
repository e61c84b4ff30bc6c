/*
 * Receives a selected value untyped; the adapters here pass an item position.
 */
package app.dial.custom;

public abstract class SelectionCallback {
    public abstract void onSelect(Object obj);
}
