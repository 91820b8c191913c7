package com.velmelin.application22.controls;

/**
 * Control Stub, sin implementación.
 */
public class ControlStub
{	
}
