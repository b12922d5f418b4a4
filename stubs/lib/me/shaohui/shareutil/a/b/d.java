/*
 * Stand-in for the QQ user of the me.shaohui.shareutil library, which no registry serves.
 */
package me.shaohui.shareutil.a.b;

public class d {
    private final String openId;
    private final String nickname;
    private final int sex;
    private final String headImg;

    public d(String openId, String nickname, int sex, String headImg) {
        this.openId = openId;
        this.nickname = nickname;
        this.sex = sex;
        this.headImg = headImg;
    }

    public String a() {
        return openId;
    }

    public String b() {
        return nickname;
    }

    public int c() {
        return sex;
    }

    public String d() {
        return headImg;
    }
}
