/*
 * Answer check kinds parsed by AnswerConfig.parseAnswerType, where NOANSWERNEEDED is the fallback.
 */
package com.velmelin.application22.model;

public enum PageAnswerType {
    NOANSWERNEEDED,
    CHECKTEXT,
    CHECKSELECTION,
}
