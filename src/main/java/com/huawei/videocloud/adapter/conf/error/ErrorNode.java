/*
 * Matches an error-table entry to an interface and picks its text. matches checks the comma list
 * in intf, and getMessage prefers a message tagged with that interface over an untagged one.
 */
package com.huawei.videocloud.adapter.conf.error;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One error code of the error table: the interfaces it applies to (a comma list; none means all)
 * and its message, per interface where they differ:
 * &lt;node code="117571586" intf="Authorization"&gt;&lt;message&gt;...&lt;/message&gt;&lt;/node&gt;.
 */
@Root(name = "node")
public class ErrorNode {

    @Attribute(name = "code")
    public long code;

    @Attribute(name = "intf", required = false)
    private String intf;

    @ElementList(inline = true, entry = "message")
    private List<Message> messages;

    /**
     * A message; with an intf attribute it is the one for that interface only.
     */
    @Root(name = "message")
    public static class Message {

        @Attribute(name = "intf", required = false)
        private String intf;

        @Text
        private String text;
    }

    public boolean matches(String interfaceName) {
        if (intf == null) {
            return true;
        }
        // Names are trimmed, so intf="Login, Authorization" matches "Authorization"; the
        // comparison is case-sensitive.
        for (String name : intf.split(",")) {
            if (name.trim().equals(interfaceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message for the interface, else the message for no interface in particular.
     */
    public String getMessage(String interfaceName) {
        String general = null;
        for (Message message : messages) {
            if (message.intf == null) {
                // Only the first untagged message is kept. A tagged match returns at once,
                // wherever it sits in the list; with no match and no untagged message the result
                // is null.
                general = general == null ? message.text : general;
            } else if (message.intf.equals(interfaceName)) {
                return message.text;
            }
        }
        return general;
    }
}
