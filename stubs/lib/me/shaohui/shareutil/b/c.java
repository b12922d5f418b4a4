/*
 * Stand-in for the share listener of the me.shaohui.shareutil library, which no registry serves.
 */
package me.shaohui.shareutil.b;

public abstract class c {
    /** The share went through. */
    public abstract void a();

    /** The share failed. */
    public abstract void a(Exception e);

    /** The share was cancelled. */
    public abstract void b();

    /** The share is about to start. */
    public abstract void c();
}
