/*
 * Because the list is not required, a file with no node elements leaves nodes null rather than
 * empty.
 */
package com.huawei.videocloud.adapter.conf.error;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The error table as its raw file holds it: &lt;nodes&gt; with one &lt;node&gt; per code and interface.
 */
@Root(name = "nodes")
public class ErrorNodeList {

    @ElementList(inline = true, entry = "node", required = false)
    public List<ErrorNode> nodes;
}
