package com.teltevan.avatar.model.autograph;

/**
 * One category, as returned by the server and cached as JSON. Ids -1 and -2 are used locally for
 * the "最热" and "最新" pseudo-types.
 */
public class AutographType {
    private int id;
    private String typeName;

    public AutographType() {
    }

    public AutographType(int id, String typeName) {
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
