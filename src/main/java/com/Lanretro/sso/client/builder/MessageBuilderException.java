/*
 * Checked exception declared by MessageBuilder.build for a builder that is set up wrongly; it
 * wraps either a message or a cause.
 */
package com.lanretro.sso.client.builder;

@SuppressWarnings("javadoc")
public class MessageBuilderException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageBuilderException(String message){
        super(message);
    }

    public MessageBuilderException(Throwable throwable){
        super(throwable);
    }
}
