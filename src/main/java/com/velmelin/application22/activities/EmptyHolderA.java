/*
 * Empty package-private class with no fields or methods.
 */
package com.velmelin.application22.activities;

class EmptyHolderA
{
}
