/*
 * Stand-in for the login listener of the me.shaohui.shareutil library, which no registry serves.
 */
package me.shaohui.shareutil.a;

public abstract class a_2 {
    /** The user cancelled. */
    public abstract void a();

    /** The login failed. */
    public abstract void a(Exception e);

    /** The login succeeded. */
    public abstract void a(b_2 result);
}
