/*
 * Holds a user profile, with counters and follow state, as a mutable bean with value equality.
 * equals and hashCode both cover all seventeen fields, so two copies of one user differ as soon as
 * any count, the follow flag or the password differs. The album is stored as one comma-joined
 * string that two getters split into lists. getZamCount totals the four per-kind like counts.
 */
package com.teltevan.avatar.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserInfo {

    private int id;					// 用户ID
    private String nickname;		// 昵称
    /**
     * Boxed, like memberScore, so either may be null; unboxing the getter's result into an int or
     * double then throws NullPointerException.
     */
    private Integer sex;			// 性别
    private String headUrl;			// 头像地址
    private Double memberScore;		// 分数
    private String descStr;			// 个性签名
    private String birthday;		// 生日
    private String albumUrl;		// 相册地址
    private String username;		// 用户名
    private String password;		// 密码
    private int followNum;			// 关注数量
    /**
     * Capitalized unlike its neighbors; getFansNum and setFansNum are its accessors.
     */
    private int FansNum;			// 粉丝数量
    private int avatarZamNum;		// 头像总获赞
    private int emotZamNum;			// 表情包总获赞
    private int nicknameZamNum;		// 昵称总获赞
    private int autographZamNum;	// 签名总获赞
    private int isFollow;			// 是否关注

    /**
     * The getClass check means a subclass instance never equals a UserInfo, even with identical
     * fields. Strings, sex and memberScore are compared null-safely: two nulls match, and null
     * against a value does not. memberScore uses Double.equals, which compares bit patterns, so
     * 0.0 and -0.0 differ while NaN equals NaN.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInfo userInfo = (UserInfo) o;

        if (id != userInfo.id) return false;
        if (followNum != userInfo.followNum) return false;
        if (FansNum != userInfo.FansNum) return false;
        if (avatarZamNum != userInfo.avatarZamNum) return false;
        if (emotZamNum != userInfo.emotZamNum) return false;
        if (nicknameZamNum != userInfo.nicknameZamNum) return false;
        if (autographZamNum != userInfo.autographZamNum) return false;
        if (isFollow != userInfo.isFollow) return false;
        if (nickname != null ? !nickname.equals(userInfo.nickname) : userInfo.nickname != null)
            return false;
        if (sex != null ? !sex.equals(userInfo.sex) : userInfo.sex != null) return false;
        if (headUrl != null ? !headUrl.equals(userInfo.headUrl) : userInfo.headUrl != null)
            return false;
        if (memberScore != null ? !memberScore.equals(userInfo.memberScore) : userInfo.memberScore != null)
            return false;
        if (descStr != null ? !descStr.equals(userInfo.descStr) : userInfo.descStr != null)
            return false;
        if (birthday != null ? !birthday.equals(userInfo.birthday) : userInfo.birthday != null)
            return false;
        if (albumUrl != null ? !albumUrl.equals(userInfo.albumUrl) : userInfo.albumUrl != null)
            return false;
        if (username != null ? !username.equals(userInfo.username) : userInfo.username != null)
            return false;
        return password != null ? password.equals(userInfo.password) : userInfo.password == null;

    }

    /**
     * Mixes the same fields that equals compares, multiplying by 31 at each step and letting int
     * overflow wrap, so equal objects hash alike; null fields add 0. All fields are mutable, so
     * changing one after the object goes into a HashSet or becomes a HashMap key leaves it in the
     * wrong bucket.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        result = 31 * result + (headUrl != null ? headUrl.hashCode() : 0);
        result = 31 * result + (memberScore != null ? memberScore.hashCode() : 0);
        result = 31 * result + (descStr != null ? descStr.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (albumUrl != null ? albumUrl.hashCode() : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + followNum;
        result = 31 * result + FansNum;
        result = 31 * result + avatarZamNum;
        result = 31 * result + emotZamNum;
        result = 31 * result + nicknameZamNum;
        result = 31 * result + autographZamNum;
        result = 31 * result + isFollow;
        return result;
    }

    /**
     * A non-empty result is a fixed-size view over the split array, so add or remove throws
     * UnsupportedOperationException. Null or empty albumUrl gives an empty resizable ArrayList;
     * getArrayAlbumUrl returns a mutable copy.
     */
    public List<String> getAlbumUrl() {
        List<String> albumUrlList = new ArrayList<>();
        if (albumUrl != null && albumUrl.length() > 0) {
            albumUrlList = Arrays.asList(albumUrl.split(","));
        }
        return albumUrlList;
    }

    /**
     * Copies each split piece into a new ArrayList; split drops trailing empties, so
     * "x.jpg,y.jpg," gives two entries.
     */
    public ArrayList<String> getArrayAlbumUrl() {
        ArrayList<String> list = new ArrayList<>();
        if (albumUrl != null && albumUrl.length() > 0) {
            String arr[] = albumUrl.split(",");
            for (int i = 0; i < arr.length; i++) {
                list.add(arr[i]);
            }
        }
        return list;
    }

    public int getAutographZamNum() {
        return autographZamNum;
    }

    public int getAvatarZamNum() {
        return avatarZamNum;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDescStr() {
        return descStr;
    }

    public int getEmotZamNum() {
        return emotZamNum;
    }

    public int getFansNum() {
        return FansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
    }

    public Double getMemberScore() {
        return memberScore;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNicknameZamNum() {
        return nicknameZamNum;
    }

    public String getPassword() {
        return password;
    }

    public Integer getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Sums the four per-kind counts, e.g. 3 avatar + 0 autograph + 5 nickname + 2 emoticon likes
     * gives 10. A total past Integer.MAX_VALUE wraps to a negative number.
     */
    public int getZamCount() {
        return avatarZamNum + autographZamNum + nicknameZamNum + emotZamNum;
    }

    /**
     * Positive means followed; 0 and negatives give false.
     */
    public boolean isFollow() {
        return isFollow > 0;
    }

    /**
     * Takes the raw comma-joined string that both album getters split.
     */
    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public void setAutographZamNum(int autographZamNum) {
        this.autographZamNum = autographZamNum;
    }

    public void setAvatarZamNum(int avatarZamNum) {
        this.avatarZamNum = avatarZamNum;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    public void setEmotZamNum(int emotZamNum) {
        this.emotZamNum = emotZamNum;
    }

    public void setFansNum(int fansNum) {
        FansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setMemberScore(Double memberScore) {
        this.memberScore = memberScore;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameZamNum(int nicknameZamNum) {
        this.nicknameZamNum = nicknameZamNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
