/*
 * Stand-in for the login result of the me.shaohui.shareutil library, which no registry serves.
 */
package me.shaohui.shareutil.a;

public class b_2 {
    private final int platform;
    private final Object user;

    public b_2(int platform, Object user) {
        this.platform = platform;
        this.user = user;
    }

    /** The platform signed in on; 1 is QQ. */
    public int a() {
        return platform;
    }

    /** The signed-in user. */
    public Object b() {
        return user;
    }
}
