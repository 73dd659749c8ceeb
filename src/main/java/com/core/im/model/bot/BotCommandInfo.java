package com.core.im.model.bot;

/** Which bot session a command message belongs to, and the command it carries. */
public class BotCommandInfo {

    private final String sessionName;
    private final String sessionRef;
    private final String sessionKey;
    private final String command;
    private final boolean inline;

    public BotCommandInfo(String sessionName, String sessionRef, String sessionKey, String command, boolean inline) {
        this.sessionName = sessionName;
        this.sessionRef = sessionRef;
        this.sessionKey = sessionKey;
        this.command = command;
        this.inline = inline;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionRef() {
        return sessionRef;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getCommand() {
        return command;
    }

    public boolean isInline() {
        return inline;
    }
}
