/*
 * Declares the client's remote calls as a Retrofit interface, each method becoming a form-encoded
 * POST whose path is the string in its @POST annotation, resolved against the base URL of the
 * Retrofit instance that builds it. Every call takes one map of request parameters, sends each
 * entry as a form field, and returns an RxJava Observable whose payload is wrapped in BaseModel.
 * Paged results add a PageModel layer around a List, while lookups and single-item writes return a
 * bare model, String or Boolean. Two pairs of methods share an endpoint and differ only in how the
 * same response body is decoded.
 */
package com.teltevan.avatar.api;

import io.reactivex.Observable;

import com.teltevan.avatar.model.ActiveUser;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.DynamicInfo;
import com.teltevan.avatar.model.IndexData;
import com.teltevan.avatar.model.MessageInfo;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.model.ZamInfo;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.model.autograph.AutographType;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.model.avatar.AvatarRecommendInfo;
import com.teltevan.avatar.model.avatar.AvatarType;
import com.teltevan.avatar.model.avatar.AvatarTypeAndLabel;
import com.teltevan.avatar.model.base.BaseModel;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.model.bar.PostCommentResult;
import com.teltevan.avatar.model.bar.PostInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.model.emot.EmotType;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.model.nickname.NicknameType;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AvatarApi {

    //-------------------------------------------------------------------------------------------
    // 昵称
    //-------------------------------------------------------------------------------------------

    /** getNicknameList 获取昵称列表
     */
    @FormUrlEncoded
    @POST("getNicknameList")
    Observable<BaseModel<PageModel<List<NicknameInfo>>>> getNicknameList(@FieldMap Map<String, Object> options);


    /**
     * addNicknameZam 昵称赞操作
     */
    @FormUrlEncoded
    @POST("addNicknameZam")
    Observable<BaseModel<String>> addNicknameZam(@FieldMap Map<String, Object> options);


    /**
     * addNicknameCollect 用户收藏昵称
     */
    @FormUrlEncoded
    @POST("addNicknameCollect")
    Observable<BaseModel<String>> addNicknameCollect(@FieldMap Map<String, Object> options);

    /** addNicknameComment 昵称评论
     */
    @FormUrlEncoded
    @POST("addNicknameComment")
    Observable<BaseModel<CommentInfo>> addNicknameComment(@FieldMap Map<String, Object> options);

    /** getNicknameCommentList 获取昵称评论列表
     */
    @FormUrlEncoded
    @POST("getNicknameCommentList")
    Observable<BaseModel<PageModel<List<CommentInfo>>>> getNicknameCommentList(@FieldMap Map<String, Object> options);

    /** searchNicknameList 搜索昵称列表
     */
    @FormUrlEncoded
    @POST("searchNicknameList")
    Observable<BaseModel<PageModel<List<NicknameInfo>>>> searchNicknameList(@FieldMap Map<String, Object> options);

    //-------------------------------------------------------------------------------------------
    // 表情图
    //-------------------------------------------------------------------------------------------

    /** getEmotType 获取表情类型列表
     */
    @FormUrlEncoded
    @POST("getEmotType")
    Observable<BaseModel<List<EmotType>>> getEmotType(@FieldMap Map<String, Object> options);


    /** addEmot 添加表情图
     */
    @FormUrlEncoded
    @POST("addEmot")
    Observable<BaseModel<String>> addEmot(@FieldMap Map<String, Object> options);

    /** getEmotList 获取表情图列表
     */
    @FormUrlEncoded
    @POST("getEmotList")
    Observable<BaseModel<PageModel<List<EmotInfo>>>> getEmotList(@FieldMap Map<String, Object> options);

    /**
     * addEmotZam 点赞表情图
     */
    @FormUrlEncoded
    @POST("addEmotZam")
    Observable<BaseModel<String>> addEmotZam(@FieldMap Map<String, Object> options);


    /**
     * addEmotCollect 收藏表情图
     */
    @FormUrlEncoded
    @POST("addEmotCollect")
    Observable<BaseModel<String>> addEmotCollect(@FieldMap Map<String, Object> options);

    /** addEmotComment 添加表情图评论
     */
    @FormUrlEncoded
    @POST("addEmotComment")
    Observable<BaseModel<CommentInfo>> addEmotComment(@FieldMap Map<String, Object> options);


    /** getEmotCommentList 获取表情图评论列表
     */
    @FormUrlEncoded
    @POST("getEmotCommentList")
    Observable<BaseModel<PageModel<List<CommentInfo>>>> getEmotCommentList(@FieldMap Map<String, Object> options);


    /** searchEmotList 搜索表情图列表
     */
    @FormUrlEncoded
    @POST("searchEmotList")
    Observable<BaseModel<PageModel<List<EmotInfo>>>> searchEmotList(@FieldMap Map<String, Object> options);

    //-------------------------------------------------------------------------------------------
    // 个人信息
    //-------------------------------------------------------------------------------------------

    /** updateUserInfo 更新用户信息
     */
    @FormUrlEncoded
    @POST("updateUserInfo")
    Observable<BaseModel<UserInfo>> updateUserInfo(@FieldMap Map<String, Object> options);

    /** deleteAlbumImage 删除个人相册图片
     */
    @FormUrlEncoded
    @POST("deleteAlbumImage")
    Observable<BaseModel<UserInfo>> deleteAlbumImage(@FieldMap Map<String, Object> options);

    /** getFunnyList 获取搞笑内容列表
     */
    @FormUrlEncoded
    @POST("getFunnyList")
    Observable<BaseModel<PageModel<List<FunnyInfo>>>> getFunnyList(@FieldMap Map<String, Object> options);

    /** addFunnyZam 点赞搞笑内容
     */
    @FormUrlEncoded
    @POST("addFunnyZam")
    Observable<BaseModel<String>> addFunnyZam(@FieldMap Map<String, Object> options);

    /** addFunnyComment 添加搞笑内容评论
     */
    @FormUrlEncoded
    @POST("addFunnyComment")
    Observable<BaseModel<CommentInfo>> addFunnyComment(@FieldMap Map<String, Object> options);

    /** getFunnyCommentList 获取搞笑内容评论列表
     */
    @FormUrlEncoded
    @POST("getFunnyCommentList")
    Observable<BaseModel<PageModel<List<CommentInfo>>>> getFunnyCommentList(@FieldMap Map<String, Object> options);

    /** getUserInfo 获取用户信息
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<BaseModel<UserInfo>> getUserInfo(@FieldMap Map<String, Object> options);

    /**
     * getUserProfile 获取用户信息
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<BaseModel<UserInfo>> getUserProfile(@FieldMap Map<String, Object> options);

    /**
     * getAutographListByCreatorId 获取用户创建的个性签名列表
     */
    @FormUrlEncoded
    @POST("getAutographListByCreatorId")
    Observable<BaseModel<PageModel<List<AutographInfo>>>> getAutographListByCreatorId(@FieldMap Map<String, Object> options);

    /**
     * getAvatarListByCreatorId 获取用户创建的头像列表
     */
    @FormUrlEncoded
    @POST("getAvatarListByCreatorId")
    Observable<BaseModel<PageModel<List<AvatarInfo>>>> getAvatarListByCreatorId(@FieldMap Map<String, Object> options);

    /**
     * getEmotListByCreatorId 获取用户创建的表情图列表
     */
    @FormUrlEncoded
    @POST("getEmotListByCreatorId")
    Observable<BaseModel<PageModel<List<EmotInfo>>>> getEmotListByCreatorId(@FieldMap Map<String, Object> options);

    /**
     * getNicknameListByCreatorId 获取用户创建的昵称
     */
    @FormUrlEncoded
    @POST("getNicknameListByCreatorId")
    Observable<BaseModel<PageModel<List<NicknameInfo>>>> getNicknameListByCreatorId(@FieldMap Map<String, Object> options);

    /**
     * authUserName 验证用户名是否可用
     */
    @FormUrlEncoded
    @POST("authUserName")
    Observable<BaseModel<Boolean>> authUserName(@FieldMap Map<String, Object> options);

    /** getUserCollectNicknameList 获取用户收藏的昵称
     */
    @FormUrlEncoded
    @POST("getUserCollectNicknameList")
    Observable<BaseModel<PageModel<List<NicknameInfo>>>> getUserCollectNicknameList(@FieldMap Map<String, Object> options);

    /**
     * getUserCollectEmotList 获取用户收藏的表情图
     */
    @FormUrlEncoded
    @POST("getUserCollectEmotList")
    Observable<BaseModel<PageModel<List<EmotInfo>>>> getUserCollectEmotList(@FieldMap Map<String, Object> options);

    /**
     * getUserCollectAvatarList 获取用户收藏的头像列表
     */
    @FormUrlEncoded
    @POST("getUserCollectAvatarList")
    Observable<BaseModel<PageModel<List<AvatarInfo>>>> getUserCollectAvatarList(@FieldMap Map<String, Object> options);

    /**
     * getUserCollectAutographList 获取用户收藏的个性签名
     */
    @FormUrlEncoded
    @POST("getUserCollectAutographList")
    Observable<BaseModel<PageModel<List<AutographInfo>>>> getUserCollectAutographList(@FieldMap Map<String, Object> options);

    /** addFollow 添加用户关注
     */
    @FormUrlEncoded
    @POST("addFollow")
    Observable<BaseModel<String>> addFollow(@FieldMap Map<String, Object> options);

    /**
     * queryUserFans 查询用户粉丝列表
     */
    @FormUrlEncoded
    @POST("queryUserFans")
    Observable<BaseModel<PageModel<List<UserFollow>>>> queryUserFans(@FieldMap Map<String, Object> options);

    /**
     * queryUserFollow 查询用户关注列表
     */
    @FormUrlEncoded
    @POST("queryUserFollow")
    Observable<BaseModel<PageModel<List<UserFollow>>>> queryUserFollow(@FieldMap Map<String, Object> options);

    /** getDynamicList 获取动态列表
     */
    @FormUrlEncoded
    @POST("getDynamicList")
    Observable<BaseModel<PageModel<List<DynamicInfo>>>> getDynamicList(@FieldMap Map<String, Object> options);

    /**
     * getMemberScore 获取会员积分
     */
    @FormUrlEncoded
    @POST("getMemberScore")
    Observable<BaseModel<String>> getMemberScore(@FieldMap Map<String, Object> options);

    //-------------------------------------------------------------------------------------------
    // 首页、排行榜与消息
    //-------------------------------------------------------------------------------------------

    /**
     * getIndex 获取首页数据
     */

    @FormUrlEncoded
    @POST("getIndex")
    Observable<BaseModel<IndexData>> getIndex(@FieldMap Map<String, Object> options);

    /**
     * getRecommendList 获取推荐列表
     */
    @FormUrlEncoded
    @POST("getRecommendList")
    Observable<BaseModel<PageModel<List<AvatarRecommendInfo>>>> getRecommendList(@FieldMap Map<String, Object> options);

    /**
     * getRanking 获取排行榜
     */
    @FormUrlEncoded
    @POST("getRanking")
    Observable<BaseModel<PageModel<List<ActiveUser>>>> getRanking(@FieldMap Map<String, Object> options);

    /**
     * 获取未读消息数
     */
    @FormUrlEncoded
    @POST("getUnReadMsgCount")
    Observable<BaseModel<String>> getUnReadMsgCount(@FieldMap Map<String, Object> options);

    /**
     * 获取用户评论消息
     */
    @FormUrlEncoded
    @POST("getUserComment")
    Observable<BaseModel<PageModel<List<MessageInfo>>>> getUserComment(@FieldMap Map<String, Object> options);

    /**
     * 获取用户点赞消息
     */
    @FormUrlEncoded
    @POST("getUserZam")
    Observable<BaseModel<PageModel<List<ZamInfo>>>> getUserZam(@FieldMap Map<String, Object> options);

    /**
     * 更新消息状态
     */
    @FormUrlEncoded
    @POST("updateMsgState")
    Observable<BaseModel<String>> updateMsgState(@FieldMap Map<String, Object> options);

    //-------------------------------------------------------------------------------------------
    // 登录相关
    //-------------------------------------------------------------------------------------------

    @FormUrlEncoded
    @POST("register")
    Observable<BaseModel<String>> register(@FieldMap Map<String, Object> options);

    /**
     * Unlike register, which yields only a String, both login methods decode the body into
     * UserInfo, so a caller can handle either sign-in with the same downstream code. Which fields
     * the map must carry is decided by the server, not by this declaration.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseModel<UserInfo>> login(@FieldMap Map<String, Object> options);

    /**
     * Posts to the path "QLogin" exactly as written, capital Q included; the method name differs
     * from the path, so searches for the endpoint must use the annotation value. It shares login's
     * UserInfo result type.
     */
    @FormUrlEncoded
    @POST("QLogin")
    Observable<BaseModel<UserInfo>> qqLogin(@FieldMap Map<String, Object> options);


    //-------------------------------------------------------------------------------------------
    // 头像
    //-------------------------------------------------------------------------------------------

    /**
     * getAvatarTypeAndLabel 同时获取头像类型和标签
     *
     */
    @FormUrlEncoded
    @POST("getAvatarTypeOrLabel")
    Observable<BaseModel<AvatarTypeAndLabel>> getAvatarTypeAndLabel(@FieldMap Map<String, Object> options);

    /**
     * getAvatarTypes 获取头像类型列表
     *
     */
    @FormUrlEncoded
    @POST("getAvatarTypeOrLabel")
    Observable<BaseModel<List<AvatarType>>> getAvatarTypes(@FieldMap Map<String, Object> options);

    /**
     * getQiNiuToken 获取七牛token
     */
    @FormUrlEncoded
    @POST("getQiNiuToken")
    Observable<BaseModel<String>>  getQiNiuToken(@FieldMap Map<String, Object> options);

    /**
     * addAvatar 添加头像
     */
    @FormUrlEncoded
    @POST("addAvatar")
    Observable<BaseModel<String>> addAvatar(@FieldMap Map<String, Object> options);

    /**
     * getAvatarList 获取头像列表
     */
    @FormUrlEncoded
    @POST("getAvatarList")
    Observable<BaseModel<PageModel<List<AvatarInfo>>>> getAvatarList(@FieldMap Map<String, Object> options);

    /**
     * addAvatarZam 点赞头像
     */
    @FormUrlEncoded
    @POST("addAvatarZam")
    Observable<BaseModel<String>> addAvatarZam(@FieldMap Map<String, Object> options);

    /**
     * addAvatarCollect 收藏头像
     */
    @FormUrlEncoded
    @POST("addAvatarCollect")
    Observable<BaseModel<String>> addAvatarCollect(@FieldMap Map<String, Object> options);

    /** addAvatarComment 添加头像评论
     */
    @FormUrlEncoded
    @POST("addAvatarComment")
    Observable<BaseModel<CommentInfo>> addAvatarComment(@FieldMap Map<String, Object> options);

    /** getAvatarCommentList 获取头像评论列表
     */
    @FormUrlEncoded
    @POST("getAvatarCommentList")
    Observable<BaseModel<PageModel<List<CommentInfo>>>> getAvatarCommentList(@FieldMap Map<String, Object> options);

    /** getAvatarListByLabel 根据头像标签获取头像列表
     */
    @FormUrlEncoded
    @POST("getAvatarListByLabel")
    Observable<BaseModel<PageModel<List<AvatarInfo>>>> getAvatarListByLabel(@FieldMap Map<String, Object> options);

    /** searchAvatarList 搜索头像列表
     */
    @FormUrlEncoded
    @POST("searchAvatarList")
    Observable<BaseModel<PageModel<List<AvatarInfo>>>> searchAvatarList(@FieldMap Map<String, Object> options);


    /**
     * getAutographType 获取个性签名类型列表
     */
    @FormUrlEncoded
    @POST("getAutographType")
    Observable<BaseModel<List<AutographType>>> getAutographType(@FieldMap Map<String, Object> options);

    /**
     * addAutograph 添加个性签名
     */
    @FormUrlEncoded
    @POST("addAutograph")
    Observable<BaseModel<String>> addAutograph(@FieldMap Map<String, Object> options);

    /**
     * deleteQiNiuFile 删除七牛云端文件
     */
    @FormUrlEncoded
    @POST("deleteQiNiuFile")
    Observable<BaseModel<String>> deleteQiNiuFile(@FieldMap Map<String, Object> options);


    /**
     * getAutographList 获取个性签名列表
     */
    @FormUrlEncoded
    @POST("getAutographList")
    Observable<BaseModel<PageModel<List<AutographInfo>>>> getAutographList(@FieldMap Map<String, Object> options);


    /** addAutographZam 签名点赞
     */
    @FormUrlEncoded
    @POST("addAutographZam")
    Observable<BaseModel<String>> addAutographZam(@FieldMap Map<String, Object> options);

    /**
     * addAutographCollect 用户收藏个性签名
     */
    @FormUrlEncoded
    @POST("addAutographCollect")
    Observable<BaseModel<String>> addAutographCollect(@FieldMap Map<String, Object> options);

    /** addAutographComment 添加个性签名评论
     */
    @FormUrlEncoded
    @POST("addAutographComment")
    Observable<BaseModel<CommentInfo>> addAutographComment(@FieldMap Map<String, Object> options);

    /** getAutographCommentList 获取个性签名评论列表
     */
    @FormUrlEncoded
    @POST("getAutographCommentList")
    Observable<BaseModel<PageModel<List<CommentInfo>>>> getAutographCommentList(@FieldMap Map<String, Object> options);

    /** searchAutographList 搜索个性签名列表
     */
    @FormUrlEncoded
    @POST("searchAutographList")
    Observable<BaseModel<PageModel<List<AutographInfo>>>> searchAutographList(@FieldMap Map<String, Object> options);


    //-------------------------------------------------------------------------------------------
    // 昵称
    //-------------------------------------------------------------------------------------------

    /**
     * getNicknameType 获取昵称类型列表
     */
    @FormUrlEncoded
    @POST("getNicknameType")
    Observable<BaseModel<List<NicknameType>>> getNicknameType(@FieldMap Map<String, Object> options);

    /** addNickname 用户提交昵称
     */
    @FormUrlEncoded
    @POST("addNickname")
    Observable<BaseModel<String>> addNickname(@FieldMap Map<String, Object> options);


    //-------------------------------------------------------------------------------------------
    // 贴吧
    //-------------------------------------------------------------------------------------------

    /** searchBarList 搜索贴吧
     */
    @FormUrlEncoded
    @POST("searchBarList")
    Observable<BaseModel<PageModel<List<BarInfo>>>> searchBarList(@FieldMap Map<String, Object> options);

    /** getUserFollowBarList 获取用户关注的贴吧列表
     */
    @FormUrlEncoded
    @POST("getUserFollowBarList")
    Observable<BaseModel<PageModel<List<BarInfo>>>> getUserFollowBarList(@FieldMap Map<String, Object> options);

    /** getBarInfo 获取贴吧信息
     */
    @FormUrlEncoded
    @POST("getBarInfo")
    Observable<BaseModel<BarInfo>> getBarInfo(@FieldMap Map<String, Object> options);

    /** addBar 创建贴吧
     */
    @FormUrlEncoded
    @POST("addBar")
    Observable<BaseModel<BarInfo>> addBar(@FieldMap Map<String, Object> options);

    /** updateBar 修改贴吧信息
     */
    @FormUrlEncoded
    @POST("updateBar")
    Observable<BaseModel<BarInfo>> updateBar(@FieldMap Map<String, Object> options);

    /** addBarFollow 关注或取消关注贴吧
     */
    @FormUrlEncoded
    @POST("addBarFollow")
    Observable<BaseModel<String>> addBarFollow(@FieldMap Map<String, Object> options);

    /** getBarUserList 获取贴吧成员列表
     */
    @FormUrlEncoded
    @POST("getBarUserList")
    Observable<BaseModel<PageModel<List<UserFollow>>>> getBarUserList(@FieldMap Map<String, Object> options);

    /** getBarPostList 获取贴吧帖子列表
     */
    @FormUrlEncoded
    @POST("getBarPostList")
    Observable<BaseModel<PageModel<List<PostInfo>>>> getBarPostList(@FieldMap Map<String, Object> options);

    /** addPost 发布帖子
     */
    @FormUrlEncoded
    @POST("addPost")
    Observable<BaseModel<PostInfo>> addPost(@FieldMap Map<String, Object> options);

    /** getPostDetail 获取帖子详情
     */
    @FormUrlEncoded
    @POST("getPostDetail")
    Observable<BaseModel<PostInfo>> getPostDetail(@FieldMap Map<String, Object> options);

    /** addPostZam 帖子送小花
     */
    @FormUrlEncoded
    @POST("addPostZam")
    Observable<BaseModel<String>> addPostZam(@FieldMap Map<String, Object> options);

    /** setPostTop 帖子置顶或取消置顶
     */
    @FormUrlEncoded
    @POST("setPostTop")
    Observable<BaseModel<String>> setPostTop(@FieldMap Map<String, Object> options);

    /** deletePost 删除帖子
     */
    @FormUrlEncoded
    @POST("deletePost")
    Observable<BaseModel<String>> deletePost(@FieldMap Map<String, Object> options);

    /** getPostCommentList 获取帖子评论列表（含热门评论）
     */
    @FormUrlEncoded
    @POST("getPostCommentList")
    Observable<BaseModel<PostCommentResult>> getPostCommentList(@FieldMap Map<String, Object> options);

    /** getPostChildCommentList 获取评论的回复列表
     */
    @FormUrlEncoded
    @POST("getPostChildCommentList")
    Observable<BaseModel<PageModel<List<CommentInfo>>>> getPostChildCommentList(@FieldMap Map<String, Object> options);

    /** addPostComment 帖子评论或回复
     */
    @FormUrlEncoded
    @POST("addPostComment")
    Observable<BaseModel<CommentInfo>> addPostComment(@FieldMap Map<String, Object> options);

    /** addPostCommentZam 评论赞或取消赞
     */
    @FormUrlEncoded
    @POST("addPostCommentZam")
    Observable<BaseModel<String>> addPostCommentZam(@FieldMap Map<String, Object> options);

    /** searchUserFollow 在关注的用户中搜索
     */
    @FormUrlEncoded
    @POST("searchUserFollow")
    Observable<BaseModel<List<UserFollow>>> searchUserFollow(@FieldMap Map<String, Object> options);
}
