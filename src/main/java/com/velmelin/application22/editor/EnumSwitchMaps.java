/*
 * Builds two int tables, filled once when the class is initialized, that turn the ordinal of a
 * ConfigTag or ParserState constant into a small fixed case number, so a switch can index a table
 * with ordinal() and branch on plain int constants. The numbers run from 1 upward in the order the
 * constants are listed below, not in ordinal order. Any slot left unassigned stays 0, which
 * matches none of them. Each assignment has its own try block, so a constant that cannot be
 * resolved when the class loads leaves only its own slot at 0 and the rest of the table is still
 * filled. The ConfigTag table is filled first, then the ParserState table is created and filled.
 */
package com.velmelin.application22.editor;

/**
 * Ordinal lookup tables used when switching over {@link ConfigTag} and {@link ParserState}.
 */
class EnumSwitchMaps {
    /**
     * Sized by the number of ConfigTag constants, so every ordinal is a valid index. Java
     * zero-fills the new array, so 0 means no case number was recorded. This initializer runs
     * before the static block below, which writes into the array and needs it to already exist.
     */
    static final int[] CONFIG_TAG_CASES = new int[ConfigTag.values().length];
    /**
     * Not assigned here; it gets its array inside the static block, after the ConfigTag table has
     * been filled. As a static final field it must be assigned exactly once there, before any
     * other code can read it.
     */
    static final int[] PARSER_STATE_CASES;

    static {
        // Every assignment gets its own try and catch. Resolving a constant that the loaded
        // ConfigTag class does not declare throws NoSuchFieldError. Catching it per entry means
        // one unresolved name costs only its own slot, which stays 0. Without the catch, the error
        // would abort class initialization, and the class could not be used at all.
        try {
            // Worked case: if myeappconfig has ordinal 0, entry 0 becomes 1. A switch that reads
            // CONFIG_TAG_CASES[tag.ordinal()] for that tag then gets 1 and takes the branch
            // numbered 1.
            CONFIG_TAG_CASES[ConfigTag.myeappconfig.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.modificationdate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // The stored number is the literal written here, not the ordinal. If welcome's ordinal
            // changes, a different slot receives 3, but welcome still maps to 3. A switch that
            // branches on these numbers depends on each constant keeping its number, so any new
            // entry needs a number not already used.
            CONFIG_TAG_CASES[ConfigTag.welcome.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.serverlist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.customization.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.custitem.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.resources.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.resource.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.dock.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.dockitem.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.paypal.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.survey.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveyconfig.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveywelcome.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveypage.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveychoices.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveychoice.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveypageanswer.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveypageanswerchecktext.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveypageanswercheckselection.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveyscore.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveygoodbye.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveysendcollecteddatasendtoemail.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.init.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.states.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.state.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.menu.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.c.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // values here is a ConfigTag constant name, distinct from the static values() method
            // used to size the array. Java allows both because one is a field and the other a
            // method, and this line refers to the field.
            CONFIG_TAG_CASES[ConfigTag.values.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.valuesactions.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.sortvalues.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.sortcriteria.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.item.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.text.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.page.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.input.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.row.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.col.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.contact.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.formatversion.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.server.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.merchantname.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.liveappid.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.livepaymentaccount.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.testpaymentaccount.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.caption.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveywelcometext.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveypagetext.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveypagepicture.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveyscoretext.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.surveygoodbyetext.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.title.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.headerimg.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.leftimg.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.rightimg.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.leftclick.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.rightclick.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.icon.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.type.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.textsize.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.textfont.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.textcolor.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.textalign.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.bold.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.italic.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.lines.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.underline.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.multiline.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.texthidden.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.mandatory.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.inputformat.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.position.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.childrenposition.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.sizeaccurate.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.width.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.sizeunit.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.height.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.id.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.formname.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.onselect.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.visible.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.bordereffect.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.roundcorners.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.stretchmode.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.hideifempty.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.mode.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.bgpicture.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.bgimg.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.bgcolor.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.bgtransparency.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.bordercolor.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.bordersize.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.showsearchbox.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.showsortbutton.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.sourcemode.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.youtubeid.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.showprogress.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.showtime.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.autoplay.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.phonenumber.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.url.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.destination.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.to.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.subject.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.body.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.html.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            // Constant names with underscores, such as contact_firstname, are used exactly as
            // declared. The table is keyed by ordinal, so the spelling matters only for resolving
            // the constant when this class is initialized.
            CONFIG_TAG_CASES[ConfigTag.contact_firstname.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.contact_lastname.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.contact_position.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.contact_company.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.contact_main_phone.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.contact_secondary_phone.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.contact_email.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.contact_notes.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.picture.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.mainpicture.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.showlr.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.autoscroll.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.scrollpause.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.spacing.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.datasource.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.headervisible.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.footervisible.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.onpicture.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            CONFIG_TAG_CASES[ConfigTag.offpicture.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            // socialkeystring gets 126, the highest ConfigTag number. The numbers 1 through 126
            // are each used exactly once, so no two listed constants share a branch. Any ConfigTag
            // constant not named in this list keeps 0 and falls to whatever a switch does when no
            // case matches.
            CONFIG_TAG_CASES[ConfigTag.socialkeystring.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        // Created only at this point, sized by ParserState's constant count, so it exists only
        // after every ConfigTag entry above has been attempted. Its numbering starts again at 1,
        // independent of the ConfigTag numbers, because a switch over ParserState reads only this
        // table.
        PARSER_STATE_CASES = new int[ParserState.values().length];
        // Same per-entry guard as the ConfigTag table: an unresolved ParserState constant leaves
        // its own slot at 0 and the remaining states are still filled.
        try {
            PARSER_STATE_CASES[ParserState.IN_SELECT_ITEM_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_SELECT_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_DISPLAY_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_INPUT_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_SHOW_HTML.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_TABLE_ENTRIES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_PHONEBOOK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_CONTACT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_RSS_STREAM.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_DOCK_ITEM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // IN_SELECT_ITEM_MENU_ITEM receives 11, although the similarly named
            // IN_SELECT_ITEM_MENU and IN_SELECT_ITEM hold 1 and 2. Numbers follow this list's
            // order only, and nothing here requires related states to get adjacent numbers.
            PARSER_STATE_CASES[ParserState.IN_SELECT_ITEM_MENU_ITEM.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_SEND_SMS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_MAKE_CALL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_MEDIA_STREAM.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            PARSER_STATE_CASES[ParserState.IN_OPEN_URL.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // IN_OPEN_EMAIL gets 16, the highest ParserState number. Any ParserState constant
            // beyond the sixteen listed reads 0 from this table. An out-of-range index cannot come
            // from ordinal() because the array was sized from values() when it was created.
            PARSER_STATE_CASES[ParserState.IN_OPEN_EMAIL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
