/*
 * Maps the outer envelope of every reply, keeping only its Body and skipping any other child.
 */
package com.selvabex.app.net;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SOAP 返回的 Envelope
 */
@Root(name = "Envelope", strict = false)
public class ResEnv {
    @Element(name = "Body", required = false)
    public ResBody body;
}
