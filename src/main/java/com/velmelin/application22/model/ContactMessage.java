/*
 * Message record in which only sender (empty) and priority (1) get defaults; the other fields
 * start null.
 */
package com.velmelin.application22.model;

import java.util.Date;

public class ContactMessage {

    public String sender;
    public String recipient;
    public String subject;
    public Date sentAt;
    public int priority;
    public String body;

    public ContactMessage() {
        super();

        sender = "";
        priority = 1;
    }

}
