/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.velmelin.application22.activities;

class EmptyStubOne {

}
