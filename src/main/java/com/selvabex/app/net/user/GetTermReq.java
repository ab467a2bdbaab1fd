/*
 * Builds a getCurrentTerm request whose session_key comes from Variables.userInfo and whose code
 * comes from UserPreferences.getMd5Code(). Both are captured once in the constructor. @Order fixes
 * session_key before code, and since both elements are optional either may be null.
 */
package com.selvabex.app.net.user;

import com.selvabex.base.Variables;
import com.selvabex.db.UserPreferences;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "getCurrentTerm", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key","code"})
public class GetTermReq {

    @Element(name = "session_key",required = false )
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    @Element(name ="code",required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String code;

    public GetTermReq(){
        session_key = Variables.userInfo.getSession_key();
        code = UserPreferences.getInstance().getMd5Code();
    }
}
