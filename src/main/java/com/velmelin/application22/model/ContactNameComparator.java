/*
 * Raw Comparator that orders Contact objects by last name, then by first name when the last names
 * are equal.
 */
package com.velmelin.application22.model;

import java.util.Comparator;

class ContactNameComparator implements Comparator {

    final PageState owner;

    ContactNameComparator(PageState owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareContacts((Contact)a, (Contact)b);
    }

    /**
     * Uses case-sensitive String order, so "Zed" sorts before "adam"; a null name in either
     * contact throws NullPointerException.
     */
    public int compareContacts(Contact a, Contact b) {
        int result = a.lastName.compareTo(b.lastName);
        if (result == 0)
            result = a.firstName.compareTo(b.firstName);
        return result;
    }

}
