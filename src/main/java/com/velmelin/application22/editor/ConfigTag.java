/*
 * Lists, as enum constants, the element names of the app definition, spelled as the elements are.
 * The type has no fields or methods, so each constant carries only its identity and its ordinal.
 * Ordinals follow declaration order, so inserting a constant changes the ordinal of every later
 * one, and anything keyed on ordinals then sees different numbers.
 */
package com.velmelin.application22.editor;

/**
 * The element names of MyeAppConfig.xml: first the structural elements, then the leaf values.
 * EnumSwitchMaps gives each its case label.
 */
enum ConfigTag {
    /**
     * The constants are lower case and the contact_ names keep their underscores, matching the
     * element spelling. Enum.valueOf compares names exactly, case included, and throws
     * IllegalArgumentException for a name with no constant.
     */
    myeappconfig, modificationdate, welcome, serverlist, customization, custitem, resources, resource, dock,
    dockitem, paypal, survey, surveyconfig, surveywelcome, surveypage, surveychoices, surveychoice,
    surveypageanswer, surveypageanswerchecktext, surveypageanswercheckselection, surveyscore, surveygoodbye,
    surveysendcollecteddatasendtoemail, init, states, state, menu, c, values, valuesactions, sortvalues,
    sortcriteria, item, text, page, input, row, col, contact, formatversion, server, merchantname, liveappid,
    livepaymentaccount, testpaymentaccount, caption, surveywelcometext, surveypagetext, surveypagepicture,
    surveyscoretext, surveygoodbyetext, title, headerimg, leftimg, rightimg, leftclick, rightclick, icon,
    type, textsize, textfont, textcolor, textalign, bold, italic, lines, underline, multiline, texthidden,
    mandatory, inputformat, position, childrenposition, sizeaccurate, width, sizeunit, height, id, formname,
    onselect, visible, bordereffect, roundcorners, stretchmode, hideifempty, mode, bgpicture, bgimg, bgcolor,
    bgtransparency, bordercolor, bordersize, showsearchbox, showsortbutton, sourcemode, youtubeid,
    showprogress, showtime, autoplay, phonenumber, url, destination, to, subject, body, html,
    contact_firstname, contact_lastname, contact_position, contact_company, contact_main_phone,
    contact_secondary_phone, contact_email, contact_notes, picture, mainpicture, showlr, autoscroll,
    scrollpause, spacing, datasource, headervisible, footervisible, onpicture, offpicture, socialkeystring;
}
