/*
 * Selects whether a DateTimeItem works with a date or with a time.
 */
package com.velmelin.application22.model;

public enum DateTimeMode {
	DATE_TIME_MODE_DATE,
	DATE_TIME_MODE_TIME,
}
