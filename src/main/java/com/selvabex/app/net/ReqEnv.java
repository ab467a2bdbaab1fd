/*
 * Wraps a ReqBody in a SOAP envelope and turns it into XML text through toString, using one
 * Persister shared by all instances.
 */
package com.selvabex.app.net;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

@Root(name = "soapenv:Envelope")
@NamespaceList({
        // Declares the soapenv, tem and arr prefixes on the root element so nested elements may
        // use them without redeclaring them.
        @Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(prefix = "tem", reference = "http://tempuri.org/"),
        @Namespace(prefix = "arr", reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays")
})
public class ReqEnv {
    // AnnotationStrategy lets classes in the tree choose custom converters through Simple's
    // @Convert annotation.
    private static Strategy strategy = new AnnotationStrategy();
    private static Serializer serializer = new Persister(strategy);

    @Element(name = "soapenv:Header", required = false)
    public String aHeader;

    @Element(name = "soapenv:Body", required = false)
    public ReqBody body;

    @Override
    public String toString() {
        OutputStream outputStream = new ByteArrayOutputStream();
        try {
            serializer.write(this, outputStream);
            String str = outputStream.toString();
            outputStream.close();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Exception";
    }
}
