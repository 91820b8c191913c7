/*
 * Kinds of screen state or action that a BackAction can carry in its type field. STATE_UNKNOWN is
 * declared first, so its ordinal is zero.
 */
package com.velmelin.application22.model;

public enum ActionType {
    STATE_UNKNOWN,
    STATE_SELECT_ITEM,
    STATE_DISPLAY_TEXT,
    STATE_INPUT_TEXT,
    STATE_CONTACT,
    STATE_MAKE_CALL,
    STATE_SEND_SMS,
    STATE_RSS_STREAM,
    STATE_MEDIA_STREAM,
    STATE_OPEN_URL,
    STATE_OPEN_EMAIL,
    STATE_SHOW_HTML,
    STATE_TABLE_ENTRIES,
    STATE_FREE_LAYOUT,
    STATE_DYNAMIC_LIST,
    STATE_PUSH_NEWS,
    STATE_SLIDE_MENU,
    STATE_INTERSTITIAL,
    STATE_PHONEBOOK,
}
