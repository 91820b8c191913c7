package com.velmelin.application22.editor;

/**
 * Ordinal lookup tables used when switching over {@link ConfigTag} and {@link ParserState}.
 */
class EnumSwitchMaps {
    /**
     * Indexed by ConfigTag ordinal and sized from values() at class load, so every constant
     * present at run time has a slot. A slot never assigned below stays 0. No case label here is
     * 0, so that tag goes to the default branch of any switch reading this table. Final fixes only
     * the array reference. The int contents stay writable, and a write would change routing for
     * every switch that reads the table.
     */
    static final int[] $SwitchMap$com$velmelin$application22$editor$ConfigTag = new int[ConfigTag.values().length];
    /**
     * Blank final, assigned exactly once, in the static block after all ConfigTag entries are
     * filled. A second assignment, or none, does not compile.
     */
    static final int[] $SwitchMap$com$velmelin$application22$editor$ParserState;

    static {
        // Each entry has its own try so that a constant missing from the ConfigTag loaded at run
        // time throws NoSuchFieldError for that entry alone. The rest of the table is still
        // filled, and the missing tag just reads as 0. One shared try would stop at the first
        // missing constant and leave every later slot at 0.
        try {
            // The stored numbers are case labels, not ordinals. They run from 1 to 126 in the
            // order written here. For example, myeappconfig maps to 1 whatever its ordinal is, so
            // reordering the enum constants leaves switches correct. Renumbering here, or giving
            // two tags the same number, sends tags to the wrong case.
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.myeappconfig.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.modificationdate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.welcome.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.serverlist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.customization.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.custitem.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.resources.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.resource.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.dock.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.dockitem.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.paypal.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.survey.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveyconfig.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveywelcome.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveypage.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveychoices.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveychoice.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveypageanswer.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveypageanswerchecktext.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveypageanswercheckselection.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveyscore.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveygoodbye.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveysendcollecteddatasendtoemail.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.init.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.states.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.state.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.menu.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.c.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the enum constant named values, not the static values() method used to size
            // the array. Java keeps fields and methods apart, so both names can exist.
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.values.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.valuesactions.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.sortvalues.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.sortcriteria.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.item.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.text.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.page.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.input.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.row.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.col.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.formatversion.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.server.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.merchantname.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.liveappid.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.livepaymentaccount.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.testpaymentaccount.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.caption.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveywelcometext.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveypagetext.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveypagepicture.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveyscoretext.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.surveygoodbyetext.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.title.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.headerimg.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.leftimg.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.rightimg.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.leftclick.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.rightclick.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.icon.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.type.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.textsize.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.textfont.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.textcolor.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.textalign.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.bold.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.italic.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.lines.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.underline.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.multiline.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.texthidden.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.mandatory.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.inputformat.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.position.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.childrenposition.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.sizeaccurate.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.width.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.sizeunit.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.height.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.id.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.formname.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.onselect.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.visible.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.bordereffect.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.roundcorners.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.stretchmode.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.hideifempty.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.mode.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.bgpicture.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.bgimg.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.bgcolor.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.bgtransparency.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.bordercolor.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.bordersize.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.showsearchbox.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.showsortbutton.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.sourcemode.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.youtubeid.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.showprogress.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.showtime.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.autoplay.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.phonenumber.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.url.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.destination.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.to.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.subject.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.body.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.html.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact_firstname.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact_lastname.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact_position.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact_company.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact_main_phone.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact_secondary_phone.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact_email.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.contact_notes.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.picture.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.mainpicture.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.showlr.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.autoscroll.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.scrollpause.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.spacing.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.datasource.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.headervisible.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.footervisible.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.onpicture.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.offpicture.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            // Last ConfigTag entry, label 126. A tag added to the enum needs its own try block
            // here with a new distinct label such as 127. Otherwise it reads as 0 and takes the
            // default branch.
            $SwitchMap$com$velmelin$application22$editor$ConfigTag[ConfigTag.socialkeystring.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        // Sized from ParserState alone. Its labels restart at 1 because this table feeds different
        // switches than the ConfigTag table. ParserState label 1 and ConfigTag label 1 are
        // unrelated.
        $SwitchMap$com$velmelin$application22$editor$ParserState = new int[ParserState.values().length];
        try {
            // Same per-entry try pattern as above. Labels 1 to 16 follow the order written here,
            // not the ParserState declaration order, and an unlisted state reads as 0.
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_SELECT_ITEM_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_SELECT_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_DISPLAY_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_INPUT_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_SHOW_HTML.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_TABLE_ENTRIES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_PHONEBOOK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_CONTACT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_RSS_STREAM.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_DOCK_ITEM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_SELECT_ITEM_MENU_ITEM.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_SEND_SMS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_MAKE_CALL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_MEDIA_STREAM.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_OPEN_URL.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velmelin$application22$editor$ParserState[ParserState.IN_OPEN_EMAIL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
