/*
 * Request for patrol_remove_image. It sends the session key from Base.user, then the record id and
 * the image value set by the caller, in the order session_key, id, image.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "patrol_remove_image", strict = false)
@Order(elements = { "session_key", "id", "image"})
public class PatrolDelPicReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String id;

    // Both id and image are Strings with no default, so an unset one stays null and is omitted
    // from the XML.
    @Element(name = "image", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
