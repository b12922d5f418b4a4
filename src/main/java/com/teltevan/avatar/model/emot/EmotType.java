package com.teltevan.avatar.model.emot;

/**
 * One category, as returned by the server and cached as JSON. Ids -1 and -2 are used locally for
 * the "最热" and "最新" pseudo-types.
 */
public class EmotType {
    private int id;
    private String typeName;

    public EmotType() {
    }

    public EmotType(int id, String typeName) {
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
