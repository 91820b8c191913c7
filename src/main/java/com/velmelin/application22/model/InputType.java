/*
 * Keyboard kind for a text input; TextInputModel defaults it to TEXT.
 */
package com.velmelin.application22.model;

public enum InputType {
    TEXT,
    NUMBER,
    PHONE_NUMBER,
    EMAIL_ADDRESS,
}
