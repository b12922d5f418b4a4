/*
 * Holds one feed entry as a flat bean and copies it into the model for an autograph, avatar,
 * emoticon or nickname post through four convertTo methods. Each converter builds a fresh target
 * object and copies a different subset of fields. id becomes the target's own id, imgUrls becomes
 * the target's image field, and content becomes either its content or its title. Comma-joined
 * strings for images and labels are kept raw and split into lists only by the getters. Int flags
 * such as isLovers count as true when above 0.
 */
package com.teltevan.avatar.model;

import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.model.nickname.NicknameInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamicInfo {
    private int width;
    private int height;
    private int id;
    private int uid;
    private String nickname;
    private String headUrl;
    private String createtime;
    /**
     * Comma-joined URLs, e.g. "a.jpg,b.jpg". Converters pass the raw string on, while getImgUrls
     * and getArrayImgUrls split it.
     */
    private String imgUrls;

    private String content1;
    private int isFollow;
    private int isLovers;
    private int isCollect;
    private int zamNum;
    private int collectNum;
    private int commentNum;
    private int isZam;
    private String content;
    /**
     * No converter copies it; it is only stored and returned.
     */
    private int itemType;
    /**
     * Comma-joined like imgUrls, but only convertToAvatarInfo passes it on.
     */
    private String labelNames;

    /**
     * Copies every field except labelNames and itemType. isLovers goes through isLovers(), so a
     * stored 2 arrives as true and a negative value as false.
     */
    public AutographInfo convertToAutographInfo() {
        AutographInfo autographInfo = new AutographInfo();
        autographInfo.setAid(this.id);
        autographInfo.setIsZam(isZam);
        autographInfo.setCreatetime(this.createtime);
        autographInfo.setHeadUrl(headUrl);
        autographInfo.setIsCollect(isCollect);
        autographInfo.setUid(uid);
        autographInfo.setIsFollow(isFollow);
        autographInfo.setNickname(nickname);
        autographInfo.setContent(content);
        autographInfo.setContent1(content1);
        autographInfo.setImgUrls(imgUrls);
        autographInfo.setIsLovers(isLovers());
        autographInfo.setCollectNum(collectNum);
        autographInfo.setZamNum(zamNum);
        autographInfo.setCommentNum(commentNum);
        autographInfo.setWidth(width);
        autographInfo.setHeight(height);
        return autographInfo;
    }

    /**
     * content becomes the title and imgUrls the avatar URLs. content1, isLovers, width and height
     * are left unset on the new object.
     */
    public AvatarInfo convertToAvatarInfo() {
        AvatarInfo avatarInfo = new AvatarInfo();
        avatarInfo.setAid(this.id);
        avatarInfo.setIsZam(isZam);
        avatarInfo.setLabelNames(labelNames);
        avatarInfo.setCreatetime(this.createtime);
        avatarInfo.setAvatarUrls(imgUrls);
        avatarInfo.setHeadUrl(headUrl);
        avatarInfo.setIsCollect(isCollect);
        avatarInfo.setTitle(content);
        avatarInfo.setUid(uid);
        avatarInfo.setIsFollow(isFollow);
        avatarInfo.setNickname(nickname);
        avatarInfo.setCollectNum(collectNum);
        avatarInfo.setZamNum(zamNum);
        avatarInfo.setCommentNum(commentNum);
        return avatarInfo;
    }

    /**
     * Same mapping as convertToAvatarInfo, but width and height are kept and labelNames is
     * dropped; content1 and isLovers are not copied either.
     */
    public EmotInfo convertToEmotInfo() {
        EmotInfo emotInfo = new EmotInfo();
        emotInfo.setEid(this.id);
        emotInfo.setIsZam(isZam);
        emotInfo.setCreatetime(this.createtime);
        emotInfo.setEmotUrls(imgUrls);
        emotInfo.setHeadUrl(headUrl);
        emotInfo.setIsCollect(isCollect);
        emotInfo.setTitle(content);
        emotInfo.setUid(uid);
        emotInfo.setIsFollow(isFollow);
        emotInfo.setNickname(nickname);
        emotInfo.setCollectNum(collectNum);
        emotInfo.setZamNum(zamNum);
        emotInfo.setCommentNum(commentNum);
        emotInfo.setWidth(width);
        emotInfo.setHeight(height);
        return emotInfo;
    }

    /**
     * Copies no image URLs, labels or dimensions. content and content1 carry the text, and
     * isLovers is passed as a boolean.
     */
    public NicknameInfo convertToNicknameInfo() {
        NicknameInfo nicknameInfo = new NicknameInfo();
        nicknameInfo.setNid(this.id);
        nicknameInfo.setIsZam(isZam);
        nicknameInfo.setCreatetime(this.createtime);
        nicknameInfo.setHeadUrl(headUrl);
        nicknameInfo.setIsCollect(isCollect);
        nicknameInfo.setUid(uid);
        nicknameInfo.setIsFollow(isFollow);
        nicknameInfo.setNickname(nickname);
        nicknameInfo.setContent(content);
        nicknameInfo.setContent1(content1);
        nicknameInfo.setLovers(isLovers());
        nicknameInfo.setCollectNum(collectNum);
        nicknameInfo.setZamNum(zamNum);
        nicknameInfo.setCommentNum(commentNum);
        return nicknameInfo;
    }

    /**
     * Returns a new mutable ArrayList the caller may add to or remove from; null or empty imgUrls
     * gives an empty list. split drops trailing empty pieces, so "a,b," yields [a, b], but a
     * leading comma keeps an empty first entry: ",a" yields ["", a].
     */
    public ArrayList<String> getArrayImgUrls() {
        ArrayList<String> list = new ArrayList<>();
        if (imgUrls != null && imgUrls.length() > 0) {
            String arr[] = imgUrls.split(",");
            for (int i = 0; i < arr.length; i++) {
                list.add(arr[i]);
            }
        }
        return list;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getContent1() {
        return content1;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    /**
     * Unlike getArrayImgUrls, a non-empty result is a fixed-size view over the split array, so add
     * or remove throws UnsupportedOperationException. Only the empty case is a resizable
     * ArrayList.
     */
    public List<String> getImgUrls() {
        List<String> list = new ArrayList<>();
        if (imgUrls != null && imgUrls.length() > 0) {
            list = Arrays.asList(imgUrls.split(","));
        }
        return list;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsZam() {
        return isZam;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Same splitting and fixed-size result as getImgUrls, while setLabelNames takes the raw
     * comma-joined string.
     */
    public List<String> getLabelNames() {
        List<String> list = new ArrayList<>();
        if (labelNames != null && labelNames.length() > 0) {
            list = Arrays.asList(labelNames.split(","));
        }
        return list;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public int getWidth() {
        return width;
    }

    public int getZamNum() {
        return zamNum;
    }

    /**
     * Any positive value is true; 0 and negatives are false.
     */
    public boolean isLovers() {
        return isLovers > 0;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsLovers(int isLovers) {
        this.isLovers = isLovers;
    }

    public void setIsZam(int isZam) {
        this.isZam = isZam;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setZamNum(int zamNum) {
        this.zamNum = zamNum;
    }
}
