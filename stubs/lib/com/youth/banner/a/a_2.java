/*
 * Stand-in for the banner tap listener of the com.youth.banner library, which no registry serves.
 */
package com.youth.banner.a;

public interface a_2 {
    /** The image at this position was tapped. */
    void a(int position);
}
