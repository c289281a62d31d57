/*
 * A mutable pair of a name and a payload; the one-argument constructor leaves data null.
 */
package com.syvilor.common.event.message;

/** A named event with an optional payload. */
public class EventMessage {

    public String name;
    public Object data;

    public EventMessage(String name) {
        this.name = name;
    }

    public EventMessage(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
