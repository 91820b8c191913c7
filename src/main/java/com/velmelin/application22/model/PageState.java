/*
 * Contact-list screen state that sorts its contacts by name and searches them field by field. When
 * no contact matches, it falls back to a free text. A hit on a contact gets a label naming that
 * contact.
 */
package com.velmelin.application22.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class PageState extends BackAction {

    /**
     * Starts null: sortContacts needs it filled, while resolveContent treats null as an empty
     * list.
     */
    public ArrayList<Contact> contacts;
    public String fallbackText;

    public String label;
    public String subtitle;
    public String iconUrl;
    public String url;
    public String category;

    public PageState() {
        super();

        label = "";
        subtitle = "";
        iconUrl = "";
        url = "";
        category = "";
    }

    /**
     * Sorts the list in place by last name, then first name; a null list or a null name throws.
     */
    public void sortContacts() {
        Collections.sort(contacts, new ContactNameComparator(this));
    }

    @Override
    public ContentResult resolveContent(Context context, String pattern) {
        // Fields are tried in a fixed order for each contact, from first name through notes. The
        // first hit ends the whole search, so an earlier contact wins over a later one.
        for (int i = 0; contacts != null && i < contacts.size(); i += 1) {
            Contact contact = contacts.get(i);

            ContentResult firstNameResult = Book.findSnippet(context, contact.firstName, pattern);
            if (firstNameResult != null)
                return formatResult(contact, firstNameResult);
            ContentResult lastNameResult = Book.findSnippet(context, contact.lastName, pattern);
            if (lastNameResult != null)
                return formatResult(contact, lastNameResult);
            ContentResult companyResult = Book.findSnippet(context, contact.company, pattern);
            if (companyResult != null)
                return formatResult(contact, companyResult);
            ContentResult phoneResult = Book.findSnippet(context, contact.phone, pattern);
            if (phoneResult != null)
                return formatResult(contact, phoneResult);
            ContentResult mobileResult = Book.findSnippet(context, contact.mobilePhone, pattern);
            if (mobileResult != null)
                return formatResult(contact, mobileResult);
            ContentResult emailResult = Book.findSnippet(context, contact.email, pattern);
            if (emailResult != null)
                return formatResult(contact, emailResult);
            ContentResult addressResult = Book.findSnippet(context, contact.address, pattern);
            if (addressResult != null)
                return formatResult(contact, addressResult);
            ContentResult notes = Book.findSnippet(context, contact.notes, pattern);
            if (notes != null)
                return formatResult(contact, notes);
        }

        ContentResult fallbackResult;
        // The fallback text is searched only while label is null or empty. With the default empty
        // label it is searched, but any non-empty label turns the fallback off and the method
        // returns null.
        if (label == null || label.equals(""))
            fallbackResult = Book.findSnippet(context, fallbackText, pattern);
        else
            fallbackResult = null;
        return fallbackResult;
    }

    private ContentResult formatResult(Contact contact, ContentResult result) {
        // Overwrites the hit's label. For example, first name Ann, last name Smith and company
        // Studio give "Ann SMITH, Studio", and the company part is dropped when it is null or
        // empty.
        result.label = contact.firstName + " " + contact.lastName.toUpperCase();
        if (contact.company != null && !contact.company.equals(""))
            result.label += ", " + contact.company;
        return result;
    }

}
