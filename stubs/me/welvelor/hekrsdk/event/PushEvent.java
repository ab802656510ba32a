/*
 * Stand-in for the maker's SDK, which can't be had: a push message posted on EventBus. Its JSON
 * names the device ("devTid"), the notify type ("notifyType") and the text ("msg").
 */
package me.welvelor.hekrsdk.event;

public class PushEvent {
    private final String pushJsonMessage;
    private final int errno;

    public PushEvent(String pushJsonMessage, int errno) {
        this.pushJsonMessage = pushJsonMessage;
        this.errno = errno;
    }

    public String getPushJsonMessage() {
        return pushJsonMessage;
    }

    public int getErrno() {
        return errno;
    }
}
