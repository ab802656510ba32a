/* Stand-in for the maker's SDK, which can't be had: posted on EventBus when the user logs out. */
package me.welvelor.hekrsdk.event;

public class LogoutEvent {
    private final boolean logout;

    public LogoutEvent(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }
}
