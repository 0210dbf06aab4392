/*
 * Wraps a value meant to be consumed once: getContent returns it on the first call and null after
 * that, and markAsHandled consumes it unread, returning whether it was still unhandled.
 */
package eu.renrinex.android;

public class Event<T> {
    private boolean hasBeenHandled = false;

    private final T content;

    public Event(T content) {
        this.content = content;
    }

    public final boolean hasBeenHandled() {
        return this.hasBeenHandled;
    }

    public final T getContent() {
        if (hasBeenHandled) {
            return null;
        }

        hasBeenHandled = true;
        return content;
    }

    public final boolean markAsHandled() {
        if (hasBeenHandled) {
            return false;
        }

        hasBeenHandled = true;
        return true;
    }
}
