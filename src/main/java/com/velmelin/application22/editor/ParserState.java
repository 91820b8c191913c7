/*
 * Plain enum with one constant per kind of page object the definition parser can be inside, plus
 * NONE; it has no fields or methods.
 */
package com.velmelin.application22.editor;

/**
 * Which page object of the definition the parser is filling, so that a leaf value reaches it.
 */
enum ParserState {
    NONE,
    IN_SELECT_ITEM_MENU, IN_SELECT_ITEM, IN_DISPLAY_TEXT, IN_INPUT_TEXT, IN_SHOW_HTML, IN_TABLE_ENTRIES,
    IN_PHONEBOOK, IN_CONTACT, IN_RSS_STREAM, IN_DOCK_ITEM, IN_SELECT_ITEM_MENU_ITEM, IN_SEND_SMS,
    IN_MAKE_CALL, IN_MEDIA_STREAM, IN_OPEN_URL, IN_OPEN_EMAIL
}
