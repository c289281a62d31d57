/*
 * Plain holder for the events title bar's title, button text and route, all filled through the
 * constructor.
 */
package com.renvonia.module.events.eventquery.eventmodel;

/**
 * Title bar of the events centre: the title and the right button with the URL it opens.
 */
public class EventsHeader {
    public String title;
    public String buttonText;
    public String route;

    public EventsHeader(String title, String buttonText, String route) {
        this.title = title;
        this.buttonText = buttonText;
        this.route = route;
    }
}
