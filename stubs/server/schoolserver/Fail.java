/* Part of the stand-in for the school's SOAP server (Service2.svc): a refused call. */
package schoolserver;

/** Answered as {"result":"false","error_code":message}; the app shows the message. */
public class Fail extends Exception {
    public Fail(String errorCode) {
        super(errorCode);
    }
}
