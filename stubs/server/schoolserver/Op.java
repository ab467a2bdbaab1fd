/* Part of the stand-in for the school's SOAP server (Service2.svc): one SOAP operation. */
package schoolserver;

/** One operation: a JsonElement is sent as JSON text, a String as it is. */
public interface Op {
    Object call(Req r) throws Fail;
}
