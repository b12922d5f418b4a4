/*
 * Holds one message entry that pairs a post with a comment on it. Five convertTo methods turn the
 * post side into an autograph, avatar, emoticon, funny or nickname model. The p-prefixed fields
 * describe the post and its owner and the c-prefixed fields the commenter. No converter reads the
 * c-prefixed fields. Each converter uses postId as the target id, pCreatetime as its time and
 * postContent as its text. The message's own id, createtime, content, parentContent, voiceUrl,
 * postType and isSee never reach a converted object.
 */
package com.teltevan.avatar.model;

import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.model.nickname.NicknameInfo;

public class MessageInfo {

    /**
     * No converter uses it; postId, not id, becomes the target's aid, eid, fid or nid.
     */
    private int id;					// 返回数据主键
    private int postId;				// 评论主体ID
    private int postType;			// 主体类型
    private int pUid;				// 主体用户ID
    private String pHeadUrl;		// 主体用户头像
    private String pNickname;		// 主体用户昵称
    private int cUid;				// 评论用户ID
    private String cHeadUrl;		// 评论用户头像
    private String cNickname;		// 评论用户昵称
    private String content;			// 评论文字
    private String videoUrl;		// 视频资源
    private String voiceUrl;		// 语音资源
    private int isFollow;			// 关注
    private String pCreatetime;		// 主体创建时间
    /**
     * Kept as the raw comma-joined string. The autograph, avatar, emoticon and funny converters
     * pass it on unsplit, and the nickname converter ignores it.
     */
    private String imgUrls;			// 相关的图片
    private String parentContent;	// 回复的上一条内容
    private String postContent;		// 主体内容
    private int isCollect;			// 收藏
    private int isLovers;			// 情侣
    private int funnyType;
    private int zamNum;				// 赞数量
    private int collectNum;			// 收藏数量
    private int commentNum;			// 评论数量
    private int width;				// 宽度
    private int height;				// 高度
    private String labelNames;		// 标签
    private int isZam;				// 是否点赞
    /**
     * Second text of the post; only the autograph and nickname converters pass it on, as content1.
     */
    private String pcontent1;
    private int isSee;				// 是否已查看
    private String createtime;		// 创建时间

    /**
     * Copies the post's text pair (postContent and pcontent1), its images and its size, and leaves
     * out labelNames. isLovers() turns the stored int into a boolean, true only above 0.
     */
    public AutographInfo convertToAutographInfo() {
        AutographInfo info = new AutographInfo();
        info.setAid(postId);
        info.setIsZam(isZam);
        info.setCreatetime(pCreatetime);
        info.setHeadUrl(pHeadUrl);
        info.setIsCollect(isCollect);
        info.setUid(pUid);
        info.setIsFollow(isFollow);
        info.setNickname(pNickname);
        info.setContent(postContent);
        info.setContent1(pcontent1);
        info.setImgUrls(imgUrls);
        info.setIsLovers(isLovers());
        info.setCollectNum(collectNum);
        info.setZamNum(zamNum);
        info.setCommentNum(commentNum);
        info.setHeight(height);
        info.setWidth(width);
        return info;
    }

    /**
     * postContent becomes the title and imgUrls the avatar URLs. pcontent1, isLovers, width and
     * height are not copied.
     */
    public AvatarInfo convertToAvatarInfo() {
        AvatarInfo info = new AvatarInfo();
        info.setAid(postId);
        info.setIsZam(isZam);
        info.setLabelNames(labelNames);
        info.setCreatetime(pCreatetime);
        info.setAvatarUrls(imgUrls);
        info.setHeadUrl(pHeadUrl);
        info.setIsCollect(isCollect);
        info.setTitle(postContent);
        info.setUid(pUid);
        info.setIsFollow(isFollow);
        info.setNickname(pNickname);
        info.setCollectNum(collectNum);
        info.setZamNum(zamNum);
        info.setCommentNum(commentNum);
        return info;
    }

    /**
     * Same mapping as convertToAvatarInfo, but with width and height in place of labelNames.
     */
    public EmotInfo convertToEmotInfo() {
        EmotInfo info = new EmotInfo();
        info.setEid(postId);
        info.setIsZam(isZam);
        info.setCreatetime(pCreatetime);
        info.setEmotUrls(imgUrls);
        info.setHeadUrl(pHeadUrl);
        info.setIsCollect(isCollect);
        info.setTitle(postContent);
        info.setUid(pUid);
        info.setIsFollow(isFollow);
        info.setNickname(pNickname);
        info.setCollectNum(collectNum);
        info.setZamNum(zamNum);
        info.setCommentNum(commentNum);
        info.setHeight(height);
        info.setWidth(width);
        return info;
    }

    /**
     * Unlike the other converters, this also passes videoUrl. Owner fields, isCollect, collectNum
     * and funnyType are not copied.
     */
    public FunnyInfo convertToFunny() {
        FunnyInfo info = new FunnyInfo();
        info.setFid(postId);
        info.setIsZam(isZam);
        info.setCreatetime(pCreatetime);
        // The comma-joined imgUrls string goes into the singular setImgUrl as is. isFollow,
        // isLovers, labelNames and pcontent1 are dropped as well.
        info.setImgUrl(imgUrls);
        info.setContent(postContent);
        info.setVideoUrl(videoUrl);
        info.setZamNum(zamNum);
        info.setCommentNum(commentNum);
        info.setHeight(height);
        info.setWidth(width);
        return info;
    }

    /**
     * Carries no images or dimensions. The post text goes to content and content1, and isLovers()
     * turns the stored int into a boolean.
     */
    public NicknameInfo convertToNicknameInfo() {
        NicknameInfo info = new NicknameInfo();
        info.setNid(postId);
        info.setIsZam(isZam);
        info.setCreatetime(pCreatetime);
        info.setHeadUrl(pHeadUrl);
        info.setIsCollect(isCollect);
        info.setUid(pUid);
        info.setIsFollow(isFollow);
        info.setNickname(pNickname);
        info.setContent(postContent);
        info.setContent1(pcontent1);
        info.setLovers(isLovers());
        info.setCollectNum(collectNum);
        info.setZamNum(zamNum);
        info.setCommentNum(commentNum);
        return info;
    }

    /**
     * Commenter getters use an upper-case C, while the owner getters below keep a lower-case p,
     * e.g. getCNickname against getpNickname.
     */
    public String getCHeadUrl() {
        return cHeadUrl;
    }

    public String getCNickname() {
        return cNickname;
    }

    public int getCUid() {
        return cUid;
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

    public String getCreatetime() {
        return createtime;
    }

    public int getFunnyType() {
        return funnyType;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the raw comma-joined string, not a split list.
     */
    public String getImgUrls() {
        return imgUrls;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Returns the raw stored int; isLovers() gives the boolean form that the converters use.
     */
    public int getIsLovers() {
        return isLovers;
    }

    /**
     * Returns the raw int as stored; unlike isLovers, it has no boolean form.
     */
    public int getIsSee() {
        return isSee;
    }

    public int getIsZam() {
        return isZam;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public String getPCreatetime() {
        return pCreatetime;
    }

    public String getParentContent() {
        return parentContent;
    }

    public String getPcontent1() {
        return pcontent1;
    }

    public String getPostContent() {
        return postContent;
    }

    public int getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getZamNum() {
        return zamNum;
    }

    public String getpHeadUrl() {
        return pHeadUrl;
    }

    public String getpNickname() {
        return pNickname;
    }

    public int getpUid() {
        return pUid;
    }

    /**
     * Any positive value counts as true; 0 and negatives are false.
     */
    public boolean isLovers() {
        return isLovers > 0;
    }

    public void setCHeadUrl(String cHeadUrl) {
        this.cHeadUrl = cHeadUrl;
    }

    public void setCNickname(String cNickname) {
        this.cNickname = cNickname;
    }

    public void setCUid(int cUid) {
        this.cUid = cUid;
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

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFunnyType(int funnyType) {
        this.funnyType = funnyType;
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

    public void setIsSee(int isSee) {
        this.isSee = isSee;
    }

    public void setIsZam(int isZam) {
        this.isZam = isZam;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    /**
     * Sets the time that converters copy as the target's createtime. setCreatetime sets the
     * message's own time, which no converter reads.
     */
    public void setPCreatetime(String pCreatetime) {
        this.pCreatetime = pCreatetime;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public void setPcontent1(String pcontent1) {
        this.pcontent1 = pcontent1;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setZamNum(int zamNum) {
        this.zamNum = zamNum;
    }

    public void setpHeadUrl(String pHeadUrl) {
        this.pHeadUrl = pHeadUrl;
    }

    public void setpNickname(String pNickname) {
        this.pNickname = pNickname;
    }

    public void setpUid(int pUid) {
        this.pUid = pUid;
    }
}
