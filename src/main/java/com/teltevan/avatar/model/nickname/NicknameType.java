package com.teltevan.avatar.model.nickname;

/**
 * One category, as returned by the server and cached as JSON. Ids -1 and -2 are used locally for
 * the "最热" and "最新" pseudo-types.
 */
public class NicknameType {
    private int id;
    private String typeName;

    public NicknameType() {
    }

    public NicknameType(int id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
