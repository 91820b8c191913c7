/*
 * A ContentBlock with nothing added; it keeps the same content, search and flag check.
 */
package com.velmelin.application22.model;

public class SimpleBlock extends ContentBlock {
}
