package com.teltevan.avatar.model.avatar;

/**
 * A label that can be attached to an avatar post, cached as JSON together with the types.
 */
public class AvatarLabel {
    private int id;
    private String labelName;

    public int getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }
}
