// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

/** Answers one routed request. A String is sent as is, byte[] as raw bytes, anything else as JSON. */
public interface Handler {
    Object handle(Req r) throws Exception;
}
