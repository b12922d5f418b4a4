/*
 * Links Android layout resources to the binding objects that wrap their views, and converts
 * between the string tags, numeric ids and key names those bindings use. getLayoutId turns a tag
 * such as "layout/fm_index_0" into an R.layout id. getDataBinder switches on exactly those ids and
 * hands the view and binding component to the matching binding class's static bind method.
 * convertBrIdToString is separate and reads a static key array in the nested lookup class by
 * index; that array is the only shared state. A layout listed in one switch but not the other
 * resolves in one lookup and yields 0 or null in the other, so the two tables have to be changed
 * together.
 */
package android.databinding;

/**
 * Keeps no instance fields, so every instance gives the same answer for the same arguments;
 * results depend only on the arguments and on the static table in InnerBrLookup.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    /**
     * Takes no arguments and sets nothing, since there is no per-instance state to prepare.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding class for layoutId and returns whatever that class's bind(view,
     * bindingComponent) produces; view and bindingComponent pass through unchanged, so any check
     * on them happens inside bind. For example, R.layout.fm_rank selects FmRankBinding.bind(view,
     * bindingComponent). An id with no case falls out of the switch and yields null, and so does
     * the 0 that getLayoutId returns for an unknown tag, so callers must handle a null result.
     */
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Case labels must be compile-time constants, which R.layout fields are in an app module;
        // two layouts sharing one id would be a duplicate label and stop compilation. Case order
        // has no effect, so the later entries that break alphabetical order behave exactly like
        // the rest.
        switch (layoutId) {
            // Binding class names do not follow one rule from the layout name: activity_autograph
            // maps to AutographActivityBinding, but the next case, activity_autograph_details,
            // maps to ActivityAutographDetailsBinding. The pairing for a new layout therefore
            // cannot be inferred from its file name and has to be checked against the binding
            // class that actually exists.
            case com.teltevan.avatar.R.layout.activity_autograph:
                return com.teltevan.avatar.databinding.AutographActivityBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_autograph_details:
                return com.teltevan.avatar.databinding.ActivityAutographDetailsBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_autograph_search:
                return com.teltevan.avatar.databinding.AutographSearchActivityBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_avatar:
                return com.teltevan.avatar.databinding.AvatarActivityBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_avatar_details:
                return com.teltevan.avatar.databinding.AvatarDetailsActivityBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_avatar_search:
                return com.teltevan.avatar.databinding.AvatarSearchActivityBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_collect:
                return com.teltevan.avatar.databinding.CollectActivityBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_emot:
                return com.teltevan.avatar.databinding.EmotActivityBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_emot_details:
                return com.teltevan.avatar.databinding.EmotDetailsActivityBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_emot_search:
                // The sibling search screens also differ in naming: activity_emot_search pairs
                // with ActivityEmotSearchBinding, while activity_avatar_search and
                // activity_autograph_search above pair with names that end in
                // SearchActivityBinding.
                return com.teltevan.avatar.databinding.ActivityEmotSearchBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_fans_or_follow:
                return com.teltevan.avatar.databinding.ActivityFansOrFollowBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_homepage:
                return com.teltevan.avatar.databinding.ActivityHomepageBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_img_funny_details:
                return com.teltevan.avatar.databinding.ActivityImgFunnyDetailsBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_message:
                return com.teltevan.avatar.databinding.ActivityMessageBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_nickname:
                return com.teltevan.avatar.databinding.ActivityNicknameBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_nickname_details:
                return com.teltevan.avatar.databinding.ActivityNicknameDetailsBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_nickname_search:
                return com.teltevan.avatar.databinding.ActivityNicknameSearchBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_personal:
                return com.teltevan.avatar.databinding.ActivityPersonalBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_pics:
                return com.teltevan.avatar.databinding.ActivityPicsBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_protocol:
                return com.teltevan.avatar.databinding.ActivityProtocolBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_register:
                return com.teltevan.avatar.databinding.ActivityRegisterBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_register_info:
                return com.teltevan.avatar.databinding.ActivityRegisterInfoBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_release:
                return com.teltevan.avatar.databinding.ActivityReleaseBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_release_autograph:
                return com.teltevan.avatar.databinding.ActivityReleaseAutographBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_release_emot:
                // activity_release_emot maps to ActivityReleaseEmotBinding, while
                // include_release_emot further down maps to ReleaseEmotBinding. The two names look
                // alike but belong to separate layouts with separate binding classes, so swapping
                // the cases would bind a view to the wrong type.
                return com.teltevan.avatar.databinding.ActivityReleaseEmotBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_release_head:
                // The same split applies to the head layouts: activity_release_head goes to
                // ActivityReleaseHeadBinding, and include_release_head below goes to
                // ReleaseHeadBinding.
                return com.teltevan.avatar.databinding.ActivityReleaseHeadBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_release_nickname:
                return com.teltevan.avatar.databinding.ReleaseNicknameBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_score_rule:
                return com.teltevan.avatar.databinding.ScoreRuleBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_select_login:
                return com.teltevan.avatar.databinding.SelectLoginBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_setting:
                return com.teltevan.avatar.databinding.SettingBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_text_funny_details:
                return com.teltevan.avatar.databinding.TextFunnyDetailsBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_user_homepage:
                return com.teltevan.avatar.databinding.UserHomepageBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_video_funny_details:
                return com.teltevan.avatar.databinding.VideoFunnyDetailsBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_zam:
                return com.teltevan.avatar.databinding.ZamBinding.bind(view, bindingComponent);
            // The dialog entries are not uniform either: dialog_copy maps to CopyDialogBinding,
            // while dialog_login and the others keep a Dialog prefix.
            case com.teltevan.avatar.R.layout.dialog_copy:
                return com.teltevan.avatar.databinding.CopyDialogBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.dialog_login:
                return com.teltevan.avatar.databinding.DialogLoginBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.dialog_other_login:
                return com.teltevan.avatar.databinding.DialogOtherLoginBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.dialog_post_comment:
                return com.teltevan.avatar.databinding.DialogPostCommentBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_autograph:
                return com.teltevan.avatar.databinding.FmAutographBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_avatar:
                return com.teltevan.avatar.databinding.FmAvatarBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_common_funny:
                return com.teltevan.avatar.databinding.FmCommonFunnyBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_emot:
                return com.teltevan.avatar.databinding.FmEmotBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_funny:
                return com.teltevan.avatar.databinding.FmFunnyBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_homepage_common:
                return com.teltevan.avatar.databinding.FmHomepageCommonBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_index:
                return com.teltevan.avatar.databinding.FmIndexBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_myself:
                return com.teltevan.avatar.databinding.FmMyselfBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_nickname:
                return com.teltevan.avatar.databinding.FmNicknameBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_pic:
                return com.teltevan.avatar.databinding.FmPicBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_rank:
                return com.teltevan.avatar.databinding.FmRankBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.fm_rank_content:
                return com.teltevan.avatar.databinding.FmRankContentBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_autograph_detail:
                // include_autograph_detail pairs with AutographDetailItemBinding, a name that
                // reads like an item layout. The match is made only by layout id, so renaming the
                // layout or the class means updating this case.
                return com.teltevan.avatar.databinding.AutographDetailItemBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_avatar_detail:
                return com.teltevan.avatar.databinding.IncludeAvatarDetailBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_emot_detail:
                // include_emot_detail maps to EmotDetailHeaderBinding, unlike the avatar variant
                // above, which keeps the Include prefix.
                return com.teltevan.avatar.databinding.EmotDetailHeaderBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_img_funny_detail:
                return com.teltevan.avatar.databinding.ImgFunnyDetailBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_index_head:
                return com.teltevan.avatar.databinding.IndexHeadBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_myself_head:
                return com.teltevan.avatar.databinding.MyselfHeadBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_nickname_detail:
                return com.teltevan.avatar.databinding.NicknameDetailBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_release_emot:
                return com.teltevan.avatar.databinding.ReleaseEmotBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_release_head:
                return com.teltevan.avatar.databinding.ReleaseHeadBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_text_funny_detail:
                return com.teltevan.avatar.databinding.TextFunnyDetailBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_video_funny_detail:
                return com.teltevan.avatar.databinding.VideoFunnyDetailBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_active_user:
                return com.teltevan.avatar.databinding.ActiveUserItemBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_autograph:
                return com.teltevan.avatar.databinding.AutographItemBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_avatar:
                return com.teltevan.avatar.databinding.ItemAvatarBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_comment:
                return com.teltevan.avatar.databinding.ItemCommentBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_emot:
                return com.teltevan.avatar.databinding.ItemEmotBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_fans:
                return com.teltevan.avatar.databinding.ItemFansBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_image:
                return com.teltevan.avatar.databinding.ItemImageBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_img_funny:
                return com.teltevan.avatar.databinding.ItemImgFunnyBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_message:
                return com.teltevan.avatar.databinding.ItemMessageBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_nickname:
                return com.teltevan.avatar.databinding.ItemNicknameBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_rank:
                return com.teltevan.avatar.databinding.ItemRankBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_text_funny:
                return com.teltevan.avatar.databinding.TextFunnyItemBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_video_funny:
                return com.teltevan.avatar.databinding.VideoFunnyItemBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.item_zam:
                return com.teltevan.avatar.databinding.ZamItemBinding.bind(view, bindingComponent);
            // activity_ai_te binds through a class in the com.teltevan.avatar.c package rather
            // than the databinding package used by most cases; the activity_rank case below does
            // the same. Moving either class means changing its package here.
            case com.teltevan.avatar.R.layout.activity_ai_te:
                return com.teltevan.avatar.c.ActivityAiTeBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_bar_pager:
                return com.teltevan.avatar.databinding.ActivityBarPagerBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_bar_user:
                return com.teltevan.avatar.databinding.ActivityBarUserBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_comment_details:
                return com.teltevan.avatar.databinding.ActivityCommentDetailsBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_create_bar:
                return com.teltevan.avatar.databinding.ActivityCreateBarBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_draw:
                return com.teltevan.avatar.databinding.ActivityDrawBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_font_manage:
                return com.teltevan.avatar.databinding.ActivityFontManageBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_post_details:
                return com.teltevan.avatar.databinding.ActivityPostDetailsBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_rank:
                return com.teltevan.avatar.c.ActivityRankBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_bar_pager_header:
                return com.teltevan.avatar.databinding.BarPagerHeaderBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_post_comment_details_header:
                return com.teltevan.avatar.databinding.IncludePostCommentDetailsHeaderBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.include_post_detail:
                return com.teltevan.avatar.databinding.IncludePostDetailBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_release_post:
                return com.teltevan.avatar.databinding.ReleasePostBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_search_bar:
                return com.teltevan.avatar.databinding.SearchBarBinding.bind(view, bindingComponent);
            case com.teltevan.avatar.R.layout.activity_web_view:
                return com.teltevan.avatar.databinding.WebViewBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed above, including 0; the method returns null rather than
        // throwing.
        return null;
    }

    /**
     * The overload that takes an array of views returns null for every input without reading views
     * or layoutId, so no layout obtains a binding through it.
     */
    ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Turns a view tag of the form layout/<name>_0 into that layout's R.layout id. For example,
     * "layout/item_rank_0" returns R.layout.item_rank, which getDataBinder then routes to
     * ItemRankBinding. Only the exact strings listed below match; null and every other string give
     * 0.
     */
    int getLayoutId(String tag) {
        // This check is required because switching on a null String throws NullPointerException;
        // returning 0 here gives a null tag the same result as an unknown one.
        if (tag == null) {
            return 0;
        }
        // A switch on a String compares with equals after a hash lookup, so matching is exact and
        // case-sensitive. "layout/item_rank" without the _0 suffix, or with a trailing space,
        // returns 0. Each tag listed here needs a matching case in getDataBinder, or the id it
        // yields still produces a null binding.
        switch (tag) {
            case "layout/item_image_0":
                return com.teltevan.avatar.R.layout.item_image;
            case "layout/activity_release_nickname_0":
                return com.teltevan.avatar.R.layout.activity_release_nickname;
            case "layout/item_comment_0":
                return com.teltevan.avatar.R.layout.item_comment;
            case "layout/activity_release_emot_0":
                return com.teltevan.avatar.R.layout.activity_release_emot;
            case "layout/include_release_emot_0":
                return com.teltevan.avatar.R.layout.include_release_emot;
            case "layout/fm_avatar_0":
                return com.teltevan.avatar.R.layout.fm_avatar;
            case "layout/item_message_0":
                return com.teltevan.avatar.R.layout.item_message;
            case "layout/activity_fans_or_follow_0":
                return com.teltevan.avatar.R.layout.activity_fans_or_follow;
            case "layout/activity_release_head_0":
                return com.teltevan.avatar.R.layout.activity_release_head;
            case "layout/include_release_head_0":
                return com.teltevan.avatar.R.layout.include_release_head;
            case "layout/activity_protocol_0":
                return com.teltevan.avatar.R.layout.activity_protocol;
            case "layout/activity_register_info_0":
                return com.teltevan.avatar.R.layout.activity_register_info;
            case "layout/item_emot_0":
                return com.teltevan.avatar.R.layout.item_emot;
            case "layout/item_fans_0":
                return com.teltevan.avatar.R.layout.item_fans;
            case "layout/activity_zam_0":
                return com.teltevan.avatar.R.layout.activity_zam;
            case "layout/fm_funny_0":
                return com.teltevan.avatar.R.layout.fm_funny;
            case "layout/item_nickname_0":
                return com.teltevan.avatar.R.layout.item_nickname;
            case "layout/fm_common_funny_0":
                return com.teltevan.avatar.R.layout.fm_common_funny;
            case "layout/item_autograph_0":
                return com.teltevan.avatar.R.layout.item_autograph;
            case "layout/activity_setting_0":
                return com.teltevan.avatar.R.layout.activity_setting;
            case "layout/item_rank_0":
                return com.teltevan.avatar.R.layout.item_rank;
            case "layout/activity_nickname_details_0":
                return com.teltevan.avatar.R.layout.activity_nickname_details;
            case "layout/activity_nickname_0":
                return com.teltevan.avatar.R.layout.activity_nickname;
            case "layout/item_video_funny_0":
                return com.teltevan.avatar.R.layout.item_video_funny;
            case "layout/activity_autograph_details_0":
                return com.teltevan.avatar.R.layout.activity_autograph_details;
            case "layout/activity_collect_0":
                return com.teltevan.avatar.R.layout.activity_collect;
            case "layout/fm_emot_0":
                return com.teltevan.avatar.R.layout.fm_emot;
            case "layout/fm_autograph_0":
                return com.teltevan.avatar.R.layout.fm_autograph;
            case "layout/activity_nickname_search_0":
                return com.teltevan.avatar.R.layout.activity_nickname_search;
            case "layout/activity_autograph_search_0":
                return com.teltevan.avatar.R.layout.activity_autograph_search;
            case "layout/activity_text_funny_details_0":
                return com.teltevan.avatar.R.layout.activity_text_funny_details;
            case "layout/include_img_funny_detail_0":
                return com.teltevan.avatar.R.layout.include_img_funny_detail;
            case "layout/fm_rank_0":
                return com.teltevan.avatar.R.layout.fm_rank;
            case "layout/activity_message_0":
                return com.teltevan.avatar.R.layout.activity_message;
            case "layout/include_autograph_detail_0":
                return com.teltevan.avatar.R.layout.include_autograph_detail;
            case "layout/fm_homepage_common_0":
                return com.teltevan.avatar.R.layout.fm_homepage_common;
            case "layout/activity_emot_search_0":
                return com.teltevan.avatar.R.layout.activity_emot_search;
            case "layout/dialog_copy_0":
                return com.teltevan.avatar.R.layout.dialog_copy;
            case "layout/include_nickname_detail_0":
                return com.teltevan.avatar.R.layout.include_nickname_detail;
            case "layout/activity_emot_0":
                return com.teltevan.avatar.R.layout.activity_emot;
            case "layout/activity_img_funny_details_0":
                return com.teltevan.avatar.R.layout.activity_img_funny_details;
            case "layout/activity_personal_0":
                return com.teltevan.avatar.R.layout.activity_personal;
            case "layout/activity_emot_details_0":
                return com.teltevan.avatar.R.layout.activity_emot_details;
            case "layout/dialog_login_0":
                return com.teltevan.avatar.R.layout.dialog_login;
            case "layout/fm_pic_0":
                return com.teltevan.avatar.R.layout.fm_pic;
            case "layout/activity_avatar_search_0":
                return com.teltevan.avatar.R.layout.activity_avatar_search;
            case "layout/activity_pics_0":
                return com.teltevan.avatar.R.layout.activity_pics;
            case "layout/activity_avatar_details_0":
                return com.teltevan.avatar.R.layout.activity_avatar_details;
            case "layout/include_index_head_0":
                return com.teltevan.avatar.R.layout.include_index_head;
            case "layout/include_myself_head_0":
                return com.teltevan.avatar.R.layout.include_myself_head;
            case "layout/item_active_user_0":
                return com.teltevan.avatar.R.layout.item_active_user;
            case "layout/fm_myself_0":
                return com.teltevan.avatar.R.layout.fm_myself;
            case "layout/fm_nickname_0":
                return com.teltevan.avatar.R.layout.fm_nickname;
            case "layout/fm_rank_content_0":
                return com.teltevan.avatar.R.layout.fm_rank_content;
            case "layout/fm_index_0":
                return com.teltevan.avatar.R.layout.fm_index;
            case "layout/include_video_funny_detail_0":
                return com.teltevan.avatar.R.layout.include_video_funny_detail;
            case "layout/activity_score_rule_0":
                return com.teltevan.avatar.R.layout.activity_score_rule;
            case "layout/activity_avatar_0":
                return com.teltevan.avatar.R.layout.activity_avatar;
            case "layout/include_avatar_detail_0":
                return com.teltevan.avatar.R.layout.include_avatar_detail;
            case "layout/activity_select_login_0":
                return com.teltevan.avatar.R.layout.activity_select_login;
            case "layout/item_zam_0":
                return com.teltevan.avatar.R.layout.item_zam;
            case "layout/include_emot_detail_0":
                return com.teltevan.avatar.R.layout.include_emot_detail;
            case "layout/activity_homepage_0":
                return com.teltevan.avatar.R.layout.activity_homepage;
            case "layout/dialog_post_comment_0":
                return com.teltevan.avatar.R.layout.dialog_post_comment;
            case "layout/item_avatar_0":
                return com.teltevan.avatar.R.layout.item_avatar;
            case "layout/activity_release_0":
                return com.teltevan.avatar.R.layout.activity_release;
            case "layout/dialog_other_login_0":
                return com.teltevan.avatar.R.layout.dialog_other_login;
            case "layout/activity_user_homepage_0":
                return com.teltevan.avatar.R.layout.activity_user_homepage;
            case "layout/activity_autograph_0":
                return com.teltevan.avatar.R.layout.activity_autograph;
            case "layout/include_text_funny_detail_0":
                return com.teltevan.avatar.R.layout.include_text_funny_detail;
            case "layout/item_text_funny_0":
                return com.teltevan.avatar.R.layout.item_text_funny;
            case "layout/activity_video_funny_details_0":
                return com.teltevan.avatar.R.layout.activity_video_funny_details;
            case "layout/activity_release_autograph_0":
                return com.teltevan.avatar.R.layout.activity_release_autograph;
            case "layout/item_img_funny_0":
                return com.teltevan.avatar.R.layout.item_img_funny;
            case "layout/activity_register_0":
                return com.teltevan.avatar.R.layout.activity_register;
            // Tags whose bindings live outside the databinding package, such as this one and
            // activity_rank below, resolve like any other, because this table deals only with
            // layout ids and never with binding classes.
            case "layout/activity_ai_te_0":
                return com.teltevan.avatar.R.layout.activity_ai_te;
            case "layout/activity_bar_pager_0":
                return com.teltevan.avatar.R.layout.activity_bar_pager;
            case "layout/activity_bar_user_0":
                return com.teltevan.avatar.R.layout.activity_bar_user;
            case "layout/activity_comment_details_0":
                return com.teltevan.avatar.R.layout.activity_comment_details;
            case "layout/activity_create_bar_0":
                return com.teltevan.avatar.R.layout.activity_create_bar;
            case "layout/activity_draw_0":
                return com.teltevan.avatar.R.layout.activity_draw;
            case "layout/activity_font_manage_0":
                return com.teltevan.avatar.R.layout.activity_font_manage;
            case "layout/activity_post_details_0":
                return com.teltevan.avatar.R.layout.activity_post_details;
            case "layout/activity_rank_0":
                return com.teltevan.avatar.R.layout.activity_rank;
            case "layout/include_bar_pager_header_0":
                return com.teltevan.avatar.R.layout.include_bar_pager_header;
            case "layout/include_post_comment_details_header_0":
                return com.teltevan.avatar.R.layout.include_post_comment_details_header;
            case "layout/include_post_detail_0":
                return com.teltevan.avatar.R.layout.include_post_detail;
            case "layout/activity_release_post_0":
                return com.teltevan.avatar.R.layout.activity_release_post;
            case "layout/activity_search_bar_0":
                return com.teltevan.avatar.R.layout.activity_search_bar;
            case "layout/activity_web_view_0":
                return com.teltevan.avatar.R.layout.activity_web_view;
        }
        // 0 means "no layout". Android never assigns 0 as a resource id, so this value cannot
        // clash with a real R.layout id, and passed to getDataBinder it matches no case and yields
        // null.
        return 0;
    }

    /**
     * Returns the string stored at index localId in InnerBrLookup.sKeys. With the current
     * one-entry table, 0 returns "_all", and every other value, negative or positive, returns
     * null.
     */
    String convertBrIdToString(int localId) {
        // Both bounds matter: without the lower one, -1 would pass the length test and still throw
        // ArrayIndexOutOfBoundsException; without the upper one, 1 would throw.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        // null marks an id with no entry, which can never be confused with any key string in the
        // table.
        return null;
    }

    /**
     * A holder class: Java initializes its static array only when convertBrIdToString first reads
     * it, and the JVM runs that class initialization once, even if several threads reach it at the
     * same moment.
     */
    private static class InnerBrLookup {
        /**
         * An entry's position in the array is the id that convertBrIdToString accepts, so new
         * names may only be appended at the end. Inserting one earlier would shift every later id
         * to a different name, and "_all" must stay at index 0 for id 0 to keep its meaning.
         */
        static String[] sKeys = new String[]{
                "_all"};
    }
}
