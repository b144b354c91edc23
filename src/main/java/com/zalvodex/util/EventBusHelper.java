/*
 * Wraps an integer event ID, and optionally a payload, in an EventObject and posts it on the
 * default greenrobot EventBus, so any registered subscriber receiving EventObject gets it.
 * Subscribers read the ID back through getEventID or the object's getter and compare it against
 * the constants here.
 */
package com.zalvodex.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static final int EVENT_LOGIN_SUCCESS = 1;

    public static final int EVENT_LOGOUT_SUCCESS = 2;

    public static final int EVENT_PAY_SUCCESS = 17;

    public static final int EVENT_CHECK_SUCCESS = 18;

    public static final int EVENT_UPDATE_INFO = 19;

    /**
     * The payload stays null in this overload, so subscribers must not assume getEventObject
     * returns a value.
     */
    public static void sendEvent(int eventID) {
        EventObject eventObject = new EventObject();
        eventObject.setEventID(eventID);
        EventBus.getDefault().post(eventObject);
    }

    public static void sendEvent(int eventID, Object object) {
        EventObject eventObject = new EventObject();
        eventObject.setEventID(eventID);
        eventObject.setEventObject(object);
        EventBus.getDefault().post(eventObject);
    }

    /**
     * Returns 0 for a null event, a value none of the defined event constants use, so it reads as
     * "no event".
     */
    public static int getEventID(EventObject eventObject) {
        if (eventObject != null) {
            return eventObject.getEventID();
        }
        return 0;
    }

    /**
     * Carries the event ID and an optional payload of any type; the receiver must know which type
     * to cast to for each ID.
     */
    public static class EventObject {

        private int eventID;

        private Object eventObject;

        public int getEventID() {
            return eventID;
        }

        public void setEventID(int eventID) {
            this.eventID = eventID;
        }

        public Object getEventObject() {
            return eventObject;
        }

        public void setEventObject(Object eventObject) {
            this.eventObject = eventObject;
        }


    }
}
