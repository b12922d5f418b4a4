/*
 * Pairs a list of AvatarLabel with a list of AvatarType in one holder object.
 */
package com.teltevan.avatar.model.avatar;

import java.util.List;

public class AvatarTypeAndLabel {
    /**
     * Both fields start as null, so each getter returns null until its setter is called.
     */
    List<AvatarLabel> avatarLabelList;
    List<AvatarType> avatarTypeList;

    public List<AvatarLabel> getAvatarLabelList() {
        return avatarLabelList;
    }

    public List<AvatarType> getAvatarTypeList() {
        return avatarTypeList;
    }

    public void setAvatarLabelList(List<AvatarLabel> avatarLabelList) {
        this.avatarLabelList = avatarLabelList;
    }

    public void setAvatarTypeList(List<AvatarType> avatarTypeList) {
        this.avatarTypeList = avatarTypeList;
    }
}
