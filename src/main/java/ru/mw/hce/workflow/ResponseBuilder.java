/*
 * Contract for the parsers' reply step: given a received command, return the complete response
 * bytes, status word included.
 */
package ru.mw.hce.workflow;

public interface ResponseBuilder {
    public byte[] build(byte[] command);
}
